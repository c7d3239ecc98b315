package com.yandex.metrica.impl.core;

/** Stand-in for Yandex Metrica's billing update policy. */
public interface UpdatePolicy {
}
