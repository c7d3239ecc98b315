package com.daldelin.highqulityvideodownload;

import java.util.AbstractSet;

/** The base of guava's immutable sets, whose members guava keeps package-private. */
public abstract class ImmutableSet<E> extends AbstractSet<E> {
    public abstract int copyIntoArray(Object[] dst, int offset);

    public abstract Object[] internalArray();

    public abstract int internalArrayStart();

    public abstract int internalArrayEnd();

    public abstract ReadOnlyIterator<E> readOnlyIterator();

    public abstract ImmutableList<E> asList();

    public abstract boolean isPartialView();

    public ImmutableList<E> listView() {
        return ImmutableList.fromArray(internalArray(), internalArrayEnd());
    }
}
