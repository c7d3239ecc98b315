/*
 * Map entry whose key and value, either of which may be null, are fixed at construction; setValue
 * always throws UnsupportedOperationException, and the class is Serializable.
 */
package com.daldelin.highqulityvideodownload;

import java.io.Serializable;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public class ImmutableEntry<K, V> extends BaseMapEntry<K, V> implements Serializable {

    @NullableDecl
    public final K key;

    @NullableDecl
    public final V value;

    public ImmutableEntry(@NullableDecl K k, @NullableDecl V v) {
        this.key = k;
        this.value = v;
    }

    @Override
    @NullableDecl
    public final K getKey() {
        return this.key;
    }

    @Override
    @NullableDecl
    public final V getValue() {
        return this.value;
    }

    @Override
    public final V setValue(V v) {
        throw new UnsupportedOperationException();
    }
}
