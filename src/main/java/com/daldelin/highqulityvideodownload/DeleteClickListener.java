/*
 * Deletes the tapped video by one of two paths, chosen by API level. The position is recorded on
 * the fragment first, so whichever path completes can find the item. On API 30 and above, the
 * stored file path is looked up in MediaStore to get a content URI, and the system is asked to
 * confirm the deletion. Below API 30, an app dialog asks the user and hands the answer to
 * per-button listeners.
 */
package com.daldelin.highqulityvideodownload;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;

/**
 * Deletes a saved video from the gallery grid: through the system's delete request on API 30+
 * (request 1111, answered in VideoListFragment.onActivityResult), else after an in-app dialog.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final VideoStatusAdapter adapter;
    public final int position;

    public DeleteClickListener(VideoStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Assumes the adapter's listener is a VideoItemListener; any other listener type fails
        // this cast.
        VideoItemListener listener = (VideoItemListener) adapter.listener;
        VideoListFragment fragment = listener.videoListFragment;
        // Recorded before either path, so the code handling the result can tell which row was
        // tapped.
        fragment.selectedPosition = position;
        FragmentActivity activity = fragment.getActivity();
        YandexMetrica.reportEvent("VideoFragment delete_dialog_show");
        if (Build.VERSION.SDK_INT >= 30) {
            // A fresh list is made on each tap, so a URI from an earlier tap is not deleted along
            // with this one.
            fragment.uris = new ArrayList<>();
            // Finds the MediaStore row whose _data column equals the stored file path, reading
            // only its _id.
            try (Cursor cursor = activity.getContentResolver().query(fragment.externalVideoUri, new String[]{"_id"},
                    "_data= ?", new String[]{fragment.paths.get(position)}, null)) {
                // If nothing matches, uris stays empty, and the delete request below is still
                // built from that empty list.
                if (cursor.moveToFirst()) {
                    // For example, an _id of 42 gives externalVideoUri with "/42" appended.
                    fragment.uris.add(Uri.withAppendedPath(fragment.externalVideoUri, String.valueOf(cursor.getLong(0))));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The system shows its own confirmation, and nothing is deleted unless the user
            // accepts.
            PendingIntent request = MediaStore.createDeleteRequest(activity.getContentResolver(), fragment.uris);
            try {
                activity.startIntentSenderForResult(request.getIntentSender(), 1111, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            // Below API 30, Yes passes the position to VideoDeleteListener and No goes to
            // CancelDialogClickListener.
            new AlertDialog.Builder(activity).setTitle(R.string.app_name).setIcon(R.drawable.logo_img)
                    .setMessage("Allow " + activity.getString(R.string.app_name) + " to delete this Video?")
                    .setNegativeButton("No", new CancelDialogClickListener(listener))
                    .setPositiveButton("Yes", new VideoDeleteListener(listener, position)).show();
        }
    }
}
