/*
 * Sends each logged event string to the session dispatcher's executor as a task tagged with the
 * milliseconds elapsed since the session started.
 */
package com.daldelin.highqulityvideodownload;

import java.util.Objects;

public final class LogListener implements AnalyticsLogger {
    public final TimingSession session;

    public LogListener(TimingSession timingSession) {
        this.session = timingSession;
    }

    @Override
    public final void onEvent(String event) {
        Objects.requireNonNull(session);
        // Elapsed time is wall-clock time: a start of 1000 and a current time of 1250 give 250.
        long elapsed = System.currentTimeMillis() - session.startTimeMillis;
        EventDispatcher dispatcher = session.dispatcher;
        dispatcher.executor.execute(new TimedEventTask(dispatcher, elapsed, event));
    }
}
