/*
 * Checks that a ScopeJob passes a normal result and then a failure, unchanged and in order, to the
 * continuation that created it.
 */
package com.daldelin.highqulityvideodownload;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScopeJobTest {
    @Test
    public void aFinishedScopeHandsItsResultOrFailureToTheCaller() {
        final List<Object> resumed = new ArrayList<>();
        // A caller that only records each object it is resumed with; its context is never read
        // here.
        CoroutineContinuation<String> caller = new CoroutineContinuation<String>() {
            @Override
            public ContextElement getContext() {
                return null;
            }

            @Override
            public void resumeWith(Object result) {
                resumed.add(result);
            }
        };
        ScopeJob<String> job = new ScopeJob<>(caller);
        Exception failure = new IllegalStateException("failed");
        job.resumeWith("done");
        // The failure must arrive as the exception object itself, after the earlier result.
        job.resumeWithException(failure);
        assertEquals(Arrays.<Object>asList("done", failure), resumed);
    }
}
