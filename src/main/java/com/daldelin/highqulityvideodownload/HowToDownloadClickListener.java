/*
 * A click handler that opens the home screen from the how-to screen.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Intent;
import android.view.View;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;
import com.daldelin.highqulityvideodownload.activity.HowToDownloadActivity;

public class HowToDownloadClickListener implements View.OnClickListener {
    public final HowToDownloadActivity activity;

    public HowToDownloadClickListener(HowToDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, HomeScreenActivity.class));
        // Finishing after starting the home screen takes the how-to screen off the back stack, so
        // Back does not return to it.
        activity.finish();
    }

}
