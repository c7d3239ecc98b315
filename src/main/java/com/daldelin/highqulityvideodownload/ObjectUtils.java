package com.daldelin.highqulityvideodownload;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class ObjectUtils {

    /**
     * Returns obj unchanged; a null throws NullPointerException naming the index.
     */
    public static Object requireNonNullAt(Object obj, int i) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException(StringConcat.concat("at index ", i));
    }

    // Scrambles the bits of a hash code to spread it more evenly
    public static int smearHash(int i) {
        // The product is taken in long and cast to int, so overflow wraps.
        return (int) (Integer.rotateLeft((int) (-862048943 * ((long) i)), 15) * 461845907);
    }

    /**
     * Null hashes as 0 before smearing.
     */
    public static int hashOf(@NullableDecl Object obj) {
        int i;
        if (obj == null) {
            i = 0;
        } else {
            i = obj.hashCode();
        }
        return smearHash(i);
    }
}
