/*
 * Mutable fields only: pos and limit bound a segment's bytes, and next and prev link segments.
 */
package com.daldelin.highqulityvideodownload;

/** An okio buffer segment; okio keeps its own Segment package-private. */
public final class Segment {
    public int pos;
    public int limit;
    public boolean shared;
    public Segment next;
    public Segment prev;
}
