package com.daldelin.highqulityvideodownload;

public class IndexedMap<K, V> {
    public abstract class IndexIterator<T> {
        public IndexIterator(Object start) {
        }

        public abstract Object elementAt(int index);
    }

    public class IndexedEntry {
        public final int index;

        public IndexedEntry(int index) {
            this.index = index;
        }
    }
}
