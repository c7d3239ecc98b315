package com.daldelin.highqulityvideodownload;

import java.util.Iterator;

/**
 * An {@code Iterator} that doesn't support the {@code remove()} operation.
 */
public abstract class ReadOnlyIterator<E> implements Iterator<E> {

    /**
     * Final so subclasses cannot re-enable removal. Every call throws.
     */
    @Deprecated
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

}
