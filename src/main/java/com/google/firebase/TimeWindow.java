/*
 * Declares an AutoValue type holding three long values: start time, end time and interval.
 */
package com.google.firebase;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TimeWindow {
    public abstract long getEndTime();

    public abstract long getInterval();

    public abstract long getStartTime();
}
