package com.daldelin.highqulityvideodownload;

import androidx.work.impl.WorkDatabase;

/**
 * Looks up a work spec by id and, when it exists and OooO0O0() holds, adds it to the dispatcher's
 * tracked state.
 */
public class ForegroundWorkRunnable implements Runnable {

    public final androidx.work.impl.foreground.SystemForegroundDispatcher processor;
    public final WorkDatabase workDatabase;
    public final String workSpecId;

    public ForegroundWorkRunnable(androidx.work.impl.foreground.SystemForegroundDispatcher processor, WorkDatabase workDatabase, String workSpecId) {
        this.processor = processor;
        this.workDatabase = workDatabase;
        this.workSpecId = workSpecId;
    }

    @Override
    public void run() {
        WorkSpecDao workSpecDao = workDatabase.OooOOo0();
        WorkSpec workSpec = ((WorkSpecDaoImpl) workSpecDao).getWorkSpec(this.workSpecId);
        // An unknown id yields null and is silently ignored.
        if (workSpec != null && workSpec.OooO0O0()) {
            // The map insert, the list add and the notification share one lock, so other holders
            // of that lock never see one collection updated without the other.
            synchronized (processor.OooO00o_6) {
                processor.OooO0O0_3.put(workSpecId, workSpec);
                processor.OooO00o_11.add(workSpec);
                final androidx.work.impl.foreground.SystemForegroundDispatcher foregroundProcessor = processor;
                foregroundProcessor.OooO00o_12.OooO0O0(foregroundProcessor.OooO00o_11);
            }
        }
    }
}
