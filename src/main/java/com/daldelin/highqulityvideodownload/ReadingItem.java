/*
 * Public fields with no checks; any of them may be left null.
 */
package com.daldelin.highqulityvideodownload;

/**
 * A page saved to the reading list.
 */
public class ReadingItem {
    public String id;
    public String title;
    public String url;
    public String info;
    public long createdAt;
}
