package com.yandex.metrica.networktasks.api;

/** Stand-in for Yandex Metrica's backoff policy: after a failed round, waits 2^n seconds (at most a day) before the next. */
public class ExponentialBackoffPolicy {
    private int failedRounds;
    private long lastRoundMillis;

    /**
     * This stub ignores the retry policy config and uses fixed waits, unlike the library, which
     * takes its backoff limits from that config. For example, three failed rounds give 1000 << 3 =
     * 8000 ms, and the 86,400,000 ms cap applies from 17 rounds on.
     */
    public synchronized boolean canBeExecuted(Object retryPolicyConfig) {
        if (failedRounds == 0) {
            return true;
        }
        long waitMillis = Math.min(86_400_000L, 1000L << Math.min(failedRounds, 20));
        return System.currentTimeMillis() - lastRoundMillis >= waitMillis;
    }

    public void onHostAttemptFinished(boolean success) {
    }

    public synchronized void onAllHostsAttemptsFinished(boolean success) {
        failedRounds = success ? 0 : failedRounds + 1;
        lastRoundMillis = System.currentTimeMillis();
    }
}
