/*
 * Carries one boolean fixed at construction, under an element type parameter.
 */
package com.daldelin.highqulityvideodownload;

public class BaseListHolder<T> {
    public final boolean flag;

    public BaseListHolder(boolean flag) {
        this.flag = flag;
    }
}
