/*
 * Lists videos from one of two sources and shows them in a two-column grid, or shows an
 * empty-state text when there are none. loadVideos fills paths either from the status folder or
 * from the download folder. The status folder is read through a saved tree URI on Android 11 and
 * later, and by plain file listing before that; the download folder is filtered by the download
 * database. After a confirmed delete, onActivityResult removes the selected entry from both the
 * database and the list, then sends message 1 or 2 to GallaryActivity's handler, depending on how
 * many remain. Several lists and the current instance are static, so every instance shares them.
 */
package com.daldelin.highqulityvideodownload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import java.util.Objects;

public class VideoListFragment extends Fragment {
    public static ArrayList<String> pathsCache = new ArrayList();
    /**
     * Static, so entries outlive a single fragment; the Android 11+ branch clears it and
     * pathsCache at the start of each load.
     */
    public static ArrayList<String> videoPaths = new ArrayList();
    public ArrayList<Uri> uris;
    /**
     * Gets one "0" entry for each video found in the Android 11+ branch.
     */
    public static ArrayList<String> selectionFlags = new ArrayList<>();
    /**
     * Set in onCreateView to the fragment whose view was created most recently.
     */
    public static VideoListFragment instance;
    public List<FileCompat> mediaFiles;
    public VideoStatusAdapter adapter;
    public DownlodeDatabase downloadDatabase;
    public TextView emptyView;
    public Uri externalVideoUri;
    public RecyclerView recyclerView;
    public ArrayList<String> paths;
    /**
     * Must point at the item to delete in paths when onActivityResult runs, because it indexes
     * both the database delete and the list removal.
     */
    public int selectedPosition;
    public String source;

    /**
     * source selects the branch in loadVideos: "Whatup", in any letter case, lists status videos,
     * and any other value lists downloads.
     */
    public VideoListFragment(String source) {
        this.externalVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        this.source = source;
    }

    public final void loadVideos(ViewGroup view) {
        this.recyclerView = view.findViewById(R.id.PagerRecView);
        this.emptyView = view.findViewById(R.id.tvnodata);
        this.paths = new ArrayList<>();
        if (this.source.equalsIgnoreCase("Whatup")) {
            // An SDK_INT above Q means Android 11 or later, where the folder is read through a
            // Storage Access Framework tree URI instead of java.io.File.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                pathsCache.clear();
                videoPaths.clear();
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
                // When no URI is held yet, the one saved under "path1" in the app's private
                // preferences is restored into the shared static.
                if (HomeScreenActivity.currentUri == null) {
                    Uri savedUri = Uri.parse(sharedPreferences.getString("path1", ""));
                     HomeScreenActivity.currentUri = savedUri;
                    Objects.toString(savedUri);
                }
                // A null folder leaves paths empty, which ends in the empty view at the bottom of
                // this method.
                FileCompat statusFolder = FileCompat.fromTreeUri(getActivity(), HomeScreenActivity.currentUri);
                if (statusFolder != null) {
                    this.mediaFiles = statusFolder.listFiles();
                    for (int i = 0; i < this.mediaFiles.size(); i++) {
                        try {
                            // Keeps documents whose names contain ".mp4", do not contain
                            // ".nomedia" and are not empty; an exception on one entry skips only
                            // that entry.
                            if (this.mediaFiles.get(i).name.contains(".mp4") && !this.mediaFiles.get(i).name.contains(".nomedia") && this.mediaFiles.get(i).length != 0) {
                                // Each stored entry is the document's URI, which the adapter and the player load.
                                videoPaths.add(String.valueOf(this.mediaFiles.get(i).getUri()));
                            }
                        } catch (Exception unused) {
                        }
                    }
                    // paths gets its own copy of each URI string, so later removals from paths
                    // leave videoPaths unchanged.
                    for (int i2 = 0; i2 < videoPaths.size(); i2++) {
                        selectionFlags.add("0");
                        paths.add(videoPaths.get(i2).toString() + "");
                    }
                }
            } else if (AppUtils.whatsAppStatusDir.exists() && AppUtils.whatsAppStatusDir.list() != null) {
                Objects.toString(AppUtils.whatsAppStatusDir);
                for (String next : AppUtils.whatsAppStatusDir.list()) {
                    boolean endsWith = next.endsWith(".mp4");
                    boolean isVideo = true;
                    if (!endsWith && !next.endsWith(".avi") && !next.endsWith(".mkv")) {
                        isVideo = false;
                    }
                    if (isVideo) {
                        this.paths.add(AppUtils.whatsAppStatusDir + "/" + next);
                    }
                }
                Objects.toString(AppUtils.whatsAppStatusDir);
                System.out.println(Environment.getExternalStorageState());
            }
        } else if (AppUtils.videoDownloadDir.exists()) {
            File[] videoDownloadfiles = AppUtils.videoDownloadDir.listFiles();
            // Sorting is needed only with two or more files; the order comes from
            // FileDateComparator.
            if (videoDownloadfiles != null && videoDownloadfiles.length > 1) {
                Arrays.sort(videoDownloadfiles, new FileDateComparator(this));
            }
            if (videoDownloadfiles != null && videoDownloadfiles.length > 0) {
                ArrayList tmpVideoDownloadPaths = new ArrayList();
                for (File file : videoDownloadfiles) {
                    // Only files recorded in the download database are shown, so an empty database
                    // hides every file on disk.
                    if (this.downloadDatabase.getDownload().size() != 0 && this.downloadDatabase.getDownload() != null && this.downloadDatabase.isDownload(file.getAbsolutePath())) {
                        tmpVideoDownloadPaths.add(file.getAbsolutePath());
                    }
                }
                this.paths.addAll(tmpVideoDownloadPaths);
                if (this.paths.size() > 0) {
                    this.emptyView.setVisibility(View.GONE);
                    this.recyclerView.setVisibility(View.VISIBLE);
                } else {
                    this.emptyView.setVisibility(View.VISIBLE);
                    this.recyclerView.setVisibility(View.GONE);
                }
            }

            System.out.println(Environment.getExternalStorageState());
        }
        // Message 1 is sent only when at least two videos were found and the handler exists; one
        // video or none sends nothing.
        if (this.paths.size() >= 2) {
            if (GallaryActivity.messageHandler != null) {
                Message obtainMessage = new Message();
                obtainMessage.what = 1;
                GallaryActivity.messageHandler.sendMessage(obtainMessage);
            }
        }

        if (this.paths.size() > 0) {
            // The grid manager set after the adapter replaces this linear one, so the rows end up
            // in two columns.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            // The adapter gets the paths list and the status folder's path for both sources, plus
            // a VideoItemListener built with this fragment.
            VideoStatusAdapter videoStatusDownloadAdapter = new VideoStatusAdapter(getActivity(), getActivity(), this.paths, AppUtils.whatsAppStatusDir.getAbsolutePath(), this.source, new VideoItemListener(this));
            this.adapter = videoStatusDownloadAdapter;
            this.recyclerView.setAdapter(videoStatusDownloadAdapter);
            this.recyclerView.setLayoutManager(gridLayoutManager);
            // Returning here skips the empty-view lines below, so they run only when paths is
            // empty.
            return;
        }
        this.emptyView.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1111 with RESULT_OK counts as a confirmed delete; any other result leaves
        // the list untouched.
        if (requestCode != 1111 || resultCode != Activity.RESULT_OK) {
            return;
        }
        // The database entry is removed before the list entry, because both steps use
        // selectedPosition to find the same path.
        this.downloadDatabase.deleteDownlod(this.paths.get(this.selectedPosition).toString());
        Toast.makeText(getActivity(), "Video delete successfully", Toast.LENGTH_LONG).show();
        this.paths.remove(this.selectedPosition);
        // For example, deleting one of three items leaves two, so message 1 is sent; deleting one
        // of two leaves one, so message 2 is sent.
        if (this.paths.size() >= 2) {
            if (GallaryActivity.messageHandler != null) {
                Message obtainMessage = new Message();
                obtainMessage.what = 1;
                GallaryActivity.messageHandler.sendMessage(obtainMessage);
            }
        }
        else {
            if (GallaryActivity.messageHandler != null) {
                Message obtainMessage = new Message();
                obtainMessage.what = 2;
                GallaryActivity.messageHandler.sendMessage(obtainMessage);
            }
        }
        if (this.paths.size() != 0) {
            this.emptyView.setVisibility(View.GONE);
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
        }
        this.adapter.notifyItemRemoved(this.selectedPosition);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ViewGroup rootView = (ViewGroup) layoutInflater.inflate(R.layout.fragment_wp_video, viewGroup, false);
        instance = this;
        // The database is created before the first loadVideos call because the download branch
        // queries it.
        this.downloadDatabase = new DownlodeDatabase(getActivity());
        // This handler's callback reloads the list from rootView when it gets a message whose what
        // is 1.
        new Handler(message -> {
            if (message.what == 1) {
                loadVideos(rootView);
                message.what = 0;
                return false;
            }
            return false;
        });
        loadVideos(rootView);
        YandexMetrica.reportEvent("VideoFragment oncreate");
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        YandexMetrica.reportEvent("VideoFragment_onResume");
    }


}
