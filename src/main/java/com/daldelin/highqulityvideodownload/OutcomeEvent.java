/*
 * Immutable event that holds one long timestamp.
 */
package com.daldelin.highqulityvideodownload;

public class OutcomeEvent {
    public final long timestamp;

    public OutcomeEvent(long timestamp) {
        this.timestamp = timestamp;
    }
}
