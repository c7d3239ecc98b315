/*
 * Keeps a free list of Segment objects linked through next and capped by a byte count that charges
 * 8192 per segment. recycle pushes and take pops under the class lock, and take makes a new
 * Segment when the list is empty.
 */
package com.daldelin.highqulityvideodownload;

import javax.annotation.Nullable;

public final class SegmentPool {
    /**
     * At 8192 bytes each, 65536 bytes holds at most 8 segments, so a ninth recycle is dropped.
     */
    static final long MAX_SIZE = 64 * 1024;
    @Nullable
    public static Segment next;
    public static long byteCount;

    // segments are 8192 bytes each
    public static void recycle(Segment segment) {
        // A segment still linked into a chain is rejected, and shared segments are never pooled.
        if (segment.next != null || segment.prev != null) throw new IllegalArgumentException();
        if (segment.shared) return;

        synchronized (SegmentPool.class) {
            if (byteCount + 8192L > MAX_SIZE) return;
            byteCount += 8192L;
            segment.next = next;
            segment.pos = segment.limit = 0;
            next = segment;
        }
    }


    public static Segment take() {
        synchronized (SegmentPool.class) {
            if (next != null) {
                Segment result = next;
                next = result.next;
                result.next = null;
                byteCount -= 8192L;
                return result;
            }
        }
        return new Segment();
    }
}
