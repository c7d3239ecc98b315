// Stand-in for Yandex Metrica's app API: nothing is sent; the config it was activated with and the
// events reported are kept in memory and logged.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class YandexMetrica {
    public static YandexMetricaConfig config;
    public static final List<String> events = new ArrayList<>();

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        YandexMetrica.config = config;
    }

    /**
     * Does nothing here; the real call tracks the activity lifecycle for sessions.
     */
    public static void enableActivityAutoTracking(Application application) {
    }

    public static void reportEvent(String eventName) {
        synchronized (events) {
            events.add(eventName);
        }
        Log.i("YandexMetrica", eventName);
    }
}
