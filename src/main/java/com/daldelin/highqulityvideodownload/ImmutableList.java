package com.daldelin.highqulityvideodownload;

public final class ImmutableList<E> {
    public final Object[] elements;
    public final int size;

    public ImmutableList(Object[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    public static <E> ImmutableList<E> fromArray(Object[] elements, int size) {
        return new ImmutableList<>(elements, size);
    }

    @SuppressWarnings("unchecked")
    public E get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return (E) elements[index];
    }

    public int size() {
        return size;
    }

    public ReadOnlyIterator<E> listIterator() {
        return new ReadOnlyIterator<E>() {
            private int next;

            @Override
            public boolean hasNext() {
                return next < size;
            }

            @Override
            public E next() {
                return get(next++);
            }
        };
    }
}
