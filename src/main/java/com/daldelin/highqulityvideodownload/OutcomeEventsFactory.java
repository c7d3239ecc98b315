/*
 * Holds one OutcomeEventsRepository and returns that same instance from getRepository on every
 * call.
 */
package com.daldelin.highqulityvideodownload;

public class OutcomeEventsFactory {
    public final OutcomeEventsRepository repository;

    public OutcomeEventsFactory(OutcomeEventsRepository repository) {
        this.repository = repository;
    }

    public OutcomeEventsRepository getRepository() {
        return repository;
    }
}
