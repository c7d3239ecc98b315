package com.yandex.metrica.networktasks.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Yandex Metrica's request data: method, headers, body and send time. */
public class RequestDataHolder {
    public Integer sendTimezone;
    public Long sendTimestamp;
    public NetworkTask$Method method = NetworkTask$Method.GET;
    public final Map<String, List<String>> headers = new HashMap<>();
    public byte[] body;
}
