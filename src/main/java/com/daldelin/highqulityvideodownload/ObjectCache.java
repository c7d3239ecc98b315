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
     * Returns the existing value for str, or stores and returns t. Once closed, a Closeable result
     * is closed before being returned, and an IOException becomes a RuntimeException.
     */
    public <T> T getOrPut(String str, T t) {
        T t2;
        synchronized (this.cache) {
            t2 = (T) this.cache.get(str);
            if (t2 == null) {
                this.cache.put(str, t);
            }
        }
        if (t2 != null) {
            t = t2;
        }
        // Runs outside the lock, so closing never blocks other callers.
        if (this.closed && (t instanceof Closeable)) {
            try {
                ((Closeable) t).close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return t;
    }
}
