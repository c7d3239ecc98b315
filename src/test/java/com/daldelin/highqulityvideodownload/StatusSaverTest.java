/*
 * Tests the status list, image viewer and video player screens against a document tree that
 * StatusTreeProvider serves from a temporary .Statuses folder. setUp registers the providers,
 * makes AsyncTask work run inline, takes a persistable read grant on the tree and stores the tree
 * URI under the preference key "path1". A typical test fills the folder, builds WhatAppActivity,
 * taps an item in one of its RecyclerViews, and builds the viewer from the intent that was
 * started. It then checks list order, copied bytes, DownlodeDatabase rows, icon resource ids and
 * share intents. Several tests set SDK_INT to 29 to check the pre-Android-11 behaviour their names
 * describe.
 */
package com.daldelin.highqulityvideodownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;
import com.daldelin.highqulityvideodownload.activity.WhatAppActivity;
import com.daldelin.highqulityvideodownload.activity.WpImageViewActivity;
import com.daldelin.highqulityvideodownload.activity.WpVideoActivity;
import com.daldelin.highqulityvideodownload.model.DownlodeDatabase;
import com.google.android.exoplayer2.Player;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    /**
     * An encoded PNG image, decoded with flag 0 (Base64.DEFAULT), used as the content of image
     * statuses so they decode as real images.
     */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR42mM4IScHRAwQCgAfJgQRSo6NIAAAAABJRU5ErkJggg==", 0);

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private Uri tree;
    private File statuses;

    @Before
    public void setUp() throws IOException {
        MediaStoreProvider.register();
        // The inline executor runs AsyncTask background work on the calling thread, so a save
        // started by a click has finished before the next assertion.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        statuses = temp.newFolder(".Statuses");
        tree = StatusTreeProvider.register(statuses);
        context.getContentResolver().takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // commit() writes synchronously, so the tree URI is stored before any activity in the test
        // is built.
        context.getSharedPreferences(context.getPackageName(), 0).edit().putString("path1", tree.toString()).commit();
        // The static field is cleared so a URI left by an earlier test in the same JVM does not
        // carry over.
        HomeScreenActivity.currentUri = null;
    }

    /**
     * The last-modified time is set after writing, because writing stamps the current time; these
     * fixed times decide the newest-first order the tests assert.
     */
    private void status(String name, long time, byte[] content) throws IOException {
        File file = new File(statuses, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        file.setLastModified(time);
    }

    /**
     * Builds the same form StatusTreeProvider gives a child document (tree URI plus ROOT + name),
     * so it compares equal to the paths the fragments hold.
     */
    private String document(String name) {
        return DocumentsContract.buildDocumentUriUsingTree(tree, StatusTreeProvider.ROOT + name).toString();
    }

    /**
     * Among the media files the times give new.jpg (4,000,000) > old.jpg (2,000,000) and new.mp4
     * (3,000,000) > old.mp4 (1,000,000). .nomedia is the newest of all, yet the tests expect it in
     * neither list. The mp4 files hold three plain bytes, and only the jpg files hold decodable
     * image data.
     */
    private void fillStatuses() throws IOException {
        status("old.mp4", 1_000_000L, new byte[]{1, 2, 3});
        status("new.mp4", 3_000_000L, new byte[]{4, 5, 6});
        status("old.jpg", 2_000_000L, PNG);
        status("new.jpg", 4_000_000L, PNG);
        status(".nomedia", 5_000_000L, new byte[]{0});
    }

    private static View item(Activity activity, int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers use this only after setup() has laid the list out.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int iconOf(ImageView view) {
        // Compares icons by the drawable resource id Robolectric records at inflation, not by
        // pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsStatusesOfTheGrantedTreeNewestFirst() throws IOException {
        fillStatuses();
        Robolectric.buildActivity(WhatAppActivity.class).setup();

        // Each list holds exactly two entries: the folder's files are split by extension between
        // the two fragments, ordered newest first, and .nomedia is excluded.
        assertEquals(Arrays.asList(document("new.mp4"), document("old.mp4")), VideoListFragment.instance.paths);
        assertEquals(Arrays.asList(document("new.jpg"), document("old.jpg")), ImageListFragment.instance.mediaPaths);
    }

    @Test
    public void showsEmptyStateWithoutStatuses() {
        Robolectric.buildActivity(WhatAppActivity.class).setup();

        assertEquals(View.VISIBLE, VideoListFragment.instance.emptyView.getVisibility());
        assertEquals(View.VISIBLE, ImageListFragment.instance.noDataText.getVisibility());
    }

    @Test
    public void savesAndSharesStatusImage() throws IOException {
        fillStatuses();
        WhatAppActivity list = Robolectric.buildActivity(WhatAppActivity.class).setup().get();
        // Position 0 is new.jpg because the image list is newest first.
        item(list, R.id.recyclerViewImage, 0).findViewById(R.id.statusItem_imageView).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        WpImageViewActivity viewer = Robolectric.buildActivity(WpImageViewActivity.class, open).setup().get();
        assertEquals(R.drawable.ic_download_e, iconOf(viewer.downloadIcon));

        viewer.findViewById(R.id.rlDownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The copy keeps the status file name, and the database row is keyed by the full path
        // string of the saved file.
        File saved = new File(AppUtils.imageDownloadDir, "new.jpg");
        assertTrue(new DownlodeDatabase(context).isDownload(saved.toString()));
        assertTrue(saved.length() > 0);
        assertEquals(R.drawable.ic_download_d, iconOf(viewer.downloadIcon));

        viewer.findViewById(R.id.shareIMAge).performClick();
        // The share goes through a chooser, so the actual share intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/Image/new.jpg"));

        // A fresh viewer built from the same intent still shows the downloaded icon, so that state
        // comes from the database and not from the first viewer. Scrolling to position 1 (old.jpg,
        // never saved) must switch the icon back to ic_download_e; the 2 s idle lets the smooth
        // scroll and page change finish.
        WpImageViewActivity again = Robolectric.buildActivity(WpImageViewActivity.class, open).setup().get();
        assertEquals(R.drawable.ic_download_d, iconOf(again.downloadIcon));
        again.imageList.smoothScrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, again.currentPosition);
        assertEquals(R.drawable.ic_download_e, iconOf(again.downloadIcon));
    }

    @Test
    public void playsPausesSavesAndSharesStatusVideo() throws IOException {
        fillStatuses();
        WhatAppActivity list = Robolectric.buildActivity(WhatAppActivity.class).setup().get();
        // Position 0 is new.mp4, and the player is expected to start playing as soon as it is set
        // up.
        item(list, R.id.PagerRecView, 0).performClick();
        WpVideoActivity video = Robolectric.buildActivity(WpVideoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(video.player.getPlayWhenReady());

        View page = item(video, R.id.PagerRecView, 0);
        // Each tap on the page toggles playWhenReady, and the play button is visible while
        // playback is paused.
        page.performClick();
        assertFalse(video.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, video.playButton.getVisibility());
        page.performClick();
        assertTrue(video.player.getPlayWhenReady());

        page.findViewById(R.id.rlDownload).performClick();
        // videoDownloadPath ends in a separator, so appending the name gives the file path. The
        // database row uses that same string, and the copy must match the source bytes exactly.
        File saved = new File(AppUtils.videoDownloadPath, "new.mp4");
        assertTrue(new DownlodeDatabase(context).isDownload(AppUtils.videoDownloadPath + "new.mp4"));
        assertArrayEquals(new byte[]{4, 5, 6}, Files.readAllBytes(saved.toPath()));
        assertEquals(R.drawable.ic_download_d, iconOf(page.findViewById(R.id.igDownload)));

        page.findViewById(R.id.rlShare).performClick();
        Intent share = shadowOf(video).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/Video/new.mp4"));

        // Calling the listener directly with STATE_ENDED stands for the end of playback. After 2 s
        // of looper time the activity has moved on to index 1, which is old.mp4.
        video.new PlayerListener().onPlayerStateChanged(true, Player.STATE_ENDED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, video.currentIndex);
    }

    @Test
    public void showsEmptyStateWhenStatusFolderCannotBeListed() throws IOException {
        // AppUtils.whatsAppStatusDir is static and shared by later tests, so it is restored in the
        // finally block.
        File statusDir = AppUtils.whatsAppStatusDir;
        try {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
            // It exists, but listing it gives null, as for a folder the app may not read.
            AppUtils.whatsAppStatusDir = temp.newFile("Statuses");
            Robolectric.buildActivity(WhatAppActivity.class).setup();

            assertEquals(View.VISIBLE, VideoListFragment.instance.emptyView.getVisibility());
            assertEquals(View.VISIBLE, ImageListFragment.instance.noDataText.getVisibility());
        } finally {
            AppUtils.whatsAppStatusDir = statusDir;
        }
    }

    @Test
    public void sharingAnUnsavedStatusImageSharesAnImage() throws IOException {
        fillStatuses();
        WhatAppActivity list = Robolectric.buildActivity(WhatAppActivity.class).setup().get();
        item(list, R.id.recyclerViewImage, 0).findViewById(R.id.statusItem_imageView).performClick();
        WpImageViewActivity viewer = Robolectric.buildActivity(WpImageViewActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

        viewer.findViewById(R.id.shareIMAge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("image/*", ((Intent) shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void sharesStatusImageBelowAndroid11() throws IOException {
        // This test uses a plain file under external storage rather than the tree, and passes its
        // path in the "mylist" extra.
        File image = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses/new.jpg");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), PNG);
        Intent open = new Intent(context, WpImageViewActivity.class).putExtra("mylist", new ArrayList<>(Collections.singletonList(image.getPath())));
        WpImageViewActivity viewer = Robolectric.buildActivity(WpImageViewActivity.class, open).setup().get();
        // SDK_INT changes only after setup, so just the share click runs under API 29.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);

        viewer.findViewById(R.id.shareIMAge).performClick();
        Intent started = shadowOf(viewer).getNextStartedActivity();
        assertNotNull(started);
        Intent share = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/.Statuses/new.jpg"));
    }

    @Test
    public void failedVideoSaveIsNotRecordedAndCanBeRetried() throws IOException {
        fillStatuses();
        WhatAppActivity list = Robolectric.buildActivity(WhatAppActivity.class).setup().get();
        item(list, R.id.PagerRecView, 0).performClick();
        WpVideoActivity video = Robolectric.buildActivity(WpVideoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        View page = item(video, R.id.PagerRecView, 0);
        String saved = AppUtils.videoDownloadPath + "new.mp4";
        // The status expires after the list was read: the save cannot read it.
        assertTrue(new File(statuses, "new.mp4").delete());

        page.findViewById(R.id.rlDownload).performClick();
        // No row may be written when the source cannot be read.
        assertFalse(new DownlodeDatabase(context).isDownload(saved));

        // Writing the file back and tapping the same page again must now succeed, so a failed save
        // leaves nothing behind that blocks a retry.
        status("new.mp4", 3_000_000L, new byte[]{4, 5, 6});
        page.findViewById(R.id.rlDownload).performClick();
        assertTrue(new DownlodeDatabase(context).isDownload(saved));
        assertArrayEquals(new byte[]{4, 5, 6}, Files.readAllBytes(new File(saved).toPath()));
    }

    @Test
    public void failedVideoCopyBelowAndroid11IsNotRecorded() throws IOException {
        fillStatuses();
        // A plain file path in "mylist", not a document URI.
        Intent open = new Intent(context, WpVideoActivity.class).putExtra("mylist", new ArrayList<>(Collections.singletonList(new File(statuses, "new.mp4").getPath())));
        WpVideoActivity video = Robolectric.buildActivity(WpVideoActivity.class, open).setup().get();
        // A file where the download folder should be: the copy cannot be written.
        AppUtils.videoDownloadPath = temp.newFile("Video").getPath() + File.separator;
        // SDK_INT changes after setup, so only the save click runs under API 29.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);

        item(video, R.id.PagerRecView, 0).findViewById(R.id.rlDownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new DownlodeDatabase(context).isDownload(AppUtils.videoDownloadPath + "new.mp4"));
        // Besides writing no row, the failure must be reported in a toast whose text starts with
        // "Download error".
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download error"));
    }
}
