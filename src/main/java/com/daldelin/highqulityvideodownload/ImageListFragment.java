/*
 * Fragment that lists images in a two-column grid, either WhatsApp status images when mediaType is
 * "Whatup" (in any letter case) or downloaded images recorded in DownlodeDatabase. onCreateView
 * fills mediaPaths and hands that list to ImageAdapter. On API 30 and later, status files come
 * from the tree URI held by HomeScreenActivity; on earlier versions they are read directly from
 * whatsAppStatusDir. After a confirmed delete, onActivityResult removes the entry at
 * selectedPosition from the database and from the list. Both methods send GallaryActivity a
 * message whose what value depends on whether at least two items remain.
 */
package com.daldelin.highqulityvideodownload;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.highqulityvideodownload.activity.GallaryActivity;
import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;
import com.daldelin.highqulityvideodownload.model.DownlodeDatabase;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageListFragment extends Fragment {
    /**
     * Static fields are shared by every instance; instance holds the fragment whose view was
     * created most recently.
     */
    public static ImageListFragment instance=null;
    public static ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Receives a "0" for each status image listed on API 30 and later.
     */
    public static ArrayList<String> checkedFlags = new ArrayList<>();
    public ArrayList<String> mediaPaths;
    public DownlodeDatabase database;
    public ImageAdapter adapter;
    public List<FileCompat> mediaItems;
    public Boolean selectionMode = false;
    public RecyclerView recyclerView;
    public TextView noDataText;
    public Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public List<Uri> uriList = new ArrayList<>();
    public String mediaType;
    public int selectedPosition;

    /**
     * Any mediaType other than "Whatup" selects the downloaded-images folder.
     */
    public ImageListFragment(String mediaType) {
        this.mediaType = mediaType;
    }


    @Override
    public void  onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1111 with RESULT_OK counts as a confirmed delete, and selectedPosition must
        // already index the deleted item.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            Toast.makeText(getActivity(), "Image delete successfully", Toast.LENGTH_LONG).show();
            // The database record is removed before the list entry, because the path is read from
            // mediaPaths at selectedPosition.
            database.deleteDownlod(mediaPaths.get(selectedPosition).toString());
            String adUnitId = AppPrefs.appOpenAdUnitId;
            mediaPaths.remove(selectedPosition);


            // what is 1 when two or more items remain and 2 otherwise. For example, deleting one
            // of three items sends 1, while deleting one of two sends 2.
            if(mediaPaths.size()>=2){
                if (GallaryActivity.messageHandler != null) {
                    Message message = new Message();
                    message.what = 1;
                    GallaryActivity.messageHandler.sendMessage(message);
                }
            }else{
                if (GallaryActivity.messageHandler != null) {
                    Message message = new Message();
                    message.what = 2;
                    GallaryActivity.messageHandler.sendMessage(message);
                }
            }
            if (mediaPaths.size() != 0) {
                noDataText.setVisibility(View.GONE);
            } else {
                noDataText.setVisibility(View.VISIBLE);
            }

            // The removal notice is followed by a full refresh, so positions after the removed
            // item are rebound as well.
            adapter.notifyItemRemoved(selectedPosition);
            adapter.notifyDataSetChanged();
        } else {
            String adUnitId = AppPrefs.appOpenAdUnitId;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootview = (ViewGroup) inflater.inflate(R.layout.fragment_image, container, false);
        database = new DownlodeDatabase(getActivity());
        // Publishes this fragment through the static field as soon as the view is being built.
        this.instance = this;
        recyclerView = (RecyclerView) rootview.findViewById(R.id.recyclerViewImage);
        noDataText = (TextView) rootview.findViewById(R.id.tvnodata);
        mediaPaths = new ArrayList<>();
        if (mediaType.equalsIgnoreCase("Whatup")) {
            if (Build.VERSION.SDK_INT > 29) {
                // API 30+: list the status files through HomeScreenActivity's saved URI
                mediaPaths.clear();
                // The static list is cleared so that recreating the view does not list status
                // images twice.
                imagePaths.clear();
                // A null folder, for example when the tree URI cannot be opened, leaves the list
                // empty.
                FileCompat statusFolder = FileCompat.fromTreeUri(getActivity(), HomeScreenActivity.currentUri);
                if (statusFolder != null) {

                    mediaItems = statusFolder.listFiles();
                    for (int i = 0; i < mediaItems.size(); i++) {
                        try {

                            // Keeps entries whose names contain neither ".mp4" nor ".nomedia" and
                            // whose length is non-zero. An entry that throws is skipped.
                            if (!mediaItems.get(i).name.contains(".mp4")) {
                                if (!mediaItems.get(i).name.contains(".nomedia")) {
                                    if (mediaItems.get(i).length != 0) {
                                        imagePaths.add(String.valueOf(mediaItems.get(i).getUri()));
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    // The list stores URI strings here, not file paths, and the adapter receives
                    // them either way.
                    for (int i = 0; i < imagePaths.size(); i++) {
                        checkedFlags.add("0");
                        mediaPaths.add(imagePaths.get(i).toString());
                    }
                }
            } else {
                // list() is checked for null because it returns null when the folder cannot be
                // read.
                if (AppUtils.whatsAppStatusDir.exists() && AppUtils.whatsAppStatusDir.list() != null) {
                    AppUtils.whatsAppStatusDir.toString();
                    for (String temp : AppUtils.whatsAppStatusDir.list()) {

                        // Suffix matching is case-sensitive, so only names ending in exactly .jpg,
                        // .jpeg or .gif are listed.
                        boolean isImage = temp.endsWith(".jpg") || temp.endsWith(".jpeg") || temp.endsWith(".gif");

                        if (isImage) {
                            mediaPaths.add(AppUtils.whatsAppStatusDir + "/" + temp);
                        }
                    }
                    String path = AppUtils.whatsAppStatusDir.toString();
                    String ext = Environment.getExternalStorageState();
                    System.out.println(ext);
                }

            }
        } else {
            if (AppUtils.imageDownloadDir.exists()) {
                File statusDirFiles[] = AppUtils.imageDownloadDir.listFiles();
                // Sorting happens only when there are at least two files; the order comes from
                // ImageDateComparator.
                if (statusDirFiles != null && statusDirFiles.length > 1)
                    Arrays.sort(statusDirFiles, new ImageDateComparator(this));
                int countDir = statusDirFiles != null ? statusDirFiles.length : 0;

                if (statusDirFiles != null && statusDirFiles.length > 0 && statusDirFiles.length != 0) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    for (File nomediaFile : statusDirFiles) {

                        // Only files the database records as downloads are shown, so other files
                        // in the folder are ignored.
                        if (database.getDownload().size() != 0 && database.getDownload() != null) {
                            if (database.isDownload(nomediaFile.getAbsolutePath())) {
                                arrayList.add(nomediaFile.getAbsolutePath());
                            }
                        }

                    }
                    mediaPaths.addAll(arrayList);
                    if (mediaPaths.size() > 0) {
                        noDataText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }else{
                        noDataText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }


                String ext = Environment.getExternalStorageState();
                System.out.println(ext);
            }


        }
        // At creation only the two-or-more case is reported, with what set to 1; smaller lists
        // send no message.
        if(mediaPaths.size()>=2){
            if (GallaryActivity.messageHandler != null) {
                Message message = new Message();
                message.what = 1;
                GallaryActivity.messageHandler.sendMessage(message);
            }
        }

        // The adapter is created only when there is something to show; otherwise the empty-state
        // text replaces the list.
        if(mediaPaths.size()>0)
        {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);

            adapter = new ImageAdapter(getActivity(), getActivity(), mediaPaths,  AppUtils.whatsAppStatusDir.getAbsolutePath(), selectionMode, mediaType, new ImageDialogHost(this));
            recyclerView.setAdapter(adapter);
            // The grid set here replaces the linear manager set earlier, so items appear in two
            // columns.
            recyclerView.setLayoutManager(gridLayoutManager);
        }else
        {
            noDataText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // Records an analytics event each time the view is created.
        YandexMetrica.reportEvent("ImageFragment oncreateview");
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
        YandexMetrica.reportEvent("ImageFragment_onResume");
    }

}
