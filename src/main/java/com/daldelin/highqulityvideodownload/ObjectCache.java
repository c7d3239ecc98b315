package com.daldelin.highqulityvideodownload;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Keyed object store in which the first value stored for a key is kept and later ones are ignored.
 */
public abstract class ObjectCache {
    public final Map<String, Object> cache = new HashMap<>();
    public volatile boolean closed = false;

    public void onCleared() {
    }

    /**
     * Returns the existing value for key, or stores and returns value. Once closed, a Closeable result
     * is closed before being returned, and an IOException becomes a RuntimeException.
     */
    public <T> T getOrPut(String key, T value) {
        T previous;
        synchronized (this.cache) {
            previous = (T) this.cache.get(key);
            if (previous == null) {
                this.cache.put(key, value);
            }
        }
        if (previous != null) {
            value = previous;
        }
        // Runs outside the lock, so closing never blocks other callers.
        if (this.closed && (value instanceof Closeable)) {
            try {
                ((Closeable) value).close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return value;
    }
}
