/*
 * Appends the size of the tab list to whatever the builder already holds, then shows the builder's
 * whole text in the label.
 */
package com.daldelin.highqulityvideodownload;

import android.widget.TextView;

import java.util.List;

/**
 * Writes the number of tabs into a count label.
 */
public final class TabCountUpdater {
    public static void update(List<TabModel> tabs, StringBuilder text, TextView label) {
        text.append(tabs.size());
        label.setText(text.toString());
    }
}
