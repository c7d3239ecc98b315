package com.yandex.metrica.impl.core;

/** Stand-in for Yandex Metrica's session id provider. */
public class SessionIdProvider {
    public final ServiceLocator serviceLocator;

    public SessionIdProvider(ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
    }
}
