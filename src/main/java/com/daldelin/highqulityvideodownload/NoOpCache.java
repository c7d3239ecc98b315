/*
 * Glide DiskCache that keeps nothing: writes are dropped and get always returns null, so every
 * lookup misses.
 */
package com.daldelin.highqulityvideodownload;

import java.io.File;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;

public class NoOpCache implements DiskCache{
    @Override
    public void put(Key key, DiskCache.Writer tempFileSink) {

    }

    @Override
    public File get(Key key) {
        // A null result is how Glide reads a cache miss.
        return null;
    }

    @Override
    public void delete(Key key) {
    }

    @Override
    public void clear() {

    }
}
