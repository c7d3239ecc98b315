/*
 * Runnable that delivers one deferred event, either a DRM session-acquired callback or a
 * ListenerSet event sent to every listener in a set. Each constructor fixes kind and stores its
 * inputs in the untyped source and argument fields. run() then casts those fields back according
 * to kind, so the two must always be set together by the matching constructor.
 */
package com.daldelin.highqulityvideodownload;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.concurrent.CopyOnWriteArraySet;

public final class EventDispatchTask implements Runnable{
    // 0: DRM session event, 1: ListenerSet event
    public final int kind;
    public final Object source;
    public final Object argument;
    public final int eventId;

    public EventDispatchTask(DrmSessionEventListener.EventDispatcher eventDispatcher, DrmSessionEventListener drmSessionEventListener, int eventId) {
        this.kind = 0;
        this.source = eventDispatcher;
        this.argument = drmSessionEventListener;
        this.eventId = eventId;
    }

    /**
     * eventId is stored here but run() reads it only for kind 0.
     */
    public EventDispatchTask(CopyOnWriteArraySet listeners, int eventId, ListenerSet.Event event) {
        this.kind = 1;
        this.source = listeners;
        this.eventId = eventId;
        this.argument = event;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) this.source;
                ((DrmSessionEventListener) this.argument).onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId, this.eventId);
                return;
            // Any kind other than 0 lands here, which with these constructors means kind 1.
            default:
                // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or removed
                // during an invoke do not change this pass.
                for (Object listener : (CopyOnWriteArraySet<?>) this.source) {
                    ((ListenerSet.Event) this.argument).invoke(listener);
                }
                return;
        }
    }
}
