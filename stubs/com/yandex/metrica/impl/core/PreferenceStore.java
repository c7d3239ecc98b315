package com.yandex.metrica.impl.core;

/** Stand-in for Yandex Metrica's preference store. */
public class PreferenceStore {
}
