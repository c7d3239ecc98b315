/*
 * Shares the player's current video file through the system chooser, exposing the file as a
 * FileProvider content URI.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.daldelin.highqulityvideodownload.Ads.AppOpenManagerNew;
import com.daldelin.highqulityvideodownload.activity.VideoPalyerAcivity;

import java.io.File;

/**
 * Sends the playing video to another app through the FileProvider.
 */
public class ShareClickListener implements View.OnClickListener {
    public final VideoPalyerAcivity activity;

    public ShareClickListener(VideoPalyerAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The static flag is raised before another app takes the foreground.
        AppOpenManagerNew.skipNextAd = true;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        // Without this grant, the receiving app couldn't open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The authority must match a provider declared as package name plus ".provider", and the
        // file must lie in one of its configured paths; otherwise getUriForFile throws
        // IllegalArgumentException.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".provider", new File(activity.videoPath)));
        activity.startActivity(Intent.createChooser(intent, "Share Using"));
    }
}
