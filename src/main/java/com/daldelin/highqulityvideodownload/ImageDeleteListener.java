/*
 * Confirms the deletion of one image in the host's imageListFragment. It looks the image up in the
 * media store by path: if found, it removes the database row and the media-store entry; otherwise
 * it deletes the file directly and cleans up. Either way the path leaves mediaPaths, the adapter
 * refreshes, the gallery handler gets message 1 or 2 depending on how many paths remain, and an
 * analytics event is reported.
 */
package com.daldelin.highqulityvideodownload;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.Toast;

import com.daldelin.highqulityvideodownload.activity.GallaryActivity;
import com.yandex.metrica.YandexMetrica;

import java.io.File;

public class ImageDeleteListener implements DialogInterface.OnClickListener {
    public final ImageDialogHost fragment;
    /**
     * An index into mediaPaths that must still be valid when the dialog is confirmed, since it is
     * read several times before the entry is removed.
     */
    public final int position;

    public ImageDeleteListener(ImageDialogHost fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = fragment.imageListFragment.getActivity().getContentResolver();
        // Finds the media-store _id of the row whose _data column equals the stored path.
        Cursor cursor = contentResolver.query(uri, new String[]{"_id"}, "_data = ?", new String[]{fragment.imageListFragment.mediaPaths.get(position).toString()}, null);
        if (cursor.moveToFirst()) {
            ImageListFragment imageListFragment = fragment.imageListFragment;
            imageListFragment.database.deleteDownlod(imageListFragment.mediaPaths.get(position).toString());
            // Deletes the row through a content URI built from the found _id.
            contentResolver.delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(cursor.getColumnIndexOrThrow("_id"))), null, null);
            Toast.makeText(fragment.imageListFragment.getActivity(), "Image delete successfully", Toast.LENGTH_SHORT).show();
            // Removing this entry shifts later entries down by one, so any other position held for
            // this list now refers to a different item.
            fragment.imageListFragment.mediaPaths.remove(position);
            fragment.imageListFragment.adapter.notifyDataSetChanged();
        } else {
            // When the path is not in the media store, the file is deleted directly and the path
            // is then checked again. If the file still exists, a media scan is broadcast for it;
            // if it is gone, any media-store row with that path is deleted, and failures are only
            // logged.
            File file2 = new File(fragment.imageListFragment.mediaPaths.get(position).toString());
            file2.delete();
            ImageListFragment imageListFragment = fragment.imageListFragment;
            imageListFragment.database.deleteDownlod(imageListFragment.mediaPaths.get(position).toString());
            String path = imageListFragment.mediaPaths.get(position).toString();
            File file = new File(path);
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(path)));
                imageListFragment.getActivity().sendBroadcast(intent);
            } else {
                try {
                    imageListFragment.getContext().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{file.getPath()});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Toast.makeText(fragment.imageListFragment.getActivity(), "Image delete successfully", Toast.LENGTH_SHORT).show();
            fragment.imageListFragment.mediaPaths.remove(position);
            fragment.imageListFragment.adapter.notifyDataSetChanged();
        }
        // Two or more remaining paths send what=1, and fewer send what=2; nothing is sent while
        // the gallery handler is null.
        if (fragment.imageListFragment.mediaPaths.size() >= 2) {
            Handler handler = GallaryActivity.messageHandler;
            if (handler != null) {
                Message message = new Message();
                message.what = 1;
                GallaryActivity.messageHandler.sendMessage(message);
            }
        } else {
            Handler handler = GallaryActivity.messageHandler;
            if (handler != null) {
                Message message = new Message();
                message.what = 2;
                GallaryActivity.messageHandler.sendMessage(message);
            }
        }
        cursor.close();
        YandexMetrica.reportEvent("ImageFragment Delete_dia_yes");
    }
}
