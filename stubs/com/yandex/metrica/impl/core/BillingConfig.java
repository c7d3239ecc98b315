package com.yandex.metrica.impl.core;

/** Stand-in for Yandex Metrica's billing configuration. */
public class BillingConfig {
}
