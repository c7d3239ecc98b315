package com.yandex.metrica.networktasks.api;

import java.util.List;
import java.util.Map;

/** Stand-in for Yandex Metrica's response data: code, headers and, when valid, the body. */
public class ResponseDataHolder {
    public interface ValidityChecker {
        boolean isResponseValid(int responseCode);
    }

    public int OooO00o;
    public Map<String, List<String>> OooO00o_5;
    public byte[] OooO00o_6;
    public final ValidityChecker OooO00o_7;

    public ResponseDataHolder(ValidityChecker validityChecker) {
        this.OooO00o_7 = validityChecker;
    }
}
