/*
 * Wraps a single JsonFileCache reference in a final field that is set once.
 */
package com.daldelin.highqulityvideodownload;

public class ConfigCache {
    public final JsonFileCache storage;

    public ConfigCache(JsonFileCache storage) {
        this.storage = storage;
    }
}
