package com.onesignal;

import com.daldelin.highqulityvideodownload.OutcomeEventsFactory;

/** Stand-in for OneSignal's holder of the outcome-events factory. */
public class OutcomeEventsController {
    public OutcomeEventsFactory outcomeEventsFactory;
}
