package com.yandex.metrica.network;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Yandex Metrica's request builder. */
public class Request$Builder {
    public final String url;
    public byte[] body = new byte[0];
    public String method = "GET";
    public final Map<String, String> headers = new HashMap<>();

    public Request$Builder(String url) {
        this.url = url;
    }

    public Request build() {
        return new Request(url, method, headers, body);
    }
}
