/*
 * AutoValue value type pairing a title with a list of URL strings.
 */
package com.daldelin.highqulityvideodownload;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class ScanResult {
    public abstract String title();

    public abstract List<String> urls();
}
