/*
 * Abstract task node that holds a mutable context element and a value.
 */
package com.daldelin.highqulityvideodownload;

public abstract class ContextHolder<T> implements TaskNode {
    public ContextElement context;
    public Object value;
}
