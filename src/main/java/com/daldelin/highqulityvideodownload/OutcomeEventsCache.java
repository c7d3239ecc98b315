/*
 * Holds the OutcomeDatabase it was given and nothing else.
 */
package com.daldelin.highqulityvideodownload;

public class OutcomeEventsCache {
    public final OutcomeDatabase database;

    public OutcomeEventsCache(OutcomeDatabase database) {
        this.database = database;
    }
}
