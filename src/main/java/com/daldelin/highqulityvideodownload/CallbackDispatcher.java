/*
 * Under FontLoader.lock it takes and removes the callback list stored for key in
 * FontLoader.pendingRequests, so a later result for the same key finds no entry and returns at
 * once.
 */
package com.daldelin.highqulityvideodownload;

import java.util.ArrayList;
import androidx.core.util.Consumer;

/**
 * Sends a result to all callbacks pending for a key and removes them.
 */
public class CallbackDispatcher implements Consumer<FontLoader.FontResult> {

    public final String key;


    public CallbackDispatcher(String key) {
        this.key = key;
    }


    @Override
    public void accept(FontLoader.FontResult result) {
        final ArrayList<Consumer<FontLoader.FontResult>> callbacks;
        synchronized (FontLoader.lock) {
            callbacks = FontLoader.pendingRequests.get(key);
            if (callbacks == null) {
                return;
            }
            FontLoader.pendingRequests.remove(key);
        }
        // The callbacks run in list order after the lock is released.
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).accept(result);
        }
    }
}
