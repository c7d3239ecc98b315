package com.yandex.metrica.network;

import javax.net.ssl.SSLSocketFactory;

/** Stand-in for Yandex Metrica's network client builder. */
public class NetworkClient$Builder {
    private int connectTimeout;
    private int readTimeout;
    public SSLSocketFactory OooO00o_6;

    public NetworkClient$Builder OooO0O0(int timeout) {
        connectTimeout = timeout;
        return this;
    }

    public NetworkClient$Builder OooO0Oo(int timeout) {
        readTimeout = timeout;
        return this;
    }

    public NetworkClient OooO00o() {
        return new NetworkClient(connectTimeout, readTimeout, OooO00o_6);
    }
}
