package com.yandex.metrica.impl.core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Yandex Metrica's collection helpers. */
public final class A2 {
    public static <K, V> Map<K, V> e(Map<K, V> map) {
        return Collections.unmodifiableMap(new LinkedHashMap<>(map));
    }
}
