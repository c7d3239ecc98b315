/*
 * A value produced on demand through getValue.
 */
package com.daldelin.highqulityvideodownload;

public interface Lazy<T> {
    T getValue();
}
