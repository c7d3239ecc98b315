package com.daldelin.highqulityvideodownload;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Runs log writes on its executor and keeps the lines it has written. */
public class EventDispatcher {
    public final Executor executor;
    public final List<String> lines = new ArrayList<>();

    public EventDispatcher(Executor executor) {
        this.executor = executor;
    }

    public synchronized void writeLine(long elapsedMillis, String message) {
        lines.add(elapsedMillis + " " + message);
    }

    public static void notifyReady(CrashReporter reporter) {
        reporter.ready = true;
    }
}
