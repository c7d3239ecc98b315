package com.yandex.metrica.impl.core;

/** Stand-in for Yandex Metrica's startup store. */
public class StartupStore {
}
