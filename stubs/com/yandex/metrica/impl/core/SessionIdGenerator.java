package com.yandex.metrica.impl.core;

/** Stand-in for Yandex Metrica's session id generator. */
public class SessionIdGenerator {
}
