package com.daldelin.highqulityvideodownload;

/**
 * Holds a start time in milliseconds together with an EventDispatcher; both are fixed when the
 * object is built.
 */
public class TimingSession {
    public final long startTimeMillis;
    public final EventDispatcher dispatcher;

    public TimingSession(long startTimeMillis, EventDispatcher dispatcher) {
        this.startTimeMillis = startTimeMillis;
        this.dispatcher = dispatcher;
    }
}
