/*
 * Works lazily on the source iterator: hasNext and remove pass straight through, so removing
 * through this iterator removes from the source.
 */
package com.daldelin.highqulityvideodownload;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Wraps an iterator over map entries and yields the value of each entry.
 */
public abstract class MapValueIterator<F, T> implements Iterator<T> {

    public final Iterator<? extends F> source;

    public MapValueIterator(Iterator<? extends F> source) {
        this.source = Objects.requireNonNull(source);
    }


    @Override
    public final boolean hasNext() {
        return source.hasNext();
    }


    @Override
    public final T next() {
        // Each element must be a Map.Entry, or a ClassCastException is thrown. The cast to T is
        // unchecked.
        return (T) ((Map.Entry) source.next()).getValue();
    }

    @Override
    public final void remove() {
        source.remove();
    }
}
