package com.yandex.metrica.impl.core;

/** Stand-in for Yandex Metrica's billing utils provider. */
public interface j {
}
