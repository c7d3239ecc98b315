package com.daldelin.highqulityvideodownload;

import com.onesignal.o00OO0O0;
import com.onesignal.oOO00O;

public class OutcomeEventCallback implements ResponseHandler {
    public final oOO00O controller;
    public final OutcomeEvent outcomeEvent;

    public OutcomeEventCallback(oOO00O controller, OutcomeEvent outcomeEvent) {
        this.controller = controller;
        this.outcomeEvent = outcomeEvent;
    }

    @Override
    public void onSuccess(String response) {
        OutcomeEventsRepository repository = this.controller.OooO00o_5.getRepository();
        OutcomeEvent event = this.outcomeEvent;
        OutcomeEventsCache cache = repository.cache;
        // Remove the delivered event from the stored outcome table
        synchronized (cache) {
            OutcomeDatabase database = cache.database;
            // Rows are matched by timestamp alone, so every stored outcome with this timestamp is
            // deleted.
            String[] whereArgs = {String.valueOf(event.timestamp)};
            ((o00OO0O0) database).OooO0o0("outcome", "timestamp = ?", whereArgs);
        }
    }

    /**
     * Failure deletes nothing, so the event stays in the stored table.
     */
    @Override
    public void onFailure(int statusCode, String response, Throwable throwable) {
    }
}
