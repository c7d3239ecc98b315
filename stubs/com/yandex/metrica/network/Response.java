package com.yandex.metrica.network;

import java.util.List;
import java.util.Map;

/** Stand-in for Yandex Metrica's HTTP response: completed, or the error that stopped it. */
public class Response {
    public final boolean completed;
    public final int code;
    public final byte[] body;
    public final Map<String, List<String>> headers;
    public final Throwable error;

    public Response(boolean completed, int code, byte[] body, Map<String, List<String>> headers, Throwable error) {
        this.completed = completed;
        this.code = code;
        this.body = body;
        this.headers = headers;
        this.error = error;
    }
}
