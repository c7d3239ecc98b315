package com.daldelin.highqulityvideodownload;

/**
 * A Runnable that holds an elapsed time and a message and, when run, hands both to the
 * dispatcher's writeLine as a single line.
 */
public class TimedEventTask implements Runnable {
    public final EventDispatcher dispatcher;
    public final long elapsedMillis;
    public final String message;

    public TimedEventTask(EventDispatcher dispatcher, long elapsedMillis, String message) {
        this.dispatcher = dispatcher;
        this.elapsedMillis = elapsedMillis;
        this.message = message;
    }

    @Override
    public void run() {
        dispatcher.writeLine(elapsedMillis, message);
    }
}
