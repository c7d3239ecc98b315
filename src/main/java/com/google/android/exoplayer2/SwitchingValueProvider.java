/*
 * Puts one of two sources behind a single Supplier: the constructor used fixes kind, and get
 * switches on kind to cast target back and return either PlayerInternals.isReleased on it or the
 * AtomicBoolean's current value.
 */
package com.google.android.exoplayer2;

import com.google.common.base.Supplier;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SwitchingValueProvider implements Supplier<Object> {

    public final Object target;

    /** 0: target is an ExoPlayerImplInternal, 1: target is an AtomicBoolean. */
    public final int kind;

    public SwitchingValueProvider(ExoPlayerImplInternal exoPlayerImplInternal) {
        this.kind = 0;
        this.target = exoPlayerImplInternal;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return PlayerInternals.isReleased((ExoPlayerImplInternal) this.target);
            // Any kind other than 0 lands here; only the AtomicBoolean constructor sets another
            // value, and kind is final, so this cast matches what was stored.
            default:
                return ((AtomicBoolean) this.target).get();
        }
    }

    public SwitchingValueProvider(AtomicBoolean atomicBoolean) {
        this.kind = 1;
        this.target = atomicBoolean;
    }
}
