package com.yandex.metrica.network;

import java.util.List;
import java.util.Map;

/** Stand-in for Yandex Metrica's HTTP response: completed, or the error that stopped it. */
public class Response {
    public final boolean OooO00o;
    public final int OooO00o_5;
    public final byte[] OooO00o_6;
    public final Map<String, List<String>> OooO00o_7;
    public final Throwable OooO00o_8;

    public Response(boolean completed, int code, byte[] body, Map<String, List<String>> headers, Throwable error) {
        this.OooO00o = completed;
        this.OooO00o_5 = code;
        this.OooO00o_6 = body;
        this.OooO00o_7 = headers;
        this.OooO00o_8 = error;
    }
}
