package com.onesignal;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for OneSignal's preference store: named stores of string values kept in memory. */
public class o00OO0OO {
    public static final String OooO00o = "OneSignal";
    static final Map<String, Map<String, String>> stores = new HashMap<>();

    public static synchronized String OooO0o(String store, String key, String defaultValue) {
        Map<String, String> values = stores.get(store);
        return values != null && values.containsKey(key) ? values.get(key) : defaultValue;
    }
}
