/*
 * Uses reflection to pull a private field out of an RTSP object and act on it. The loadable's
 * event listener is told that its transport is ready, and the sender's output stream receives
 * bytes that are already encoded.
 */
package com.google.android.exoplayer2.source.rtsp;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.List;

/** The two steps DispatchRunnable posts, which reach fields that ExoPlayer keeps private. */
public final class RtspInternals {
    public static void handleChannel(RtpDataLoadable loadable, String transport, RtpDataChannel channel) {
        ((RtpDataLoadable.EventListener) read(loadable, "eventListener")).onTransportReady(transport, channel);
    }

    /** Writes an encoded message to the sender's stream; a failed write is dropped, as the channel reports its own closing. */
    public static void writeMessage(Closeable sender, byte[] data, List<String> message) {
        try {
            ((OutputStream) read(sender, "outputStream")).write(data);
        } catch (IOException ignored) {
        }
    }

    /**
     * Searches only the fields declared by the owner's runtime class, not its superclasses; a
     * lookup or access failure surfaces as IllegalStateException rather than as a null value.
     */
    private static Object read(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
