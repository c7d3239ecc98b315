package com.yandex.metrica;

import android.content.ContentValues;

/** Stand-in for Yandex Metrica's CounterConfiguration: reporter settings in content values. */
public class CounterConfiguration {
    public final ContentValues contentValues = new ContentValues();

    public synchronized void setApiKey(String apiKey) {
        contentValues.put("CFG_API_KEY", apiKey);
    }

    public synchronized void setSessionTimeout(Integer sessionTimeout) {
        contentValues.put("CFG_SESSION_TIMEOUT", sessionTimeout);
    }

    public synchronized void setMaxReportsCount(Integer maxReportsCount) {
        contentValues.put("CFG_MAX_REPORTS_COUNT", maxReportsCount);
    }

    public synchronized void setDispatchPeriod(Integer dispatchPeriodSeconds) {
        contentValues.put("CFG_DISPATCH_PERIOD", dispatchPeriodSeconds);
    }

    public synchronized void setStatisticsSending(Boolean statisticsSending) {
        contentValues.put("CFG_STATISTICS_SENDING", statisticsSending);
    }

    public synchronized void setReporterApiKey(String reporterApiKey) {
        contentValues.put("CFG_REPORTER_API_KEY", reporterApiKey);
    }
}
