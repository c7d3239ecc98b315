package com.yandex.metrica.networktasks.api;

import java.util.List;
import java.util.Map;

/** Stand-in for Yandex Metrica's response data: code, headers and, when valid, the body. */
public class ResponseDataHolder {
    public interface ValidityChecker {
        boolean isResponseValid(int responseCode);
    }

    public int responseCode;
    public Map<String, List<String>> responseHeaders;
    public byte[] responseData;
    public final ValidityChecker validityChecker;

    public ResponseDataHolder(ValidityChecker validityChecker) {
        this.validityChecker = validityChecker;
    }
}
