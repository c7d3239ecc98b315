/*
 * Glide cache key that adds nothing to the disk cache digest; one shared INSTANCE serves wherever
 * a key without content is needed.
 */
package com.daldelin.highqulityvideodownload;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import com.bumptech.glide.load.Key;

public final class EmptySignature implements Key {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
