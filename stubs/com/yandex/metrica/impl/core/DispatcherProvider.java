package com.yandex.metrica.impl.core;

/** Stand-in for Yandex Metrica's dispatcher provider. */
public class DispatcherProvider {
}
