package com.yandex.metrica.impl.core;

import java.util.Collections;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Yandex Metrica's collection helpers. */
public final class CollectionUtils {
    public static <K, V> Map<K, V> unmodifiableMapCopy(Map<K, V> map) {
        return Collections.unmodifiableMap(new LinkedHashMap<>(map));
    }

    public static <T> List<T> unmodifiableListCopy(List<T> list) {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }
}
