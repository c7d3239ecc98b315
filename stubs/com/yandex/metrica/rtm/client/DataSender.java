package com.yandex.metrica.rtm.client;

/** Stand-in for Yandex Metrica's RTM DataSender. */
public interface DataSender {
}
