/*
 * A named instance with a deleted flag; ensureActive throws IllegalStateException once the flag
 * has been set.
 */
package com.daldelin.highqulityvideodownload;

public class AppInstance {
    public final String name;
    public boolean deleted;

    public AppInstance(String name) {
        this.name = name;
    }

    public void ensureActive() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }
}
