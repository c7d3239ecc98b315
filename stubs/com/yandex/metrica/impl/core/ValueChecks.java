package com.yandex.metrica.impl.core;

/** Stand-in for Yandex Metrica's value checks. */
public final class ValueChecks {
    public static boolean isDefined(Object value) {
        return value != null;
    }
}
