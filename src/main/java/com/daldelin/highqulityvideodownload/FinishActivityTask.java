/*
 * Wraps Activity.finish in a Runnable so the finish call can run later on whatever executes the
 * task.
 */
package com.daldelin.highqulityvideodownload;

import android.app.Activity;

public class FinishActivityTask implements Runnable {
    public final Activity activity;

    public FinishActivityTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
