package com.yandex.metrica.networktasks.impl;

/** Stand-in for Yandex Metrica's network defaults. */
public final class NetworkDefaults {
    public static final int TIMEOUT = 45000;
}
