package com.daldelin.highqulityvideodownload;

import java.io.File;

public class NoOpCache implements DiskCache{
    @Override
    public void save(Key key, DiskCache.Writer tempFileSink) {

    }

    @Override
    public File getFile(Key key) {
        // Always null, so every lookup misses; save stores nothing.
        return null;
    }

    @Override
    public void clear() {

    }
}
