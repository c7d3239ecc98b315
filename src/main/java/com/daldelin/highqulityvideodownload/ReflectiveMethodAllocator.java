/*
 * Gson UnsafeAllocator that creates instances by invoking a supplied reflective Method.
 */
package com.daldelin.highqulityvideodownload;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import com.google.gson.internal.UnsafeAllocator;

public final class ReflectiveMethodAllocator extends UnsafeAllocator {

    public final Method method;

    public ReflectiveMethodAllocator(Method method) {
        super();
        this.method = method;
    }

    @Override
    public <T> T newInstance(Class<T> rawType)
            throws IllegalAccessException, InvocationTargetException {
        // A null receiver means the method must be static. It gets the target class and
        // Object.class, and its exceptions propagate.
        return (T) method.invoke(null, rawType, Object.class);
    }
}
