/*
 * Continues a Play services Task by ignoring its result and yielding null; the owner passed in is
 * not kept.
 */
package com.daldelin.highqulityvideodownload;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class NullTaskContinuation implements Continuation {
    public NullTaskContinuation(ContinuationOwner owner) {
    }

    @Override
    public Object then(Task task) {
        return null;
    }
}
