/*
 * Keeps the context, app id, executor and service handles that remote config needs, and hands out
 * one ConfigCache per backing JSON file. getCacheClient is the shared entry point: it builds a
 * file name from the app id, namespace and kind, and it reuses any cache already made for that
 * name. Callers asking for the same namespace and kind therefore share one cache.
 * createRemoteConfig then bundles the caches obtained this way into a RemoteConfig.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Context;

import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class RemoteConfigRegistry {
    public final Context context;
    public final String appId;
    public final Executor executor;
    public final AppInstance firebaseApp;
    public final LazyProvider<AnalyticsHandle> analyticsProvider;
    public final Object installationsApi;
    public final Object abTesting;
    /**
     * Keyed by the full file name, not the namespace, so the fetched, activated and defaults
     * caches of one namespace stay separate; only getCacheClient touches it, under the instance
     * lock.
     */
    public final Map<String, ConfigCache> caches = new HashMap<>();

    public RemoteConfigRegistry(Context context, String appId, Executor executor, AppInstance firebaseApp,
                                LazyProvider<AnalyticsHandle> analyticsProvider, Object installationsApi, Object abTesting) {
        this.context = context;
        this.appId = appId;
        this.executor = executor;
        this.firebaseApp = firebaseApp;
        this.analyticsProvider = analyticsProvider;
        this.installationsApi = installationsApi;
        this.abTesting = abTesting;
    }

    public synchronized ConfigCache getCacheClient(String namespace, String kind) {
        // For example, appId "app1", namespace "firebase" and kind "fetch" give
        // "app1_firebase_fetch.json".
        String fileName = String.format("%s_%s_%s.json", appId, namespace, kind);
        ConfigCache cache = caches.get(fileName);
        // Only the first request for a name creates the cache; because the method is synchronized,
        // two threads can't both create one and split readers across two objects.
        if (cache == null) {
            cache = new ConfigCache(new JsonFileCache(context, fileName));
            caches.put(fileName, cache);
        }
        return cache;
    }

    public Object getFetchHandler(String namespace, ConfigCache fetchedCache, ConfigMetadataClient metadataClient) {
        return null;
    }

    public RemoteConfig createRemoteConfig(AppInstance app, String namespace, Object installationsApi, Object abTesting, Executor executor,
                                           ConfigCache fetchedCache, ConfigCache activatedCache, ConfigCache defaultsCache,
                                           Object fetchHandler, ConfigGetter getter, ConfigMetadataClient metadataClient) {
        return new RemoteConfig(fetchedCache, activatedCache, defaultsCache, getter, metadataClient);
    }
}
