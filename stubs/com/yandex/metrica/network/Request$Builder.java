package com.yandex.metrica.network;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Yandex Metrica's request builder. */
public class Request$Builder {
    public final String url;
    public byte[] OooO00o = new byte[0];
    public String OooO0O0 = "GET";
    public final Map<String, String> OooO00o_5 = new HashMap<>();

    public Request$Builder(String url) {
        this.url = url;
    }

    public Request OooO00o() {
        return new Request(url, OooO0O0, OooO00o_5, OooO00o);
    }
}
