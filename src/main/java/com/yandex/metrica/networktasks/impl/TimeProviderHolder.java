/*
 * Holds one TimeProvider, created with the holder and never replaced since the field is final.
 */
package com.yandex.metrica.networktasks.impl;

public final class TimeProviderHolder {
    public final TimeProvider timeProvider = new TimeProvider();
}
