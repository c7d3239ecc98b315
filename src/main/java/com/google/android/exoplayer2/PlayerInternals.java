/*
 * Looks the field up by name on every call, so a renamed field fails here at run time; any
 * reflective failure is rethrown as IllegalStateException rather than read as false.
 */
package com.google.android.exoplayer2;

import java.lang.reflect.Field;

/** Reads ExoPlayerImplInternal's released flag, which ExoPlayer keeps private. */
public final class PlayerInternals {
    public static boolean isReleased(ExoPlayerImplInternal player) {
        try {
            Field released = ExoPlayerImplInternal.class.getDeclaredField("released");
            released.setAccessible(true);
            return released.getBoolean(player);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
