/*
 * Receives media-scanner completion callbacks; it keeps nothing from the copy task given to its
 * constructor and acts on no scan result.
 */
package com.daldelin.highqulityvideodownload.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    // Constructor
    public MediaScanListener(WpVideoActivity.FileCopyTask fileCopyTask) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
