/*
 * Ties a metadata file store to one session id; KeyMap holds one key map per owner, with a
 * separate instance for the internal flag.
 */
package com.daldelin.highqulityvideodownload;

import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public class SessionMetadata {
    public final MetadataFileStore metadataStore;
    public final String sessionId;

    public SessionMetadata(MetadataFileStore metadataStore, String sessionId) {
        this.metadataStore = metadataStore;
        this.sessionId = sessionId;
    }

    public static class KeyMap {
        public final SessionMetadata owner;
        public final boolean internal;
        /**
         * The map and its mark flag are read and swapped together as one atomic pair; it starts as
         * an empty map with the mark cleared.
         */
        public final AtomicMarkableReference<KeyValueMap> keys = new AtomicMarkableReference<>(new KeyValueMap(), false);
        /**
         * Holds at most one queued write at a time, and can be swapped atomically.
         */
        public final AtomicReference<Runnable> pendingWrite = new AtomicReference<>();

        public KeyMap(SessionMetadata owner, boolean internal) {
            this.owner = owner;
            this.internal = internal;
        }
    }
}
