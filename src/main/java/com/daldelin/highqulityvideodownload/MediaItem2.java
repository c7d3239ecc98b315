/*
 * Value holder for one media entry: its name, path, url, mime type, source, thumbnail url, and
 * resolution and duration as strings, all fixed at construction.
 */
package com.daldelin.highqulityvideodownload;

public class MediaItem2 {
    public final String name;
    public final String path;
    public final String url;
    public final String mimeType;
    public final MediaSource source;
    public final String thumbnailUrl;
    public final String resolution;
    public final String duration;
    /**
     * Held as an int, so values above 2,147,483,647 cannot be represented.
     */
    public final int sizeBytes;

    public MediaItem2(String name, String path, String url, String mimeType,
                      MediaSource source, String thumbnailUrl, String resolution,
                      String duration, int sizeBytes) {
        this.name = name;
        this.path = path;
        this.url = url;
        this.mimeType = mimeType;
        this.source = source;
        this.thumbnailUrl = thumbnailUrl;
        this.resolution = resolution;
        this.duration = duration;
        this.sizeBytes = sizeBytes;
    }
}
