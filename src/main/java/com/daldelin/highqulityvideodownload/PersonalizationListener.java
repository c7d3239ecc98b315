/*
 * Holds a PersonalizationTracker and defines no callbacks.
 */
package com.daldelin.highqulityvideodownload;

public class PersonalizationListener {
    public final PersonalizationTracker tracker;

    public PersonalizationListener(PersonalizationTracker tracker) {
        this.tracker = tracker;
    }
}
