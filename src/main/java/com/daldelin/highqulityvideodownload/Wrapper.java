/*
 * A generic immutable box holding one value of type T, set when the box is built.
 */
package com.daldelin.highqulityvideodownload;

public class Wrapper<T> {
    public final T value;

    public Wrapper(T value) {
        this.value = value;
    }
}
