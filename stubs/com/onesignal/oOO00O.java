package com.onesignal;

import com.daldelin.highqulityvideodownload.OutcomeEventsFactory;

/** Stand-in for OneSignal's holder of the outcome-events factory. */
public class oOO00O {
    public OutcomeEventsFactory OooO00o_5;
}
