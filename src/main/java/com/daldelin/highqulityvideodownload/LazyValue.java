/*
 * Memoises the result of one ThunkFunction.
 */
package com.daldelin.highqulityvideodownload;

/** Computes its value once, on the first getValue, under a lock. */
public final class LazyValue<T> implements Lazy<T> {
    private ThunkFunction<? extends T> initializer;
    private T value;

    public LazyValue(ThunkFunction<? extends T> initializer) {
        this.initializer = initializer;
    }

    @Override
    public synchronized T getValue() {
        if (initializer != null) {
            value = initializer.invoke();
            // Clearing the initializer marks the value as computed and lets the thunk be
            // collected. A null result is kept and returned, not recomputed. If invoke throws, the
            // initializer stays set, so the next call tries again.
            initializer = null;
        }
        return value;
    }
}
