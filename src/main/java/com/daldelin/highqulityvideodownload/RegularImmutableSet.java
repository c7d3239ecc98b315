/*
 * Immutable set stored as a plain element array plus an open-addressing hash table searched by
 * linear probing. Only the first size entries of elements count; iteration, list views and copies
 * all read that prefix. The hash code is precomputed and passed in, not derived here.
 */
package com.daldelin.highqulityvideodownload;

import java.util.Iterator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class RegularImmutableSet<E> extends ImmutableSet<E> {
    /**
     * Has a null hash table, so contains returns false at once, and size 0, so copies and
     * iteration yield nothing.
     */
    public static final RegularImmutableSet<Object> EMPTY = new RegularImmutableSet<>(new Object[0], 0, null, 0, 0);

    public final transient Object[] elements;
    public final transient Object[] hashTable;
    public final transient int hashCode;
    public final transient int hashMask;
    public final transient int size;

    public RegularImmutableSet(Object[] elements, int hashCode, Object[] hashTable, int hashMask, int size) {
        this.elements = elements;
        this.hashTable = hashTable;
        this.hashMask = hashMask;
        this.hashCode = hashCode;
        this.size = size;
    }

    @Override
    public int copyIntoArray(Object[] dst, int offset) {
        // Returns the index just past the copied run; e.g. offset 3 and size 4 give 7.
        System.arraycopy(this.elements, 0, dst, offset, this.size);
        return offset + this.size;
    }

    @Override
    public Object[] internalArray() {
        return this.elements;
    }

    @Override
    public int internalArrayStart() {
        return 0;
    }

    @Override
    public int internalArrayEnd() {
        return this.size;
    }

    @Override
    public ReadOnlyIterator<E> readOnlyIterator() {
        return listView().listIterator();
    }

    @Override
    public ImmutableList<E> asList() {
        return ImmutableList.fromArray(this.elements, this.size);
    }

    @Override
    public boolean contains(@NullableDecl Object obj) {
        Object[] table = this.hashTable;
        if (obj == null || table == null) {
            return false;
        }
        // Linear probing from the element's hash slot until a match or an empty slot
        int hash = ObjectUtils.hashOf(obj);
        // The probe moves to the next slot and wraps through the mask, so the search ends only on
        // a match or an empty slot. E.g. mask 7 and hash 13 start at slot 5, then try 6, 7, then 8
        // & 7 = 0.
        while (true) {
            int i = hash & this.hashMask;
            Object candidate = table[i];
            if (candidate == null) {
                return false;
            }
            if (candidate.equals(obj)) {
                return true;
            }
            hash = i + 1;
        }
    }

    @Override
    public boolean isPartialView() {
        return false;
    }

    @Override
    public int hashCode() {
        return this.hashCode;
    }

    @Override
    public Iterator<E> iterator() {
        return readOnlyIterator();
    }

    @Override
    public int size() {
        return this.size;
    }
}
