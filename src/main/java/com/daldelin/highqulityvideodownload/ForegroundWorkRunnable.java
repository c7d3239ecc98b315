/*
 * Registers one work spec with a ForegroundDispatcher's constraint tracking. It reads the spec
 * from the WorkManager database, then updates the dispatcher's shared map, tracked set and tracker
 * together.
 */
package com.daldelin.highqulityvideodownload;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.model.WorkSpecDao_Impl;

/**
 * Looks up a work spec by id and, when it exists and has constraints, adds it to the dispatcher's
 * tracked state.
 */
public class ForegroundWorkRunnable implements Runnable {

    public final ForegroundDispatcher processor;
    public final WorkDatabase workDatabase;
    public final String workSpecId;

    public ForegroundWorkRunnable(ForegroundDispatcher processor, WorkDatabase workDatabase, String workSpecId) {
        this.processor = processor;
        this.workDatabase = workDatabase;
        this.workSpecId = workSpecId;
    }

    @Override
    public void run() {
        WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        // The DAO is cast to WorkSpecDao_Impl to reach getWorkSpec. A null result leaves the
        // dispatcher unchanged.
        WorkSpec workSpec = ((WorkSpecDao_Impl) workSpecDao).getWorkSpec(this.workSpecId);
        if (workSpec != null && workSpec.hasConstraints()) {
            // All three updates happen under processor.lock, so the map, the tracked collection
            // and the tracker stay in step for other code holding that lock.
            synchronized (processor.lock) {
                processor.workSpecById.put(workSpecId, workSpec);
                processor.trackedWorkSpecs.add(workSpec);
                // The tracker is given the whole tracked collection each time, not only the newly
                // added spec.
                processor.constraintsTracker.replace(processor.trackedWorkSpecs);
            }
        }
    }
}
