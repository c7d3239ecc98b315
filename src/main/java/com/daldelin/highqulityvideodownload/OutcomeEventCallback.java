/*
 * Handles the response to sending an outcome event via OneSignal. On success, it deletes the
 * stored outcome rows that share the event's timestamp. On failure, it leaves them in place.
 */
package com.daldelin.highqulityvideodownload;

import com.onesignal.OneSignalDbHelper;
import com.onesignal.OutcomeEventsController;

public class OutcomeEventCallback implements ResponseHandler {
    public final OutcomeEventsController controller;
    public final OutcomeEvent outcomeEvent;

    public OutcomeEventCallback(OutcomeEventsController controller, OutcomeEvent outcomeEvent) {
        this.controller = controller;
        this.outcomeEvent = outcomeEvent;
    }

    @Override
    public void onSuccess(String response) {
        OutcomeEventsRepository repository = this.controller.outcomeEventsFactory.getRepository();
        OutcomeEvent event = this.outcomeEvent;
        // The delete runs while holding this cache's monitor, so it is serialized with any other
        // code synchronized on the same cache object.
        OutcomeEventsCache cache = repository.cache;
        // Remove the delivered event from the stored outcome table
        synchronized (cache) {
            OutcomeDatabase database = cache.database;
            // Rows are matched by timestamp alone, so every stored row with that timestamp is
            // removed, not only this event's.
            String[] whereArgs = {String.valueOf(event.timestamp)};
            ((OneSignalDbHelper) database).delete("outcome", "timestamp = ?", whereArgs);
        }
    }

    @Override
    public void onFailure(int statusCode, String response, Throwable throwable) {
    }
}
