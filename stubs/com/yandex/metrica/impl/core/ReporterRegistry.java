package com.yandex.metrica.impl.core;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Yandex Metrica's registry of reporter startup callbacks by API key. */
public class ReporterRegistry {
    public final Map<String, ReporterStartupCallback> callbacks = new HashMap<>();

    public synchronized void register(String apiKey, ReporterStartupCallback callback) {
        callbacks.put(apiKey, callback);
    }
}
