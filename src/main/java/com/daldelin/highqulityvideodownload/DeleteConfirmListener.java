/*
 * Uses the list position to find the image path, and that path is the key for each removal step:
 * the file, its MediaStore row, and the download record.
 */
package com.daldelin.highqulityvideodownload;

import android.content.DialogInterface;
import android.provider.MediaStore;
import android.widget.Toast;

import com.daldelin.highqulityvideodownload.activity.WpImageViewActivity;

import java.io.File;

/**
 * "Yes" of the viewer's delete dialog below API 30: the saved image, its media row and its
 * download record go, and the viewer closes.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final WpImageViewActivity activity;
    public final int position;

    public DeleteConfirmListener(WpImageViewActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String path = activity.imagePaths.get(position);
        // The return value of delete is not checked, so the later steps run whether or not the
        // file was actually removed.
        new File(path).delete();
        // Matching on the _data path removes the image from the media index, so the gallery stops
        // listing it.
        activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{path});
        activity.database.deleteDownlod(path);
        Toast.makeText(activity, "Image delete successfully", Toast.LENGTH_SHORT).show();
        // Finishing closes the viewer once the image it was showing has been removed.
        activity.finish();
    }
}
