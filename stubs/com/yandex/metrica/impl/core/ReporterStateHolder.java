package com.yandex.metrica.impl.core;

/** Stand-in for Yandex Metrica's reporter state holder. */
public class ReporterStateHolder {
    public ReporterStateHolder(Object first, Object second) {
    }
}
