package com.yandex.metrica.impl.core;

/** Stand-in for Yandex Metrica's event store. */
public class EventStore {
}
