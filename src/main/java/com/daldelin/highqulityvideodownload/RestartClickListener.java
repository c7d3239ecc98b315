package com.daldelin.highqulityvideodownload;

import android.view.View;

import com.daldelin.highqulityvideodownload.activity.SplashActivity;

/** The forced-update dialog: mode 0 is its body (taps are taken and do nothing), mode 1 its update button. */
public class RestartClickListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final int mode;

    public RestartClickListener(SplashActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 1) {
            activity.openBrowser();
        }
    }
}
