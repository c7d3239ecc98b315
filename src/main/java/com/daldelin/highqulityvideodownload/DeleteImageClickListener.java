package com.daldelin.highqulityvideodownload;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DeleteImageClickListener implements View.OnClickListener {

    public final ImageAdapter fragment;
    public final int position;

    public DeleteImageClickListener(ImageAdapter imagesAdapter, int position) {
        this.fragment = imagesAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ImageAdapter.OnItemDeleteListener listener = fragment.listener;
        int index = position;
        // The listener must be an ImageDeleteHandler; any other implementation throws
        // ClassCastException.
        ImageDeleteHandler handler = (ImageDeleteHandler) listener;
        // The selected position is recorded before either branch runs.
        handler.fragment.selectedPosition = index;
        YandexMetrica.reportEvent("ImageFragment delete_dialog_show");
        // API 30 and later ask the system to confirm a MediaStore delete request. Older versions
        // show an in-app dialog.
        if (Build.VERSION.SDK_INT >= 30) {
            ImageFragment imageFragment = handler.fragment;
            String path = imageFragment.imageList.get(index).toString();
            HostActivity activity = handler.fragment.getActivity();
            YandexMetrica.reportEvent("DownloadAct_deleteimageDirectory");
            // The list is replaced on every click, so only this image is requested.
            imageFragment.deleteUris = new ArrayList<>();
            String[] projection = {"_id"};
            String[] selectionArgs = {path};
            Cursor cursor = null;
            try {
                // Finds the row's _id by matching _data against the file path, and uses only the
                // first match. A null cursor or a failed query leaves the list empty, because the
                // exception is caught.
                cursor = activity.getContentResolver().query(imageFragment.collectionUri, projection, "_data= ?", selectionArgs, null);
                int columnIndex = cursor.getColumnIndex("_id");
                if (cursor.moveToFirst()) {
                    String id = String.valueOf(cursor.getInt(columnIndex));
                    // For example, collectionUri plus id 42 gives collectionUri/42.
                    Uri uri = Uri.withAppendedPath(imageFragment.collectionUri, id);
                    imageFragment.deleteUris.add(uri);
                    Objects.toString(imageFragment.deleteUris);
                }
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            List<Uri> uris = imageFragment.deleteUris;
            YandexMetrica.reportEvent("DownloadAct_askScopePermission");
            if (Build.VERSION.SDK_INT >= 30) {
                Objects.toString(uris);
                // Ask the user to confirm deletion of the media store entries
                PendingIntent intent = MediaStore.createDeleteRequest(activity.getContentResolver(), uris);
                try {
                    // Request code 1111 identifies this confirmation in the activity's result
                    // callback.
                    activity.startIntentSenderForResult(intent.getIntentSender(), 1111, null, 0, 0, 0, null);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // "No" passes to the cancel listener, and "Yes" deletes the image at the clicked
            // index.
            new AlertDialog.Builder(handler.fragment.getActivity()).setTitle(R.string.app_name).setIcon(R.drawable.logo_img)
                    .setMessage(TextUtil.newBuilder("Allow ").append(handler.fragment.getActivity().getString(R.string.app_name))
                    .append(" to delete this Image?").toString()).setNegativeButton("No", new CancelDeleteClickListener(handler))
                    .setPositiveButton("Yes", new ConfirmDeleteClickListener(handler, index)).show();
        }
    }
}
