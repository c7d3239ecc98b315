/*
 * InputStream wrapper that forwards each call to stream. read and skip also record any IOException
 * they throw in exception. release clears both fields and offers the instance to a shared static
 * queue for reuse. After release, every forwarding call throws NullPointerException until stream
 * is set again.
 */
package com.daldelin.highqulityvideodownload;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;

public final class PooledInputStream extends InputStream {
    /**
     * ArrayDeque is not thread-safe, so the pool is accessed only while synchronized on itself.
     */
    public static final Queue<PooledInputStream> pool;
    /**
     * Only the read overloads and skip set this field. available, mark, reset and close leave it
     * alone.
     */
    public IOException exception;
    public InputStream stream;

    static {
        // Reading this field makes sure CharTable is initialized before the pool.
        char[] chars = CharTable.chars;
        pool = new ArrayDeque<>(0);
    }

    public int available() throws IOException {
        return this.stream.available();
    }

    public void close() throws IOException {
        this.stream.close();
    }

    public void mark(int readLimit) {
        this.stream.mark(readLimit);
    }

    public boolean markSupported() {
        return this.stream.markSupported();
    }

    public int read() throws IOException {
        try {
            return this.stream.read();
        } catch (IOException e) {
            this.exception = e;
            // The exception is rethrown, so the caller still sees the failure, and the field keeps
            // it for inspection after the call.
            throw e;
        }
    }

    public void release() {
        // Both fields are cleared before pooling, so a pooled instance holds no reference to the
        // old stream or its error.
        this.exception = null;
        this.stream = null;
        Queue<PooledInputStream> queue = pool;
        synchronized (queue) {
            queue.offer(this);
        }
    }

    public synchronized void reset() throws IOException {
        this.stream.reset();
    }

    public long skip(long byteCount) throws IOException {
        try {
            return this.stream.skip(byteCount);
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }

    public int read(byte[] buffer) throws IOException {
        try {
            return this.stream.read(buffer);
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            return this.stream.read(buffer, offset, length);
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }
}
