/*
 * Reads the kotlinx.coroutines.scheduler system property once, at class load, into a static flag.
 * It also offers a lookup that walks up a task node's parents to the nearest ContextHolder and
 * stores a completion context and a value on it.
 */
package com.daldelin.highqulityvideodownload;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SchedulerSupport {
    public static final boolean schedulerEnabled;

    static {
        // Unset, empty or "on" enables the scheduler, "off" disables it; anything else is rejected.
        String property = SystemProps.getProperty("kotlinx.coroutines.scheduler");
        boolean enabled = true;
        if (property != null) {
            boolean recognized = false;
            // This matches on hashCode first and then on equals, as a string switch does. Zero is
            // the empty string's hash, and the other two constants belong to "on" and "off".
            int hashCode = property.hashCode();
            if (hashCode != 0) {
                if (hashCode != 3551) {
                    if (hashCode == 109935 && property.equals("off")) {
                        enabled = false;
                        recognized = true;
                    }
                } else if (property.equals("on")) {
                    recognized = true;
                }
            } else if (property.equals("")) {
                recognized = true;
            }
            if (!recognized) {
                throw new IllegalStateException(("System property 'kotlinx.coroutines.scheduler' has unrecognized value '" + property + '\'').toString());
            }
        }
        schedulerEnabled = enabled;
    }

    /**
     * Returns null unless the task is a TaskNode and the completion has an entry for
     * ContextKeys.KEY. Otherwise it returns the holder it finds, if any, after updating that
     * holder in place.
     */
    @Nullable
    public static final ContextHolder<?> findDispatchedContinuation(@NotNull CoroutineContinuation<?> task, @NotNull ContextElement completion, @Nullable Object value) {
        if (!(task instanceof TaskNode)) {
            return null;
        }
        if (completion.get(ContextKeys.KEY) == null) {
            return null;
        }
        ContextHolder<?> continuation = null;
        // Walk up the parent chain until a ContextHolder or a terminal node is reached.
        TaskNode node = (TaskNode) task;
        // The walk stops at a TerminalNode, at a null parent, or at the first ContextHolder. The
        // starting node is never tested as a holder itself.
        while (!(node instanceof TerminalNode)) {
            node = node.getParent();
            if (node == null) {
                break;
            }
            if (node instanceof ContextHolder) {
                continuation = (ContextHolder<?>) node;
                break;
            }
        }
        if (continuation != null) {
            continuation.context = completion;
            continuation.value = value;
        }
        return continuation;
    }
}
