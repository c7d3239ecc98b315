/*
 * Drives the gallery of saved downloads from end to end: listing, empty states, deleting, the
 * image viewer and the video player. Each test starts from media files written by setUp, each with
 * its own modified time, indexed in MediaStoreProvider and, except one, recorded in
 * DownlodeDatabase. The gallery lists only recorded files, newest first. Deletes go through a
 * media-store delete request that the test approves; the activity's onActivityResult is then
 * called by hand with the request code, as the system would after the user confirms.
 */
package com.daldelin.highqulityvideodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.daldelin.highqulityvideodownload.activity.GallaryActivity;
import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;
import com.daldelin.highqulityvideodownload.activity.WhatAppActivity;
import com.daldelin.highqulityvideodownload.activity.VideoPalyerAcivity;
import com.daldelin.highqulityvideodownload.activity.WpImageViewActivity;
import com.daldelin.highqulityvideodownload.model.DownlodeDatabase;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The absolute paths of the four recorded files, used later to check list order and deletions.
     */
    private DownlodeDatabase database;
    private String olderVideo;
    private String newerVideo;
    private String olderImage;
    private String newerImage;

    @Before
    public void setUp() throws IOException {
        // Must run before any file is saved, because it sets AppUtils' download folders and clears
        // the provider's rows.
        MediaStoreProvider.register();
        database = new DownlodeDatabase(RuntimeEnvironment.getApplication());
        // The modified times fix the order: b.mp4 at 3,000,000 is newer than a.mp4 at 1,000,000,
        // and y.jpg at 4,000,000 is newer than x.jpg at 2,000,000.
        olderVideo = save(AppUtils.videoDownloadDir, "a.mp4", 1_000_000L, true);
        newerVideo = save(AppUtils.videoDownloadDir, "b.mp4", 3_000_000L, true);
        // Has the newest time of all (5,000,000) but is not recorded, so it shows whether the
        // gallery lists only recorded files.
        save(AppUtils.videoDownloadDir, "unrecorded.mp4", 5_000_000L, false);
        olderImage = save(AppUtils.imageDownloadDir, "x.jpg", 2_000_000L, true);
        newerImage = save(AppUtils.imageDownloadDir, "y.jpg", 4_000_000L, true);
    }

    /**
     * Writes a three-byte file into dir, sets its modified time, indexes it in the media store
     * and, when record is true, adds it to the database. Returns the absolute path.
     */
    private String save(File dir, String name, long time, boolean record) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Set after the write, since writing would move the modified time to the current time.
        file.setLastModified(time);
        // Indexing gives the file a media-store row that the delete request can look up by path.
        MediaStoreProvider.index(file);
        if (record) {
            database.insertDownloder(name, file.getAbsolutePath(), " ");
        }
        return file.getAbsolutePath();
    }

    /**
     * Returns the item view at a position in the given RecyclerView; the position must already be
     * laid out.
     */
    private static View item(Activity activity, int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Checks that the last intent-sender request used the expected request code, then lets the
     * provider delete the requested rows and their files.
     */
    private static void approveDeleteRequest(Activity activity, int requestCode) {
        assertEquals(requestCode, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        MediaStoreProvider.approve();
    }

    @Test
    public void listsRecordedFilesNewestFirstAndGoesBack() {
        GallaryActivity activity = Robolectric.buildActivity(GallaryActivity.class).setup().get();

        // b.mp4 comes before a.mp4, and unrecorded.mp4 is missing even though it is the newest
        // file.
        assertEquals(Arrays.asList(newerVideo, olderVideo), VideoListFragment.instance.paths);
        assertEquals(Arrays.asList(newerImage, olderImage), ImageListFragment.instance.mediaPaths);
        assertEquals(View.GONE, VideoListFragment.instance.emptyView.getVisibility());

        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsEmptyStateWithoutRecordedFiles() {
        // Removing every record leaves the files on disk, so the empty states must come from the
        // database alone.
        database.deleteDownlod(olderVideo);
        database.deleteDownlod(newerVideo);
        database.deleteDownlod(olderImage);
        database.deleteDownlod(newerImage);
        Robolectric.buildActivity(GallaryActivity.class).setup();

        assertEquals(View.VISIBLE, VideoListFragment.instance.emptyView.getVisibility());
        assertEquals(View.VISIBLE, ImageListFragment.instance.noDataText.getVisibility());
    }

    @Test
    public void deletesVideoAndImageFromGrid() {
        GallaryActivity activity = Robolectric.buildActivity(GallaryActivity.class).setup().get();

        // Position 0 of the video grid is b.mp4, the newer video.
        item(activity, R.id.PagerRecView, 0).findViewById(R.id.btn_delete).performClick();
        approveDeleteRequest(activity, 1111);
        // Delivers the confirmation for request 1111; only after this does the list drop the file
        // and the database lose its record.
        activity.onActivityResult(1111, Activity.RESULT_OK, null);
        assertEquals(Collections.singletonList(olderVideo), VideoListFragment.instance.paths);
        assertFalse(database.isDownload(newerVideo));
        assertFalse(new File(newerVideo).exists());

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // Images are newest first, so position 1 is x.jpg, the older image.
        item(activity, R.id.recyclerViewImage, 1).findViewById(R.id.btn_delete).performClick();
        approveDeleteRequest(activity, 1111);
        activity.onActivityResult(1111, Activity.RESULT_OK, null);
        assertEquals(Collections.singletonList(newerImage), ImageListFragment.instance.mediaPaths);
        assertFalse(database.isDownload(olderImage));
        assertFalse(new File(olderImage).exists());
    }

    @Test
    public void savedImageOpensInDeleteModeAndShares() {
        GallaryActivity gallery = Robolectric.buildActivity(GallaryActivity.class).setup().get();
        // Position 0 is y.jpg; opening it from the gallery passes "valuedeleted" as true, which
        // puts the viewer in delete mode.
        item(gallery, R.id.recyclerViewImage, 0).findViewById(R.id.statusItem_imageView).performClick();
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertTrue(open.getBooleanExtra("valuedeleted", false));

        WpImageViewActivity viewer = Robolectric.buildActivity(WpImageViewActivity.class, open).setup().get();
        // In delete mode the download icon is hidden.
        assertEquals(View.GONE, viewer.downloadIcon.getVisibility());

        viewer.findViewById(R.id.shareIMAge).performClick();
        // The share is wrapped in a chooser, so the real share intent is in EXTRA_INTENT.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/y.jpg"));

        // In delete mode the same button asks for deletion, using request code 1231 rather than
        // 1111.
        viewer.findViewById(R.id.rlDownload).performClick();
        approveDeleteRequest(viewer, 1231);
        viewer.onActivityResult(1231, Activity.RESULT_OK, null);
        assertTrue(viewer.isFinishing());
        assertFalse(new File(newerImage).exists());
        assertFalse(database.isDownload(newerImage));
    }

    @Test
    public void playsPausesSeeksAndSharesSavedVideo() {
        GallaryActivity gallery = Robolectric.buildActivity(GallaryActivity.class).setup().get();
        // Position 1 of the video grid is a.mp4, the older video, and its path goes to the player
        // as "path1".
        item(gallery, R.id.PagerRecView, 1).performClick();
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(olderVideo, open.getStringExtra("path1"));

        VideoPalyerAcivity player = Robolectric.buildActivity(VideoPalyerAcivity.class, open).setup().get();
        ShadowVideoView video = shadowOf(player.videoView);
        assertTrue(player.videoView.isPlaying());
        // A 65,000 ms duration shows as 01:05: 65 seconds is 1 minute 5 seconds.
        video.setDuration(65_000);
        // The prepared callback is where the seek bar maximum and the end label are set, so it is
        // called by hand after the duration.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(65_000, player.seekBar.getMax());
        assertEquals("01:05", ((TextView) player.findViewById(R.id.tvEndDuration)).getText().toString());

        player.findViewById(R.id.llplay).performClick();
        assertFalse(player.videoView.isPlaying());
        assertEquals(View.VISIBLE, player.playButton.getVisibility());
        player.findViewById(R.id.llplay).performClick();
        assertTrue(player.videoView.isPlaying());

        SeekBar seekBar = player.seekBar;
        // Treated as a user drag (fromUser true) to 30,000 ms, so the video seeks there and the
        // start label reads 00:30.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30_000, true);
        assertEquals(30_000, player.videoView.getCurrentPosition());
        assertEquals("00:30", player.startDurationText.getText().toString());

        // This button shares the current video rather than deleting it.
        player.findViewById(R.id.imgDelete).performClick();
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/a.mp4"));

        player.findViewById(R.id.imgBack).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void showsNoImagesWhenDownloadFolderCannotBeListed() throws IOException {
        // It exists, but listing it gives null, as for a folder the app may not read.
        AppUtils.imageDownloadDir = File.createTempFile("Image", null);
        // A listing that returns null must end in the no-data text and must not fail.
        Robolectric.buildActivity(GallaryActivity.class).setup();

        assertEquals(View.VISIBLE, ImageListFragment.instance.noDataText.getVisibility());
    }

    @Test
    public void deletesTheChosenImageAfterStatusesWereOpened() {
        GallaryActivity activity = Robolectric.buildActivity(GallaryActivity.class).setup().get();
        ImageListFragment images = ImageListFragment.instance;
        // Clears the shared status Uri before the statuses screen opens, so that screen starts
        // from no granted folder.
        HomeScreenActivity.currentUri = null;
        // Opening the statuses screen must not change which list the gallery's delete acts on.
        Robolectric.buildActivity(WhatAppActivity.class).setup();

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // Position 1 is x.jpg; only it may be deleted, and y.jpg must stay recorded.
        item(activity, R.id.recyclerViewImage, 1).findViewById(R.id.btn_delete).performClick();
        approveDeleteRequest(activity, 1111);
        activity.onActivityResult(1111, Activity.RESULT_OK, null);
        assertEquals(Collections.singletonList(newerImage), images.mediaPaths);
        assertFalse(database.isDownload(olderImage));
        assertTrue(database.isDownload(newerImage));
    }
}
