package com.yandex.metrica.network;

import com.yandex.metrica.network.impl.NetworkCall;

import javax.net.ssl.SSLSocketFactory;

/** Stand-in for Yandex Metrica's network client: timeouts and a socket factory for its calls. */
public class NetworkClient {
    public final int connectTimeout;
    public final int readTimeout;
    public final SSLSocketFactory sslSocketFactory;

    public NetworkClient(int connectTimeout, int readTimeout, SSLSocketFactory sslSocketFactory) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.sslSocketFactory = sslSocketFactory;
    }

    public NetworkCall newCall(Request request) {
        return new NetworkCall(this, request);
    }
}
