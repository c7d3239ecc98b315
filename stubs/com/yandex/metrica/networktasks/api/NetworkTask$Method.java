package com.yandex.metrica.networktasks.api;

/** Stand-in for Yandex Metrica's request method. */
public enum NetworkTask$Method {
    GET, POST
}
