package com.google.android.gms.tasks;

/** Stand-in for Play services' TaskCompletionSource. */
public class TaskCompletionSource<TResult> {
    /**
     * Never handed out, since this stub has no getTask, unlike the real class.
     */
    private final Task<TResult> task = new Task<>();

    public boolean trySetResult(TResult result) {
        return task.complete(result, null);
    }
}
