/*
 * Bundles an executor, an activated cache, a defaults cache and a set of personalization
 * listeners. The executor and both caches are fixed at construction.
 */
package com.daldelin.highqulityvideodownload;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public class ConfigGetter {
    public final Executor executor;
    public final ConfigCache activatedCache;
    public final ConfigCache defaultsCache;
    /**
     * A HashSet keeps one entry per equal listener and is not thread-safe.
     */
    public final Set<PersonalizationListener> listeners = new HashSet<>();

    public ConfigGetter(Executor executor, ConfigCache activatedCache, ConfigCache defaultsCache) {
        this.executor = executor;
        this.activatedCache = activatedCache;
        this.defaultsCache = defaultsCache;
    }
}
