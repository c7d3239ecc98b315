package com.yandex.metrica.networktasks.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Yandex Metrica's request data: method, headers, body and send time. */
public class RequestDataHolder {
    public Integer OooO00o;
    public Long OooO00o_5;
    public NetworkTask$Method OooO00o_6 = NetworkTask$Method.GET;
    public final Map<String, List<String>> OooO00o_7 = new HashMap<>();
    public byte[] OooO00o_8;
}
