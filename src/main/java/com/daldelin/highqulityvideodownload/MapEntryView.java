/*
 * Iterates an IndexedMap by position, producing for each index an entry object bound to that map
 * and index.
 */
package com.daldelin.highqulityvideodownload;

import java.util.Map;

public class MapEntryView extends IndexedMap<Object, Object>.IndexIterator<Map.Entry<Object, Object>> {
    public final IndexedMap map;

    public MapEntryView(IndexedMap map) {
        map.super(null);
        this.map = map;
    }

    @Override
    public Object elementAt(int i) {
        return map.new IndexedEntry(i);
    }

}
