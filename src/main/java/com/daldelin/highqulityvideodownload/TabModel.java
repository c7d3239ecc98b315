/*
 * A plain mutable record for one row of the tab table: TabStorage.getTabs fills it and saveTab
 * writes it back.
 */
package com.daldelin.highqulityvideodownload;

/**
 * A browser tab as TabStorage keeps it: url and title "HOME" for a tab on the home screen.
 */
public class TabModel {
    public String id;
    public String title;
    public String url;
    public boolean selected;
    public int position;
    public long createdAt;
}
