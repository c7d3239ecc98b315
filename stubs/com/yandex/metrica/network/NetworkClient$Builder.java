package com.yandex.metrica.network;

import javax.net.ssl.SSLSocketFactory;

/** Stand-in for Yandex Metrica's network client builder. */
public class NetworkClient$Builder {
    private int connectTimeout;
    private int readTimeout;
    public SSLSocketFactory sslSocketFactory;

    public NetworkClient$Builder withConnectTimeout(int timeout) {
        connectTimeout = timeout;
        return this;
    }

    public NetworkClient$Builder withReadTimeout(int timeout) {
        readTimeout = timeout;
        return this;
    }

    public NetworkClient build() {
        return new NetworkClient(connectTimeout, readTimeout, sslSocketFactory);
    }
}
