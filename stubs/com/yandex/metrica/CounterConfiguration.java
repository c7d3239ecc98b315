package com.yandex.metrica;

import android.content.ContentValues;

/** Stand-in for Yandex Metrica's CounterConfiguration: reporter settings in content values. */
public class CounterConfiguration {
    public final ContentValues OooO00o = new ContentValues();

    public synchronized void OooO0o0(String apiKey) {
        OooO00o.put("CFG_API_KEY", apiKey);
    }

    public synchronized void OooOO0(Integer sessionTimeout) {
        OooO00o.put("CFG_SESSION_TIMEOUT", sessionTimeout);
    }

    public synchronized void OooO0Oo(Integer maxReportsCount) {
        OooO00o.put("CFG_MAX_REPORTS_COUNT", maxReportsCount);
    }

    public synchronized void OooO0o(Integer dispatchPeriodSeconds) {
        OooO00o.put("CFG_DISPATCH_PERIOD", dispatchPeriodSeconds);
    }

    public synchronized void OooO(Boolean statisticsSending) {
        OooO00o.put("CFG_STATISTICS_SENDING", statisticsSending);
    }

    public synchronized void OooO0oo(String reporterApiKey) {
        OooO00o.put("CFG_REPORTER_API_KEY", reporterApiKey);
    }
}
