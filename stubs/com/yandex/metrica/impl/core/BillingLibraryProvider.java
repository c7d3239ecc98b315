package com.yandex.metrica.impl.core;

/** Stand-in for Yandex Metrica's billing library provider. */
public interface BillingLibraryProvider {
}
