/*
 * Holds the fetched, activated and defaults config caches together with a getter and a metadata
 * client; the constructor only stores what it is given, and every field is final, so a
 * RemoteConfig never changes after it is built.
 */
package com.daldelin.highqulityvideodownload;

import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

public class RemoteConfig {
    public final ConfigCache fetchedCache;
    public final ConfigCache activatedCache;
    public final ConfigCache defaultsCache;
    public final ConfigGetter getter;
    public final ConfigMetadataClient metadataClient;

    public RemoteConfig(ConfigCache fetchedCache, ConfigCache activatedCache, ConfigCache defaultsCache, ConfigGetter getter, ConfigMetadataClient metadataClient) {
        this.fetchedCache = fetchedCache;
        this.activatedCache = activatedCache;
        this.defaultsCache = defaultsCache;
        this.getter = getter;
        this.metadataClient = metadataClient;
    }
}
