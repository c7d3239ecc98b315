/*
 * Builds LazyValue instances; create does the same as lazy but returns the Lazy interface type.
 */
package com.daldelin.highqulityvideodownload;

public final class LazyFactory {
    public static <T> LazyValue<T> lazy(ThunkFunction<? extends T> initializer) {
        return new LazyValue<>(initializer);
    }

    public static <T> Lazy<T> create(ThunkFunction<? extends T> initializer) {
        return lazy(initializer);
    }
}
