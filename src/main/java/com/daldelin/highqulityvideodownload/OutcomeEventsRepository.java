/*
 * Holds an OutcomeEventsCache and nothing else.
 */
package com.daldelin.highqulityvideodownload;

public class OutcomeEventsRepository {
    public final OutcomeEventsCache cache;

    public OutcomeEventsRepository(OutcomeEventsCache cache) {
        this.cache = cache;
    }
}
