/*
 * Supplies a value through get; nothing here says when that value is made.
 */
package com.daldelin.highqulityvideodownload;

public interface LazyProvider<T> {
    T get();
}
