/*
 * Runs the download path end to end under Robolectric against a local MockWebServer. The server
 * serves a 256 KiB patterned video, slowly and with Range support, plus pages that embed video in
 * the forms the browser recognises. Tests drive the browser fragment by firing WebView callbacks
 * by hand and start ServieToDownload themselves, because Robolectric only records started
 * services. They then poll the service's static lists and the files on disk while idling the main
 * looper. Those static lists outlive a test, so setUp clears them and the download count first.
 */
package com.daldelin.highqulityvideodownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldelin.highqulityvideodownload.activity.GallaryActivity;
import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;
import com.daldelin.highqulityvideodownload.activity.VideoDownloagingActivity;
import com.daldelin.highqulityvideodownload.model.DownlodeDatabase;
import com.daldelin.highqulityvideodownload.utils.ServieToDownload;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Filled with (byte)(i * 31), so each 256-byte stretch holds every byte value; a dropped,
     * repeated or shifted chunk makes the final comparison fail.
     */
    private static final byte[] VIDEO = new byte[256 * 1024];
    private MockWebServer server;
    /**
     * Each video request's Range header in arrival order, with "null" for a request that sent
     * none.
     */
    private final ArrayList<String> ranges = new ArrayList<>();

    static {
        for (int i = 0; i < VIDEO.length; i++) {
            VIDEO[i] = (byte) (i * 31);
        }
    }

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        // Makes AsyncTask work run synchronously on the thread that executes it, so results exist
        // as soon as execute returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (ArrayList<?> list : Arrays.asList(ServieToDownload.downloadIds, ServieToDownload.fileNames, ServieToDownload.mediaUrls,
                ServieToDownload.sourceUrls, ServieToDownload.sizes, ServieToDownload.progressList, ServieToDownload.statuses,
                ServieToDownload.progflag, ServieToDownload.downloadList)) {
            list.clear();
        }
        ServieToDownload.downloadCount = 0;
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Any .mp4 path serves the video unless it contains "gone", which falls through to
                // the 404 below.
                if (path.endsWith(".mp4") && !path.contains("gone")) {
                    String range = request.getHeader("Range");
                    ranges.add(String.valueOf(range));
                    // Stripping non-digits turns the open-ended "bytes=65536-" into 65536, which
                    // is answered with 206 and the remaining 196608 bytes; no header means 200
                    // from offset 0.
                    int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                    return new MockResponse().setResponseCode(range == null ? 200 : 206).setHeader("Content-Type", "video/mp4")
                            .setBody(new Buffer().write(VIDEO, from, VIDEO.length - from)).throttleBody(8 * 1024, 100, TimeUnit.MILLISECONDS);
                }
                if (path.contains("vimeo.com/")) {
                    // A playerConfig with two progressive qualities whose URLs point back at this
                    // server.
                    return page("<script>window.playerConfig = {\"request\":{\"files\":{\"progressive\":[{\"quality\":\"360p\",\"url\":\""
                            + url("/v/360.mp4") + "\"},{\"quality\":\"720p\",\"url\":\"" + url("/v/720.mp4") + "\"}]}}};</script>");
                }
                if (path.contains("dailymotion.com/")) {
                    // An HLS "auto" entry and one 480 MP4 entry; the test expects only the MP4 to
                    // become a format.
                    return page("<script>var __PLAYER_CONFIG__ = {\"metadata\":{\"qualities\":{\"auto\":[{\"type\":\"application/x-mpegURL\",\"url\":\""
                            + url("/d/auto.m3u8") + "\"}],\"480\":[{\"type\":\"video/mp4\",\"url\":\"" + url("/d/480.mp4") + "\"}]}}};</script>");
                }
                if (path.equals("/watch")) {
                    // A plain video tag with a relative source URL and a label.
                    return page("<video controls><source src=\"/media/clip.mp4\" type=\"video/mp4\" label=\"720p\"></video>");
                }
                return path.contains("gone") ? new MockResponse().setResponseCode(404) : page("<p>No video here</p>");
            }
        });
        // Port 0 picks any free port; url() builds absolute addresses from it.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static MockResponse page(String body) {
        return new MockResponse().setBody("<html><head><title>Video page</title></head><body>" + body + "</body></html>");
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    /**
     * Polls for about 10 s at most (1000 passes of 10 ms), idling the main looper each time so
     * results posted by download threads are applied, then fails if the condition still does not
     * hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private static HomeScreenActivity home() {
        HomeScreenActivity activity = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** What a real WebView reports while it shows a page. */
    private static void visit(BrowserFragment fragment, String page) {
        // Robolectric's WebView neither loads pages nor calls its clients, so the start, title and
        // finish callbacks are fired here in a real WebView's order.
        fragment.loadUrl(page);
        shadowOf(fragment.webView).getWebViewClient().onPageStarted(fragment.webView, page, null);
        shadowOf(fragment.webView).getWebChromeClient().onReceivedTitle(fragment.webView, "Video page");
        shadowOf(fragment.webView).getWebViewClient().onPageFinished(fragment.webView, page);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int drawableOf(BrowserFragment fragment) {
        // The resource id that the icon's current drawable was created from: ic_download_e when a
        // video was found, ic_download_d otherwise.
        return shadowOf(fragment.downloadIcon.getDrawable()).getCreatedFromResId();
    }

    /** Taps the download icon and returns the format sheet that the chosen task shows. */
    private static Dialog formats(BrowserFragment fragment) {
        fragment.downloadIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    private static void runStartedService() {
        Application app = RuntimeEnvironment.getApplication();
        // Takes the next recorded startService intent, checks that it targets ServieToDownload,
        // and creates and starts that service by hand.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ServieToDownload.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(ServieToDownload.class, started).create().startCommand(0, 1);
    }

    private static VideoDownloagingActivity downloadsScreen() {
        return Robolectric.buildActivity(VideoDownloagingActivity.class).setup().get();
    }

    /** The first row as the list's periodic redraw shows it: a draw binds the status the previous one read. */
    private static View row(VideoDownloagingActivity activity) {
        ListView list = activity.findViewById(R.id.lv);
        VideoDownloagingActivity.adapter.getView(0, null, list);
        return VideoDownloagingActivity.adapter.getView(0, null, list);
    }

    private static File temp(String name) {
        // Where the partial file is written while a download runs: the DOWNLOADER folder under the
        // public Downloads directory.
        return new File(FileUtils.buildPath(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "DOWNLOADER").getPath(), name));
    }

    @Test
    public void aVideoOnAPageIsDetectedChosenDownloadedAndSaved() throws Exception {
        HomeScreenActivity activity = home();
        BrowserFragment fragment = HomeScreenActivity.currentBrowserFragment;
        visit(fragment, url("/watch"));
        // The relative source is resolved against the page to an absolute URL.
        assertEquals(url("/media/clip.mp4"), fragment.url);
        assertEquals(R.drawable.ic_download_e, drawableOf(fragment));

        Dialog sheet = formats(fragment);
        ListView list = sheet.findViewById(R.id.format_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("720p", list.getAdapter().getItem(0));
        sheet.findViewById(R.id.format_download).performClick();
        // Download without a chosen format only shows this toast and leaves the sheet open.
        assertEquals("Please select formate", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 0, 0);
        sheet.findViewById(R.id.format_download).performClick();
        assertFalse(sheet.isShowing());
        // Starting a download closes the sheet and turns the icon back to its idle drawable.
        assertEquals(R.drawable.ic_download_d, drawableOf(fragment));
        runStartedService();

        activity.findViewById(R.id.fldownload).performClick();
        Intent screen = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDownloagingActivity.class.getName(), screen.getComponent().getClassName());
        VideoDownloagingActivity downloads = Robolectric.buildActivity(VideoDownloagingActivity.class, screen).setup().get();
        assertEquals(View.VISIBLE, downloads.listView.getVisibility());
        View row = row(downloads);
        // The file name comes from the page title "Video page", with the space replaced, and the
        // row shows the page URL, not the media URL.
        assertEquals("Video_page.mp4", ((TextView) row.findViewById(R.id.item_text_title)).getText().toString());
        assertEquals(url("/watch"), ((TextView) row.findViewById(R.id.item_text_url)).getText().toString());

        // The service removes a finished download's id from its lists, so an empty list means the
        // transfer and the move are done.
        waitFor(() -> ServieToDownload.downloadIds.isEmpty());
        File saved = new File(AppUtils.videoDownloadDir, "Video_page.mp4");
        assertArrayEquals(VIDEO, Files.readAllBytes(saved.toPath()));
        Robolectric.buildActivity(GallaryActivity.class).setup();
        assertEquals(Arrays.asList(saved.getAbsolutePath()), VideoListFragment.instance.paths);
        // The saved database record keeps the page URL.
        assertEquals(url("/watch"), new DownlodeDatabase(activity).getDownload().get(0).url);
    }

    @Test
    public void aPageWithoutVideoShowsTheHint() {
        HomeScreenActivity activity = home();
        BrowserFragment fragment = HomeScreenActivity.currentBrowserFragment;
        visit(fragment, url("/plain"));
        // A page without a video leaves the url empty, and tapping the icon then opens the hint
        // dialog instead of the format sheet.
        assertEquals("", fragment.url);
        fragment.downloadIcon.performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertNotNull(hint.findViewById(R.id.dismissDilog));
        hint.findViewById(R.id.dismissDilog).performClick();
        assertFalse(hint.isShowing());
        assertEquals(R.drawable.ic_download_d, drawableOf(fragment));

        // A null url is handled like an empty one.
        fragment.url = null;
        fragment.downloadIcon.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void videoSitePagesGiveTheirFormats() {
        home();
        BrowserFragment fragment = HomeScreenActivity.currentBrowserFragment;
        visit(fragment, url("/vimeo.com/76979871"));
        assertEquals(url("/vimeo.com/76979871"), fragment.url);
        formats(fragment);
        assertEquals(Arrays.asList(url("/v/360.mp4"), url("/v/720.mp4")), Arrays.asList(fragment.formatList.get(0).getUrl(), fragment.formatList.get(1).getUrl()));
        assertEquals("720p", fragment.formatList.get(1).getIconName());

        // The second page replaces the first one's formats rather than adding to them; the 480 key
        // becomes the "480p" label.
        visit(fragment, url("/dailymotion.com/video/x7tgad0"));
        formats(fragment);
        assertEquals(1, fragment.formatList.size());
        assertEquals(url("/d/480.mp4"), fragment.formatList.get(0).getUrl());
        assertEquals("480p", fragment.formatList.get(0).getIconName());
    }

    @Test
    public void anEmptyDownloadsScreenLeadsToTheSavedFilesAndBack() {
        VideoDownloagingActivity activity = downloadsScreen();
        // With no downloads, only the empty-state text is shown.
        assertEquals(View.VISIBLE, activity.noDataText.getVisibility());
        assertEquals(View.GONE, activity.listView.getVisibility());
        assertEquals(activity.getString(R.string.downloading), VideoDownloagingActivity.titleText.getText().toString());
        activity.saveLayout.performClick();
        assertEquals(GallaryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.backIcon.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseStopsTheTransferAndResumeAsksForTheRest() throws Exception {
        VideoDownloagingActivity activity = downloadsScreen();
        Robolectric.buildService(ServieToDownload.class, new Intent().putExtra("key", url("/media/long.mp4")).putExtra("name", "Long"))
                .create().startCommand(0, 1);
        // Waits until bytes reach the temp file, so the pause lands after the transfer has begun.
        waitFor(() -> temp("Long.mp4").length() > 0);
        View row = row(activity);
        row.findViewById(R.id.item_btn).performClick();
        int id = ServieToDownload.downloadIds.get(0);
        assertEquals(DownloadStatus.PAUSED, DownloadControls.getStatus(id));
        assertEquals(View.VISIBLE, row.findViewById(R.id.icon).getVisibility());
        // Two readings 300 ms apart prove the transfer stopped; at 8 KiB per 100 ms a running
        // transfer would have added about 24 KiB.
        Thread.sleep(300);
        long part = temp("Long.mp4").length();
        Thread.sleep(300);
        assertEquals(part, temp("Long.mp4").length());
        assertTrue(part < VIDEO.length);

        // Resuming resets the row's progress flag and restarts the transfer from where it stopped.
        row(activity).findViewById(R.id.icon).performClick();
        assertEquals(false, ServieToDownload.progflag.get(0));
        waitFor(() -> ServieToDownload.downloadIds.isEmpty());
        // The last request asks from the partial file's length, for example "bytes=98304-" after
        // 96 KiB, so only the rest is fetched and appended.
        assertEquals("bytes=" + part + "-", ranges.get(ranges.size() - 1));
        assertArrayEquals(VIDEO, Files.readAllBytes(new File(AppUtils.videoDownloadDir, "Long.mp4").toPath()));
    }

    @Test
    public void cancelAsksThenDropsTheRowAndTheTempFile() throws Exception {
        VideoDownloagingActivity activity = downloadsScreen();
        Robolectric.buildService(ServieToDownload.class, new Intent().putExtra("key", url("/media/drop.mp4")).putExtra("name", "Drop"))
                .create().startCommand(0, 1);
        waitFor(() -> temp("Drop.mp4").length() > 0);
        int id = ServieToDownload.downloadIds.get(0);
        row(activity).findViewById(R.id.tvclose).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Cancel in the dialog keeps the row and the download.
        ask.findViewById(R.id.tvCAncel).performClick();
        assertEquals(1, VideoDownloagingActivity.adapter.getCount());

        row(activity).findViewById(R.id.tvclose).performClick();
        // Stop drops the row at once and clears the tracked status.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvStop).performClick();
        assertEquals(0, VideoDownloagingActivity.adapter.getCount());
        assertEquals(DownloadStatus.UNKNOWN, DownloadControls.getStatus(id));
        waitFor(() -> !temp("Drop.mp4").exists() && ServieToDownload.downloadList.isEmpty());
        // A second check after 300 ms shows that no late write from the transfer thread recreates
        // the deleted file.
        Thread.sleep(300);
        assertFalse(temp("Drop.mp4").exists());
        assertFalse(new File(AppUtils.videoDownloadDir, "Drop.mp4").exists());
    }

    @Test
    public void aFailedDownloadIsStartedAgainFromItsRow() throws Exception {
        VideoDownloagingActivity activity = downloadsScreen();
        // The server answers 404 for this path, so the download fails at once; no name is given.
        Robolectric.buildService(ServieToDownload.class, new Intent().putExtra("key", url("/media/gone.mp4")))
                .create().startCommand(0, 1);
        int id = ServieToDownload.downloadIds.get(0);
        waitFor(() -> DownloadControls.getStatus(id) == DownloadStatus.UNKNOWN);
        View row = row(activity);
        assertEquals(View.VISIBLE, row.findViewById(R.id.icon).getVisibility());
        // Retrying removes the failed row and starts the service again with the same media URL.
        row.findViewById(R.id.icon).performClick();
        assertEquals(0, VideoDownloagingActivity.adapter.getCount());
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(url("/media/gone.mp4"), again.getStringExtra("key"));
    }
}
