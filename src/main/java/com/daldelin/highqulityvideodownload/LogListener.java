package com.daldelin.highqulityvideodownload;

import java.util.Objects;

public final class LogListener implements AnalyticsLogger {
    public final TimingSession tracker;

    public LogListener(TimingSession timingSession) {
        this.tracker = timingSession;
    }

    @Override
    public final void onEvent(String str) {
        TimingSession session = this.tracker;
        Objects.requireNonNull(session);
        // Elapsed time is taken now, not when the task runs: start 1000, now 1250 gives 250.
        long elapsed = System.currentTimeMillis() - session.startTimeMillis;
        EventDispatcher dispatcher = session.dispatcher;
        dispatcher.executor.execute(new TimedEventTask(dispatcher, elapsed, str));
    }
}
