/*
 * A single shared CallPlatform instance reached through INSTANCE; it adds no behaviour of its own.
 */
package com.daldelin.highqulityvideodownload;

public final class RuntimePlatform extends CallPlatform {
    public static final RuntimePlatform INSTANCE = new RuntimePlatform();
}
