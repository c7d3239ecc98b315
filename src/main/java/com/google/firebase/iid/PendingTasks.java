/*
 * Holds an executor and a map from pairs of strings to IdResult tasks; the annotation marks the
 * map as guarded by this instance's lock.
 */
package com.google.firebase.iid;

import android.util.Pair;

import com.daldelin.highqulityvideodownload.IdResult;
import androidx.collection.ArrayMap;
import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class PendingTasks {
    @GuardedBy("this")
    public final Map<Pair<String, String>, Task<IdResult>> pendingTasks = new ArrayMap<>();

    public final Executor executor;

    public PendingTasks(Executor executor) {
        this.executor = executor;
    }
}
