/*
 * A Callable that runs one of three background jobs, picked by a type code set by its constructor.
 * Type 0 writes a changed key map to its session's "keys" or "internal-keys" file as JSON. Type 1
 * builds a remote config instance from a registry's caches, settings preferences and fetch
 * handler. Type 2 reads a JSON file through the cache's context and parses it into a config
 * container. Each branch holds its target's lock for the part that touches shared state.
 */
package com.daldelin.highqulityvideodownload;

import android.content.SharedPreferences;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoaderTask implements Callable {
    /**
     * The type code is 0 for a key map, 1 for a registry and 2 for a file cache. Any other value
     * falls into the file-cache branch.
     */
    public final int type;
    public final Object target;

    public LoaderTask(SessionMetadata.KeyMap keyMap) {
        this.type = 0;
        this.target = keyMap;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        switch (this.type) {
            case 0: {
                SessionMetadata.KeyMap keyMap = (SessionMetadata.KeyMap) this.target;
                // pendingWrite is cleared before the snapshot is taken.
                keyMap.pendingWrite.set(null);
                Map<String, String> keys;
                // The snapshot is taken and its mark cleared under one lock. An edit made after
                // this point marks the map again and is left for a later write. An unmarked map
                // means there is nothing to write, and the task returns null.
                synchronized (keyMap) {
                    if (keyMap.keys.isMarked()) {
                        keys = keyMap.keys.getReference().getKeys();
                        AtomicMarkableReference<KeyValueMap> atomicMarkableReference = keyMap.keys;
                        atomicMarkableReference.set(atomicMarkableReference.getReference(), false);
                    } else {
                        keys = null;
                    }
                }
                if (keys != null) {
                    SessionMetadata owner = keyMap.owner;
                    MetadataFileStore metadataStore = owner.metadataStore;
                    String sessionId = owner.sessionId;
                    File keysFile = keyMap.internal ? metadataStore.fileStore.getSessionFile(sessionId, "internal-keys") : metadataStore.fileStore.getSessionFile(sessionId, "keys");
                    BufferedWriter bufferedWriter = null;
                    try {
                        // The JSON is built and written outside the lock, from the copy taken
                        // above.
                        String json = new JSONObject(keys).toString();
                        bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(keysFile), MetadataFileStore.CHARSET));
                        bufferedWriter.write(json);
                        bufferedWriter.flush();
                    } catch (Exception e) {
                        // Any failure while serializing or writing hands the target file to
                        // handleWriteFailure, and the task still returns null.
                        MetadataFileStore.handleWriteFailure(keysFile);
                    } finally {
                        if (bufferedWriter != null) {
                            // Errors on close are swallowed, so a failed close never escapes call.
                            try {
                                bufferedWriter.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
                return null;
            }
            case 1: {
                RemoteConfigRegistry registry = (RemoteConfigRegistry) this.target;
                RemoteConfig remoteConfig;
                // Holding the registry lock means the three caches, the metadata client and the
                // instance are assembled as one unit.
                synchronized (registry) {
                    ConfigCache fetchedCache = registry.getCacheClient("firebase", "fetch");
                    ConfigCache activatedCache = registry.getCacheClient("firebase", "activate");
                    ConfigCache defaultsCache = registry.getCacheClient("firebase", "defaults");
                    // The preferences file name is "frc_" + appId + "_firebase_settings", and mode
                    // 0 is Context.MODE_PRIVATE.
                    SharedPreferences sharedPreferences = registry.context.getSharedPreferences(String.format("%s_%s_%s_%s", "frc", registry.appId, "firebase", "settings"), 0);
                    com.google.firebase.remoteconfig.internal.ConfigMetadataClient metadataClient = new com.google.firebase.remoteconfig.internal.ConfigMetadataClient(sharedPreferences);
                    ConfigGetter configGetter = new ConfigGetter(registry.executor, activatedCache, defaultsCache);
                    AppInstance app = registry.firebaseApp;
                    LazyProvider<AnalyticsHandle> analyticsProvider = registry.analyticsProvider;
                    // ensureActive runs before the app name is read.
                    app.ensureActive();
                    // A personalization tracker is only attached for the app named "[DEFAULT]".
                    // Other apps get a getter with no listener.
                    PersonalizationTracker tracker = app.name.equals("[DEFAULT]") ? new PersonalizationTracker(analyticsProvider) : null;
                    if (tracker != null) {
                        PersonalizationListener listener = new PersonalizationListener(tracker);
                        // The listeners collection is locked on its own as well, since it belongs
                        // to the getter.
                        synchronized (configGetter.listeners) {
                            configGetter.listeners.add(listener);
                        }
                    }
                    remoteConfig = registry.createRemoteConfig(registry.firebaseApp, "firebase", registry.installationsApi, registry.abTesting, registry.executor, fetchedCache, activatedCache, defaultsCache, registry.getFetchHandler("firebase", fetchedCache, metadataClient), configGetter, metadataClient);
                }
                return remoteConfig;
            }
            default: {
                JsonFileCache fileCache = (JsonFileCache) this.target;
                Object result = null;
                synchronized (fileCache) {
                    FileInputStream fileInputStream = null;
                    try {
                        fileInputStream = fileCache.context.openFileInput(fileCache.fileName);
                        // The buffer is sized by available() and filled with one read call, then
                        // decoded as UTF-8 text.
                        int available = fileInputStream.available();
                        byte[] bytes = new byte[available];
                        fileInputStream.read(bytes, 0, available);
                        result = ConfigContainer.fromJson(new JSONObject(new String(bytes, "UTF-8")));
                    } catch (JSONException | FileNotFoundException e) {
                        result = null;
                    } finally {
                        if (fileInputStream != null) {
                            fileInputStream.close();
                        }
                    }
                }
                return result;
            }
        }
    }

    /**
     * The registry becomes the target of type 1, which returns a remote config instance.
     */
    public LoaderTask(RemoteConfigRegistry registry) {
        this.type = 1;
        this.target = registry;
    }

    /**
     * The file cache becomes the target of type 2, which returns the parsed container or null.
     */
    public LoaderTask(JsonFileCache fileCache) {
        this.type = 2;
        this.target = fileCache;
    }
}
