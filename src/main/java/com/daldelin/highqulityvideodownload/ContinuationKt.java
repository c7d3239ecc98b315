/*
 * Resumes a suspended continuation with the outcome of a dispatched task, and tells whether a mode
 * value counts as finished. dispatchResume takes the task's state once, turns an exceptional
 * result into a failure value or else extracts the success value, then resumes the target either
 * in place under its own thread context or through its plain resumeWith.
 */
package com.daldelin.highqulityvideodownload;

import org.jetbrains.annotations.NotNull;

public final class ContinuationKt {
    public static final boolean isFinished(int i) {
        // Only 1 and 2 count as finished; 0, negatives and any other value give false.
        return i == 1 || i == 2;
    }

    public static final <T> void dispatchResume(@NotNull DispatchedWork<? super T> task, @NotNull Resumable<? super T> target, boolean direct) {
        Object state = task.takeState();
        Throwable error = task.getExceptionalResult(state);
        Object result = error != null ? ResultFactory.createFailure(error) : task.getSuccessfulResult(state);
        if (direct) {
            // Resume in place with the continuation's thread context applied
            DispatchedResumable dispatched = (DispatchedResumable) target;
            Resumable continuation = dispatched.continuation;
            Object threadState = dispatched.threadState;
            ContextElement context = continuation.getContext();
            Object oldState = ThreadContexts.update(context, threadState);
            // A completion hook is set up only when the update actually installed context
            // elements; the finally block restores the old context unless that hook says it will
            // clear the context itself.
            UndispatchedJob undispatchedJob = oldState != ThreadContexts.NO_ELEMENTS ? ContextUpdates.updateCompletion(continuation, context, oldState) : null;
            try {
                dispatched.continuation.resumeWith(result);
            } finally {
                if (undispatchedJob == null || undispatchedJob.clearThreadContext()) {
                    ThreadContexts.restore(context, oldState);
                }
            }
        } else {
            target.resumeWith(result);
        }
    }
}
