/*
 * Static helpers for null checks that report an index in the message and for spreading hash codes.
 */
package com.daldelin.highqulityvideodownload;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class ObjectUtils {

    public static Object requireNonNullAt(Object obj, int index) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException(StringConcat.concat("at index ", index));
    }

    // Scrambles the bits of a hash code to spread it more evenly
    public static int smearHash(int hashCode) {
        // The long product is truncated back to int, then rotated left 15 bits and multiplied
        // again.
        return Integer.rotateLeft((int) (-862048943 * ((long) hashCode)), 15) * 461845907;
    }

    public static int hashOf(@NullableDecl Object obj) {
        int hashCode;
        // A null object hashes as 0, and smearHash(0) is also 0, so null always maps to 0.
        if (obj == null) {
            hashCode = 0;
        } else {
            hashCode = obj.hashCode();
        }
        return smearHash(hashCode);
    }
}
