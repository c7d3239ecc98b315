package com.yandex.metrica.network;

import java.util.Map;

/** Stand-in for Yandex Metrica's HTTP request. */
public class Request {
    public final String url;
    public final String method;
    public final Map<String, String> headers;
    public final byte[] body;

    public Request(String url, String method, Map<String, String> headers, byte[] body) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }
}
