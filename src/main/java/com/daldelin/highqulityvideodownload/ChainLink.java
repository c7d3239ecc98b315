/*
 * Declares a context element that registers continuations and adapts a continuation accepting a
 * supertype of T into one typed T. The nested Key singleton identifies it.
 */
package com.daldelin.highqulityvideodownload;

import org.jetbrains.annotations.NotNull;

public interface ChainLink extends ContextElement.Element {
    final class Key implements ContextElement.Key<ChainLink> {
        public static final Key INSTANCE = new Key();
    }

    /**
     * Interface fields are implicitly static and final, so this is computed once, when the
     * interface is initialized, and is 0.
     */
    int initialValue = defaultInitialValue();

    static int defaultInitialValue() {
        return 0;
    }

    void register(@NotNull CoroutineContinuation<?> task);

    @NotNull
    <T> CoroutineContinuation<T> adapt(@NotNull CoroutineContinuation<? super T> task);
}
