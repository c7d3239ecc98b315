package com.yandex.metrica.impl.core;

/** Stand-in for Yandex Metrica's billing info manager. */
public interface BillingInfoManager {
}
