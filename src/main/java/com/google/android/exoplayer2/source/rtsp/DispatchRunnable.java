/*
 * Packs a deferred call and its three arguments into one Runnable for either of two RtspInternals
 * helpers; the constructor used sets kind, and run casts the stored objects back to that
 * constructor's types before making the call.
 */
package com.google.android.exoplayer2.source.rtsp;

import java.io.Closeable;
import java.util.List;

public final class DispatchRunnable implements Runnable {

    public final Object target;
    public final Object firstArgument;
    public final Object secondArgument;
    /** 0: RtpDataLoadable callback, 1: RtspMessageChannel.Sender callback. */
    public final int kind;

    /**
     * Sets kind 1, so run later passes these three values to RtspInternals.writeMessage in the
     * same order.
     */
    public DispatchRunnable(Closeable sender, byte[] data, List list) {
        this.kind = 1;
        this.target = sender;
        this.firstArgument = data;
        this.secondArgument = list;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                RtspInternals.handleChannel((RtpDataLoadable) this.target, (String) this.firstArgument, (RtpDataChannel) this.secondArgument);
                return;
            // Kind 1 is the only other value either constructor sets, so these casts match what
            // the Closeable constructor stored.
            default:
                RtspInternals.writeMessage((Closeable) this.target, (byte[]) this.firstArgument, (List) this.secondArgument);
                return;
        }
    }

    public DispatchRunnable(RtpDataLoadable rtpDataLoadable, String transport, RtpDataChannel rtpDataChannel) {
        this.kind = 0;
        this.target = rtpDataLoadable;
        this.firstArgument = transport;
        this.secondArgument = rtpDataChannel;
    }
}
