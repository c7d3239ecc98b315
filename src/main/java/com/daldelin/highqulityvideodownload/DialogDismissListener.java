/*
 * Restarts the splash flow when the no-network dialog closes, but only after the guard below
 * passes.
 */
package com.daldelin.highqulityvideodownload;

import android.content.DialogInterface;

import com.daldelin.highqulityvideodownload.activity.SplashActivity;

/**
 * When the no-network dialog goes away because the network came back (not because the splash
 * paused), the config fetch and the splash delay start, unless the config is already loaded.
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final SplashActivity activity;

    public DialogDismissListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // All four conditions must hold: dialogDismissed is false, the config is not yet loaded,
        // the activity is not finishing, and a network is connected. For example, a dismiss while
        // still offline does nothing.
        if (!activity.dialogDismissed && !AdConfigLoader.loadedOnce && !activity.isFinishing()
                && SplashActivity.isNetworkConnected(activity)) {
            activity.startSplashFlow(activity.splashDelayMillis);
        }
    }
}
