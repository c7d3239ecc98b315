/*
 * Shows a list of videos as full-height pages that snap one at a time, plays the page in view with
 * ExoPlayer, and saves or shares the video on that page. Paths or content URIs arrive in the
 * intent extra "mylist", with a start index in "position". The scroll listener turns the scroll
 * offset into a page index; whenever the index changes, it releases the old player and builds a
 * new one bound to that page's views. PlayerListener shows the spinner while buffering, and at the
 * end of a video it posts a ScrollRunnable for the next index, finishing the activity after the
 * last one. Taps from VideoPagerAdapter reach onItemClick: on API 30 and up
 * FileDownloader.saveVideo writes the file and DownlodeDatabase records it, on older versions
 * FileCopyTask copies it, and the static shareOnSave flag makes shareSavedVideo open a share
 * chooser once a save succeeds.
 */
package com.daldelin.highqulityvideodownload.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.daldelin.highqulityvideodownload.Ads.AppOpenManagerNew;
import com.daldelin.highqulityvideodownload.Ads.MainApplication;
import com.daldelin.highqulityvideodownload.BaseActivity;
import com.daldelin.highqulityvideodownload.R;
import com.daldelin.highqulityvideodownload.InterstitialAdManager;
import com.daldelin.highqulityvideodownload.PageProgressUpdater;
import com.daldelin.highqulityvideodownload.VideoClickListener;
import com.daldelin.highqulityvideodownload.PermissionDialogListener;
import com.daldelin.highqulityvideodownload.model.DownlodeDatabase;
import com.daldelin.highqulityvideodownload.VideoPagerAdapter;
import com.daldelin.highqulityvideodownload.PermissionUtils;
import com.daldelin.highqulityvideodownload.AppConfig;
import com.daldelin.highqulityvideodownload.AppFlags;
import com.daldelin.highqulityvideodownload.FileDownloader;
import com.daldelin.highqulityvideodownload.AppPrefs;
import com.daldelin.highqulityvideodownload.IntentExtras;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import static com.daldelin.highqulityvideodownload.IntentExtras.videoDownloadDir;
import static com.daldelin.highqulityvideodownload.IntentExtras.videoDownloadPath;

/**
 * Acts as the VideoPagerAdapter callback, so download, back and share taps on a page arrive in
 * onItemClick. Its own Player.EventListener overrides at the end only forward to the interface
 * defaults; page playback events are handled by the PlayerListener instances attached to each new
 * player.
 */
public class WpVideoActivity extends BaseActivity implements VideoPagerAdapter.AdapterCallback, com.google.android.exoplayer2.Player.EventListener {

    /**
     * Reset to false each time a new page's player is built, and copied into a local when a video
     * ends.
     */
    public static boolean playbackEnded;

    /**
     * Static flag read by shareSavedVideo. Set only by the share button on API 30+, and cleared
     * once the chooser has been launched or the save has failed.
     */
    public static boolean shareOnSave;
    /**
     * Vertical layout manager of the pager; onScrolled asks it for the view of the page that just
     * became current.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Replaced with a fresh Handler on every page change, then used to post the progress updater
     * for that page.
     */
    public Handler handler;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    public ArrayList<String> videoList;
    public int startPosition = 0;
    /**
     * Request code matched in onRequestPermissionsResult and reused when storage permission is
     * asked for again.
     */
    private static final int MY_PERMISSION = 123;
    public VideoPagerAdapter adapter;
    /**
     * Starts at -1 so the first onScrolled always sees a different page index (the computed index
     * is never negative) and starts playback.
     */
    public int currentIndex = -1;
    public String shareMessage;
    public String videoName;
    public FrameLayout addLayout;
    public LinearLayout bannerLayout;
    public AdView adView;
    public PlayerView playerView;
    public SimpleExoPlayer player;
    public ImageView playButton;
    /**
     * Holds the source file of the playing page after a page change, and the destination path in
     * the download folder after an item tap.
     */
    public File currentFile;
    /**
     * Records saved videos by path; isDownload lookups against it keep a video from being saved
     * twice.
     */
    public DownlodeDatabase downloadDatabase;

    public FileDownloader fileDownloader;
    public Runnable progressRunnable;
    public DefaultTrackSelector.Parameters trackParameters;
    public DefaultTrackSelector trackSelector;

    /**
     * Copies the video at position into videoDownloadPath off the main thread. doInBackground
     * returns null on success, or an error text that onPostExecute shows instead of recording the
     * file.
     */
    public class FileCopyTask extends AsyncTask<String, Integer, String> {
        /**
         * Index into videoList of the video to copy, fixed when the task is created in
         * onItemClick.
         */
        int position;
        private Context context;

        public FileCopyTask(Context context, int position) {
            this.context = context;
            this.position = position;
        }

        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);


        }

        /**
         * Runs on a background thread, so every toast it shows is posted through runOnUiThread.
         */
        @Override
        protected String doInBackground(String... urls) {
            // Makes sure the download folder exists; if mkdirs fails, a toast is shown and the
            // creation is tried once more before copying goes ahead.
            File dirPath = videoDownloadDir;
            if (!dirPath.exists())
                if (!dirPath.mkdirs()) {
                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), "sorry can not make dir", Toast.LENGTH_LONG).show());
                    dirPath.mkdirs();
                }
            // The destination keeps the source's last path segment, e.g. a source
            // ".../Statuses/abc.mp4" is copied to videoDownloadPath + "/abc.mp4"; the name goes
            // into the activity field so onPostExecute can record it.
            File currentFile = new File(videoList.get(position));
            downloadedFileName = currentFile.getName();
            currentFile.toString();
            File newFile = new File(videoDownloadPath + "/" + downloadedFileName);
            currentFile.toString();
            newFile.toString();

            try {
                // When the destination already exists, nothing is copied, a "successful" toast is
                // shown and the method falls through to return null, so onPostExecute still runs
                // its success path.
                if (!newFile.exists()) {
                    if (currentFile.exists()) {
                        InputStream in = new FileInputStream(currentFile);
                        OutputStream out = new FileOutputStream(newFile);

                        // Percent for publishProgress: with a 2048000-byte file and 512000 bytes
                        // read so far, 512000 * 100 / 2048000 = 25. The math is done in long, so
                        // large files don't overflow before the division.
                        long fileLength = currentFile.length();
                        long total = 0;
                        byte[] buffer = new byte[1024];
                        int bytesRead;
                        // read returns -1 at end of stream, which ends the loop; 1 KB is copied
                        // per pass.
                        while ((bytesRead = in.read(buffer)) > 0) {
                            total += bytesRead;

                            // Skips progress when the reported length is 0, which would otherwise
                            // divide by zero.
                            if (fileLength > 0) {
                                publishProgress((int) (total * 100 / fileLength));
                            }

                            out.write(buffer, 0, bytesRead);
                        }
                        in.close();
                        out.close();
                        return null;
                    }
                    return currentFile + " not found";
                } else {
                    runOnUiThread(() -> Toast.makeText(WpVideoActivity.this, "successful", Toast.LENGTH_SHORT).show());
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A partly written copy is removed, so a later tap copies it again.
                newFile.delete();
                return e.toString();
            }
            // An I/O error or a missing source returns its description above, which onPostExecute
            // shows instead of recording the file. Every other path returns null.
            return null;
        }

        /**
         * Runs on the main thread with the text returned by doInBackground; null means the copy
         * succeeded or the file was already there.
         */
        @Override
        protected void onPostExecute(String error) {
            // On failure the toast is the only effect: no database row, no media scan and no
            // playback resume.
            if (error != null) {
                Toast.makeText(context, "Download error: " + error, Toast.LENGTH_LONG).show();
                return;
            } else {
                SimpleDateFormat format = IntentExtras.dateFormat;
                // Playback of the current page was not stopped by the copy, so this only makes
                // sure it plays and rebinds the adapter.
                resumePlayer();
            }
            Toast.makeText(context, "Video download sucessfull", Toast.LENGTH_SHORT).show();
            playButton.setVisibility(View.GONE);
            // Records the saved file so later download taps find it through isDownload and report
            // it as already saved.
            downloadDatabase.insertDownloder(downloadedFileName, videoDownloadPath+downloadedFileName," ");
            MediaScannerConnection.scanFile(WpVideoActivity.this, new String[]{videoDownloadPath + downloadedFileName}, null,
                    new MediaScanListener(this));

            String fileString = videoDownloadPath + downloadedFileName;
            File mediaFile = new File(fileString);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(mediaFile);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);



        }
    }


    /**
     * Creates a new AdMob banner for idKey, passes the content rating from AppPrefs as the
     * max_ad_content_rating network extra, and loads it. The layout is only filled once the ad has
     * loaded, and each load, failure and click is logged to Firebase Analytics and Yandex Metrica.
     */
    public void loadBannerAd(final Context context,final String idKey, LinearLayout linearLayout) {

        adView = new AdView(context);
        adView.setAdUnitId(idKey);
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", AppPrefs.contentRating);
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        adView.setAdSize(AdSize.BANNER);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                MainApplication.firebaseAnalytics.logEvent("Banner_onAdLoaded", new Bundle());
                YandexMetrica.reportEvent("Banner_onAdLoaded");
                // Clears the container first, so a reloaded banner replaces the old one instead of
                // stacking below it.
                linearLayout.removeAllViews();
                linearLayout.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {
                MainApplication.firebaseAnalytics.logEvent("Banner_onAdFailedToLoad", new Bundle());
                YandexMetrica.reportEvent("Banner_onAdFailedToLoad");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                MainApplication.firebaseAnalytics.logEvent("Banner_onAdClicked", new Bundle());
                YandexMetrica.reportEvent("Banner_onAdClicked");
                // A click starts a fresh banner request, which replaces the adView field; the
                // clicked banner stays visible until the new one loads and swaps in.
                loadBannerAd(context,idKey, linearLayout);
            }

        });
    }


    /**
     * Attached to each player built in onScrolled; drives auto-advance at the end of a video and
     * the spinner and play-button visibility.
     */
    public class PlayerListener implements Player.EventListener {
        /**
         * Reference to the enclosing activity, available to code holding this listener, such as
         * the ScrollRunnable created with it.
         */
        public final WpVideoActivity activity = WpVideoActivity.this;


        @Override
        public void onPlayerStateChanged(boolean playWhenReady, @Player.State int state) {

            switch (state) {
                case Player.STATE_ENDED:{

                        boolean isAdLoaded = playbackEnded;

                        // After 150 ms the ScrollRunnable gets the index of the next page. With 5
                        // videos, ending on index 4 gives nextIndex 5 == size, so the activity
                        // finishes; the runnable has already been posted by then.
                        int index = currentIndex + 1;
                        new android.os.Handler().postDelayed(new ScrollRunnable(this, index), 150);
                        int nextIndex = currentIndex + 1;
                        if (videoList.size() == nextIndex) {
                            WpVideoActivity.this.finish();
                        }


                    break;
                }


                // Once frames can play, the spinner and play button are hidden and audio focus is
                // requested again for this player.
                case Player.STATE_READY:
                    SimpleDateFormat format = IntentExtras.dateFormat;
                    progressBar.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                    requestAudioFocus();
                    break;
                // Buffering shows the page's spinner; it is hidden again only on STATE_READY.
                case Player.STATE_BUFFERING:
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case Player.STATE_IDLE:

                    break;

            }
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Player.EventListener.super.onTimelineChanged(timeline, reason);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlayerError(@NonNull ExoPlaybackException error) {
            new StringBuilder().append("error::::::::::::").append(error);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onAvailableCommandsChanged(Player.Commands availableCommands) {
            Player.EventListener.super.onAvailableCommandsChanged(availableCommands);
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {

            Player.EventListener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
            Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onIsLoadingChanged(boolean isLoading) {
            Player.EventListener.super.onIsLoadingChanged(isLoading);
        }

        @Override
        public void onEvents(com.google.android.exoplayer2.Player player, com.google.android.exoplayer2.Player.Events events) {
            Player.EventListener.super.onEvents(player,events);
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            Player.EventListener.super.onPlayWhenReadyChanged(playWhenReady,reason);
        }

        @Override
        public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
            Player.EventListener.super.onMediaItemTransition(mediaItem,reason);
        }

        @Override
        public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
            Player.EventListener.super.onMediaMetadataChanged(mediaMetadata);
        }

    }

    /**
     * super.onBackPressed finishes the activity first, then an interstitial is shown under the
     * "WpVideoAct_onBackPressed" placement name and the event is logged.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InterstitialAdManager.showAd(this, "WpVideoAct_onBackPressed");
        MainApplication.firebaseAnalytics.logEvent("WpVideoAct_onBackPressed", new Bundle());
        YandexMetrica.reportEvent("WpVideoAct_onBackPressed");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // The status bar colour set below only takes effect with system bar backgrounds drawn and
        // the translucent flag cleared.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.background));

        // Sets AppOpenManagerNew.skipNextAd, as onResume and both share paths also do.
        AppOpenManagerNew.skipNextAd = true;
        fileDownloader = new FileDownloader();
        shareMessage = "Best Apps For Video Status Downloader.\n I Recommend To Use This App \n";
        shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.daldelin.highqulityvideodownload" + "\n\n";

        downloadDatabase = new DownlodeDatabase(WpVideoActivity.this);
        // The caller must put an ArrayList<String> under "mylist"; the scroll listener and every
        // tap handler index into it.
        videoList = (ArrayList<String>) getIntent().getSerializableExtra("mylist");
        startPosition = getIntent().getIntExtra("position", 0);
        getIntent().getStringExtra("path1");

        recyclerView = findViewById(R.id.PagerRecView);
        addLayout = findViewById(R.id.add_lay);
        bannerLayout = findViewById(R.id.ll_banner);
        TextView text = findViewById(R.id.banner_txt);
        // The banner area is shown and filled only when showWhatsAppVideoBannerAds is exactly "yes";
        // any other value hides it.
        if (AppPrefs.showWhatsAppVideoBannerAds.equals("yes")) {
            addLayout.setVisibility(View.VISIBLE);
            loadBannerAd(WpVideoActivity.this, AppPrefs.whatsAppVideoBannerAdUnitId, bannerLayout);
        } else {
            addLayout.setVisibility(View.GONE);
        }

        // A vertical LinearLayoutManager plus PagerSnapHelper makes each fling settle on exactly
        // one full page.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        PagerSnapHelper snaphelper = new PagerSnapHelper();
        snaphelper.attachToRecyclerView(recyclerView);
        // The adapter receives startPosition and this activity as its AdapterCallback, which
        // routes page taps to onItemClick.
        adapter = new VideoPagerAdapter(this, startPosition, videoList, this);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            // Runs on every scroll step. It scales the pages around the visible one, then switches
            // playback when the page index computed from the scroll offset changes.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Shrink items slightly by their distance from the visible page
                int childCount = WpVideoActivity.this.recyclerView.getChildCount();
                int itemWidth = WpVideoActivity.this.recyclerView.getChildAt(0).getWidth();
                // For pages as wide as the RecyclerView, space is 0, so the checks below compare
                // each page's top with the top and bottom edges of the list.
                int space = (WpVideoActivity.this.recyclerView.getWidth() - itemWidth) / 2;
                for (int i = 0; i < childCount; i++) {
                    View v = recyclerView.getChildAt(i);
                    // A page at or above the top shrinks as it leaves: with space 0 and page
                    // height 2000, top -1000 gives rate 0.5 and scale 1 - 0.05 = 0.95. A page
                    // fully scrolled off (top below -2000) keeps rate 1 and scale 0.9.
                    if (v.getTop() <= space) {
                        float rate = 1;
                        if (v.getTop() >= space - v.getHeight()) {
                            rate = (space - v.getTop()) * 1f / v.getHeight(); // 0~1
                        }
                        float scale = 1 - 0.1f * rate;
                        v.setScaleX(scale);
                        v.setScaleY(scale);
                    } else {
                        float rate = 0;
                        if (v.getTop() <= recyclerView.getHeight() - space) {
                            rate = (recyclerView.getHeight() - space - v.getTop()) * 1f / v.getHeight(); // 0~1
                        }
                        float scale = 0.9f + 0.1f * rate;
                        v.setScaleX(scale);
                        v.setScaleY(scale);
                    }
                }
                // A new page became current: start playing its video
                int scrollOffset = recyclerView.computeVerticalScrollOffset();
                int height = recyclerView.getHeight();
                // Integer division assumes each page is exactly one list height. With height 2000,
                // offset 3100 is page 1; page 2 starts only once the offset reaches 4000, while
                // scrolling back to 3999 gives page 1 at once.
                int pageIndex = scrollOffset / height;
                if (pageIndex != currentIndex) {
                    // Only one player exists at a time: the old one is released before a new one
                    // is built for the new page.
                    currentIndex = pageIndex;
                    if (player != null) {
                        player.removeListener(WpVideoActivity.this);
                        player.release();
                    }


                    final int index = currentIndex;

                    int currentPosition = index;

                    requestAudioFocus();
                    File currentFile = new File(videoList.get(currentPosition).toString());
                    String user_type = videoList.get(currentPosition).toString();

                    // Relies on the page at index being laid out, since its player view, play
                    // button, spinner and title are looked up from it.
                    View view = layoutManager.findViewByPosition(index);
                    playerView = view.findViewById(R.id.mPlay_view);
                    String path = videoList.get(currentPosition).toString();
                    playButton = view.findViewById(R.id.play);

                    WpVideoActivity.this.currentFile = currentFile;
                    String thePath = Objects.toString(WpVideoActivity.this.currentFile);

                    String uriOfFile = currentFile.toString();


                    Uri dataSourceUri = Uri.parse(videoList.get(currentPosition));


                    DefaultLoadControl loadControl = new DefaultLoadControl();

                    // 1. Create a default TrackSelector
                    trackParameters = new DefaultTrackSelector.ParametersBuilder().build();
                    trackSelector = new DefaultTrackSelector();
                    trackSelector.setParameters(trackParameters);

                    // A new player is built for every page with default track selection and load
                    // control.
                    player = new SimpleExoPlayer.Builder(WpVideoActivity.this).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
                    DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(WpVideoActivity.this,
                            Util.getUserAgent(WpVideoActivity.this, "My App Name"));

                    MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory,
                    new DefaultExtractorsFactory()).createMediaSource(dataSourceUri);
                    playerView.setPlayer(player);
                    playerView.setKeepScreenOn(true);
                    // prepare starts loading and setPlayWhenReady(true) makes playback start as
                    // soon as the first frames are ready.
                    player.prepare(mediaSource);
                    acquireAudioFocus();

                    player.setPlayWhenReady(true);
                    handler = new Handler();
                    // Events for this player go to a new PlayerListener, which handles buffering,
                    // ready and ended states.
                    player.addListener(new PlayerListener());
                    progressBar = view.findViewById(R.id.progress);


                    if (handler != null) {
                        handler.removeCallbacks(progressRunnable);
                        if (progressBar != null) {
                            // The new page's progress bar starts from 0 before the updater begins
                            // filling it.
                            progressBar.setProgress(0);
                        }
                    }
                    playButton.setVisibility(View.GONE);

                    playbackEnded = false;

                    WpVideoActivity.this.progressRunnable = new PageProgressUpdater(WpVideoActivity.this);
                    // Zero delay: PageProgressUpdater first runs on the next main-loop pass, once the
                    // new player and progress bar are in place.
                    handler.postDelayed(progressRunnable, 0);


                    TextView textView = view.findViewById(R.id.by_name);


                    if (videoList.get(currentPosition).toString().contains("content://")) {
                        String urls = new File(videoList.get(currentPosition).toString()).toString();
                        String[] segments = urls.replace("%3", "/").replace("%2F", "/").split("/");
                        videoName = segments[segments.length - 1];
                    } else {
                        videoName = videoList.get(currentPosition).toString();
                    }

                    textView.setText(videoName);
                    textView.setSelected(true);
                    RelativeLayout playPause = (RelativeLayout) view.findViewById(R.id.relative_layout_video);
                    // Taps on the video area go to VideoClickListener, built with this activity.
                    playPause.setOnClickListener(new VideoClickListener(WpVideoActivity.this));



                }

            }
        });

        // Moves the pager to the requested page; onScrolled turns the resulting offset into the
        // page whose video starts playing.
        recyclerView.scrollToPosition(startPosition);
        int count = AppConfig.counter;
        AppFlags.videoActivityOpened = true;

        MainApplication.firebaseAnalytics.logEvent("WpVideoAct_onBCreate", new Bundle());
        YandexMetrica.reportEvent("WpVideoAct_onBCreate");

    }

    /**
     * Sets the current player to play, asks for audio focus through both request methods and
     * rebinds the pages. Called after FileCopyTask succeeds.
     */
    public void resumePlayer() {
        // Resume the player and request audio focus
        if (player != null) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();
            requestAudioFocus();
            try {
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        acquireAudioFocus();
    }


    /**
     * Legacy audio-focus request on the music stream for permanent focus; changes are reported to
     * audioFocusListener, the same instance abandoned in onDestroy.
     */
    public final void requestAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Pauses on loss of focus and shows the current page's play button. Regaining focus does
     * nothing, so playback does not resume by itself, and kinds of loss not listed here leave
     * playback running.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);


            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;

                // A permanent loss pauses even when the player is not playing at that moment.
                case AudioManager.AUDIOFOCUS_LOSS:

                    if (player != null) {
                        player.setPlayWhenReady(false);
                        player.getPlaybackState();
                        playButton.setVisibility(View.VISIBLE);

                    }

                    break;

                // A transient loss pauses only while the player is playing.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (player != null && player.isPlaying()) {
                        player.setPlayWhenReady(false);
                        player.getPlaybackState();
                        playButton.setVisibility(View.VISIBLE);
                    }
                    break;

            }
        }
    };


    /**
     * Clearing the bundle after super saves nothing, not even view state, so a recreated activity
     * starts again from its intent extras.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.clear();
    }

    /**
     * Handles the result for MY_PERMISSION only. A grant creates the download folder (a single
     * level, via mkdir); a denial either explains through a dialog when the system allows a
     * rationale or asks for the permission again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                File f = new File(IntentExtras.videoDownloadPath);
                if (!f.exists()) {
                    f.mkdir();
                }
            } else {
                // When the system allows a rationale, a dialog is shown and its positive button
                // goes to PermissionDialogListener; otherwise the request is repeated at once.
                if (PermissionUtils.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(WpVideoActivity.this);
                    alertDialog.setCancelable(true);
                    alertDialog.setTitle(getResources().getString(R.string.not_title));
                    alertDialog.setMessage(getResources().getString(R.string.notification_msg));

                    alertDialog.setPositiveButton(android.R.string.yes, new PermissionDialogListener(WpVideoActivity.this));

                    AlertDialog alert = alertDialog.create();
                    alert.show();
                } else {
                    PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSION);

                }

            }
        }
    }

    /**
     * Written by FileCopyTask on its background thread and read in its onPostExecute for the
     * toast, database row and media scan.
     */
    public String downloadedFileName = null;

    /**
     * Adapter callback for taps on a page. It dispatches by view id: download saves the video,
     * back leaves, and share (API 30+ only) shares the saved copy, saving it first when needed.
     */
    public void onItemClick(int position, View view) {

        File file = new File(videoList.get(position));
        // Points currentFile at the destination path in the download folder for the tapped item.
        File currentFile = this.currentFile = new File(videoDownloadPath + "/" + file.getName());

        if (view.getId() == R.id.rlDownload) {

            // API 30 and up saves through FileDownloader with the entry's URI; older versions copy
            // the file with FileCopyTask.
            if (Build.VERSION.SDK_INT > 29) {
                String urls = file.toString();
                // Same name extraction as the page title: encoded separators become "/" and the
                // last segment is the file name.
                String[] segments = urls.replace("%3", "/").replace("%2F", "/").split("/");
                String fileName = segments[segments.length - 1];
                new StringBuilder().append("onItemClick: ").append(new File(videoDownloadPath +fileName));
                // The key is videoDownloadPath + fileName, the same string inserted below, so a
                // second tap finds the row and only shows a toast.
                boolean isDownload = downloadDatabase.isDownload(videoDownloadPath +fileName);
                if (isDownload){
                    Toast.makeText(this, " Video already saved", Toast.LENGTH_SHORT).show();
                }
                else {
                    // The database row is written before saveVideo is called, and removed again
                    // if saveVideo fails.
                    downloadDatabase.insertDownloder(fileName,videoDownloadPath +fileName," ");

                    // saveVideo runs synchronously on the main thread and reports success as a
                    // boolean.
                    boolean value = fileDownloader.saveVideo(Uri.parse(videoList.get(position)), WpVideoActivity.this, fileName);
                    if (value) {

                        // The download button never sets shareOnSave, so a share chooser opens
                        // here only if the share path set the flag.
                        shareSavedVideo(true, new File(videoDownloadPath + fileName));

                    } else {
                        downloadDatabase.deleteDownlod(videoDownloadPath + fileName);
                        shareSavedVideo(false, new File(videoDownloadPath + fileName));
                    }
                }


            } else {
                YandexMetrica.reportEvent("WpVideoActivity click_download");

                boolean isDownload = downloadDatabase.isDownload(String.valueOf(currentFile));
                if (isDownload) {
                    Toast.makeText(this, " Video already saved", Toast.LENGTH_SHORT).show();
                } else {

                    // The copy runs off the main thread; its result is handled in
                    // FileCopyTask.onPostExecute.
                    new FileCopyTask(this, position).execute(videoList.get(position));

                }


            }
        } else if (view.getId() == R.id.tvBAck) {
            YandexMetrica.reportEvent("WpVideoActivity click_back");
            onBackPressed();
        } else if (view.getId() == R.id.rlShare && Build.VERSION.SDK_INT > 29) {

            String urls = file.toString();
            String[] segments = urls.replace("%3", "/").replace("%2F", "/").split("/");
            String fileName = segments[segments.length - 1];

            new StringBuilder().append("onItemClick: ").append(new File(videoDownloadPath +fileName));
            new StringBuilder().append("onItemClick: ").append(Uri.parse(videoList.get(position)));

            boolean isDownload = downloadDatabase.isDownload( videoDownloadPath+fileName);
            // An already saved copy is shared straight from the download folder.
            if (isDownload){
                AppOpenManagerNew.skipNextAd =true;
                Intent intentShare;
                Uri contentUri;
                // The FileProvider authority is the package name plus ".provider"; read permission
                // on the URI is granted to the receiving app through the flag below.
                contentUri = FileProvider.getUriForFile(WpVideoActivity.this, getApplicationContext().getPackageName() + ".provider", new File(videoDownloadPath + fileName));
                new StringBuilder().append("===path1==").append(file);


                intentShare = new Intent(Intent.ACTION_SEND);
                intentShare.setType("video/*");
                intentShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentShare.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.stringname) + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());

                intentShare.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

                intentShare.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(intentShare, "Share Using"));

            }

            else {


                // Set before saving so that shareSavedVideo, on success, opens the share chooser
                // for the new file.
                WpVideoActivity.shareOnSave = true;
                downloadDatabase.insertDownloder(fileName,videoDownloadPath +fileName," ");

                boolean value = fileDownloader.saveVideo(Uri.parse(videoList.get(position)), WpVideoActivity.this, fileName);
                if (value) {
                    shareSavedVideo(true, new File(videoDownloadPath + fileName));

                } else {
                    // The row was written before saving, so it is removed again to keep failed
                    // saves out of the database.
                    downloadDatabase.deleteDownlod(videoDownloadPath + fileName);
                    shareSavedVideo(false, new File(videoDownloadPath +fileName));
                }


            }
        }
    }

    /**
     * Shows the saved toast and, only when shareOnSave is set, clears the flag and opens a share
     * chooser for file. On failure it only clears shareOnSave, so a later save does not share.
     */
    public final void shareSavedVideo(boolean isSucess, File file) {
        if (isSucess) {
            Toast.makeText(WpVideoActivity.this, "Video save successfully", Toast.LENGTH_SHORT).show();

            if (WpVideoActivity.shareOnSave) {
                WpVideoActivity.shareOnSave = false;
                AppOpenManagerNew.skipNextAd = true;
                Intent videoIntent = new Intent(Intent.ACTION_SEND);
                videoIntent.setType("video/*");
                videoIntent.putExtra(Intent.EXTRA_TEXT, this.getResources().getString(R.string.stringname) + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                videoIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                // The chooser opens as a separate document task.
                videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // Uses the same FileProvider authority as the share path in onItemClick.
                videoIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(String.valueOf(file))));
                this.startActivity(Intent.createChooser(videoIntent, "Share Using"));
            }
        } else {
            WpVideoActivity.shareOnSave = false;
        }
    }

    /**
     * Stops playback but keeps the player prepared, so the same position can be resumed; pages are
     * then rebound. Called from both onPause and onStop.
     */
    public final void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();

            try {
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
        MainApplication.firebaseAnalytics.logEvent("WpVideoAct_onPause", new Bundle());
        YandexMetrica.reportEvent("WpVideoAct_onPause");
    }

    /**
     * Releases the player and drops the reference, then abandons audio focus with the same
     * listener instance used for every request, which the system needs in order to match it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);

        MainApplication.firebaseAnalytics.logEvent("WpVideoAct_onDestroy", new Bundle());
        YandexMetrica.reportEvent("WpVideoAct_onDestroy");
    }

    @Override
    public void onStop() {
        super.onStop();
        pausePlayer();
        MainApplication.firebaseAnalytics.logEvent("WpVideoAct_onStop", new Bundle());
        YandexMetrica.reportEvent("WpVideoAct_onStop");

    }

    /**
     * Makes the same request as requestAudioFocus: permanent focus on the music stream, reported
     * to audioFocusListener.
     */
    public void acquireAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(
                audioFocusListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Does not call resumePlayer, so a player paused in onPause or onStop stays paused after
     * returning.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppOpenManagerNew.skipNextAd = true;
        MainApplication.firebaseAnalytics.logEvent("WpVideoAct_onResume", new Bundle());
        YandexMetrica.reportEvent("WpVideoAct_onResume");
    }

    /**
     * These listener methods only forward to the default implementations of Player.EventListener.
     */
    @Override
    public void onEvents(com.google.android.exoplayer2.Player player, Player.Events events) {
        com.google.android.exoplayer2.Player.EventListener.super.onEvents(player,events);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        com.google.android.exoplayer2.Player.EventListener.super.onAvailableCommandsChanged(availableCommands);
    }

    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
        com.google.android.exoplayer2.Player.EventListener.super.onMediaItemTransition(mediaItem,reason);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        com.google.android.exoplayer2.Player.EventListener.super.onPlayWhenReadyChanged(playWhenReady,reason);
    }

    @Override
    public void onSeekProcessed() {
        com.google.android.exoplayer2.Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        com.google.android.exoplayer2.Player.EventListener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        com.google.android.exoplayer2.Player.EventListener.super.onPositionDiscontinuity(oldPosition,newPosition,reason);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        com.google.android.exoplayer2.Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        com.google.android.exoplayer2.Player.EventListener.super.onTimelineChanged(timeline,manifest,reason);
    }

    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlayerError(@NonNull ExoPlaybackException error) {
        com.google.android.exoplayer2.Player.EventListener.super.onPlayerError(error);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        com.google.android.exoplayer2.Player.EventListener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onStaticMetadataChanged(List metadataList) {
        com.google.android.exoplayer2.Player.EventListener.super.onStaticMetadataChanged(metadataList);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        com.google.android.exoplayer2.Player.EventListener.super.onMediaMetadataChanged(mediaMetadata);
    }
}
