package com.yandex.metrica.impl.core;

import java.util.Collections;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Yandex Metrica's collection helpers. */
public final class A2 {
    public static <K, V> Map<K, V> e(Map<K, V> map) {
        return Collections.unmodifiableMap(new LinkedHashMap<>(map));
    }

    public static boolean a(Object value) {
        return value != null;
    }

    public static <T> List<T> c(List<T> list) {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }
}
