/*
 * Handles a tap on an image's delete control: it records the tapped position on the host's
 * ImageListFragment, then picks one of two confirmation paths by API level. On API 30 and above it
 * looks up the media store _id whose _data column equals the item's path under the fragment's
 * contentUri, collects the resulting URI in the fragment's uriList, and launches the system delete
 * request with request code 1111. Below API 30 it shows an AlertDialog whose Yes button runs
 * ImageDeleteListener for the same index and whose No button runs CancelDeleteListener.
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
import java.util.List;
import java.util.Objects;

public class DeleteImageClickListener implements View.OnClickListener {

    public final ImageAdapter adapter;
    public final int position;

    public DeleteImageClickListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ImageAdapter.ItemListener listener = adapter.listener;
        int index = position;
        // The listener must be an ImageDialogHost; any other implementation throws
        // ClassCastException.
        ImageDialogHost handler = (ImageDialogHost) listener;
        // The position is stored on the fragment before either branch runs, so it is set whichever
        // confirmation path follows.
        handler.imageListFragment.selectedPosition = index;
        YandexMetrica.reportEvent("ImageFragment delete_dialog_show");
        if (Build.VERSION.SDK_INT >= 30) {
            ImageListFragment imageFragment = handler.imageListFragment;
            String path = imageFragment.mediaPaths.get(index).toString();
            FragmentActivity activity = handler.imageListFragment.getActivity();
            YandexMetrica.reportEvent("DownloadAct_deleteimageDirectory");
            // A fresh list replaces any earlier one, so the delete request holds only the URI
            // found for this tap.
            imageFragment.uriList = new ArrayList<>();
            String[] projection = {"_id"};
            String[] selectionArgs = {path};
            Cursor cursor = null;
            try {
                // If no row matches the path, moveToFirst fails and uriList stays empty.
                cursor = activity.getContentResolver().query(imageFragment.contentUri, projection, "_data= ?", selectionArgs, null);
                // A null cursor makes this line throw, which the catch below absorbs, leaving
                // uriList empty.
                int columnIndex = cursor.getColumnIndex("_id");
                if (cursor.moveToFirst()) {
                    String id = String.valueOf(cursor.getInt(columnIndex));
                    // The numeric id is appended as a path segment, so id 42 gives contentUri
                    // followed by "/42".
                    Uri uri = Uri.withAppendedPath(imageFragment.contentUri, id);
                    imageFragment.uriList.add(uri);
                    Objects.toString(imageFragment.uriList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            List<Uri> uris = imageFragment.uriList;
            YandexMetrica.reportEvent("DownloadAct_askScopePermission");
            if (Build.VERSION.SDK_INT >= 30) {
                Objects.toString(uris);
                // Ask the user to confirm deletion of the media store entries
                PendingIntent intent = MediaStore.createDeleteRequest(activity.getContentResolver(), uris);
                try {
                    // Code 1111 is the request code the activity receives with the user's answer
                    // to the system delete prompt.
                    activity.startIntentSenderForResult(intent.getIntentSender(), 1111, null, 0, 0, 0, null);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        } else {
            new AlertDialog.Builder(handler.imageListFragment.getActivity()).setTitle(R.string.app_name).setIcon(R.drawable.logo_img)
                    .setMessage(TextUtil.newBuilder("Allow ").append(handler.imageListFragment.getActivity().getString(R.string.app_name))
                    .append(" to delete this Image?").toString()).setNegativeButton("No", new CancelDeleteListener(handler))
                    .setPositiveButton("Yes", new ImageDeleteListener(handler, index)).show();
        }
    }
}
