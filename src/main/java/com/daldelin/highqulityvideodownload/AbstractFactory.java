/*
 * Holds a key-to-wrapped-value mapper and an int kind, both fixed at construction and readable by
 * subclasses.
 */
package com.daldelin.highqulityvideodownload;

public abstract class AbstractFactory<K, V> {
    public final Mapper<K, Wrapper<V>> mapper;
    public final int kind;

    public AbstractFactory(Mapper<K, Wrapper<V>> mapper, int kind) {
        this.mapper = mapper;
        this.kind = kind;
    }
}
