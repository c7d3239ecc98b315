package com.google.android.gms.tasks;

/** Stand-in for Play services' Tasks. */
public final class Tasks {
    public static <TResult> Task<TResult> forResult(TResult result) {
        Task<TResult> task = new Task<>();
        task.complete(result, null);
        return task;
    }
}
