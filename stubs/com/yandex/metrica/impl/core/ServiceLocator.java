package com.yandex.metrica.impl.core;

import android.content.Context;

/** Stand-in for Yandex Metrica's service locator of an app context. */
public class ServiceLocator {
    public final Context context;

    public ServiceLocator(Context context) {
        this.context = context.getApplicationContext();
    }
}
