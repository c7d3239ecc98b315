/*
 * A string map whose getKeys hands out a read-only snapshot.
 */
package com.daldelin.highqulityvideodownload;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class KeyValueMap {
    public final Map<String, String> keys = new HashMap<>();

    public synchronized Map<String, String> getKeys() {
        // The copy is made under this object's lock, so a returned map never changes when keys
        // changes later.
        return Collections.unmodifiableMap(new HashMap<>(keys));
    }
}
