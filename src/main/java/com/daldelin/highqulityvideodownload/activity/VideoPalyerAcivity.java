/*
 * Plays the video named by the path1 extra in a VideoView whose system controller is removed, so
 * the seek bar, play toggle and listener classes handed this activity drive playback instead.
 * onCreate binds the views, starts playback and attaches the completion, prepared, seek, toggle,
 * share and back listeners, plus a progress task given a main-thread Handler. Audio focus is
 * requested in onResume, answered by audioFocusListener, and given up in onDestroy with that same
 * listener instance. loadBannerAd and each lifecycle override shown also log events to both
 * analytics libraries.
 */
package com.daldelin.highqulityvideodownload.activity;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.daldelin.highqulityvideodownload.Ads.AppOpenManagerNew;
import com.daldelin.highqulityvideodownload.Ads.MainApplication;
import com.daldelin.highqulityvideodownload.BaseActivity;
import com.daldelin.highqulityvideodownload.R;
import com.daldelin.highqulityvideodownload.InterstitialAdManager;
import com.daldelin.highqulityvideodownload.PlaybackCompletionListener;
import com.daldelin.highqulityvideodownload.PlaybackPreparedListener;
import com.daldelin.highqulityvideodownload.ProgressUpdater;
import com.daldelin.highqulityvideodownload.SeekBarListener;
import com.daldelin.highqulityvideodownload.PlayToggleListener;
import com.daldelin.highqulityvideodownload.ShareClickListener;
import com.daldelin.highqulityvideodownload.PlayerBackClickListener;
import com.daldelin.highqulityvideodownload.AdRequestBuilder;
import com.daldelin.highqulityvideodownload.AppPrefs;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.yandex.metrica.YandexMetrica;

/**
 * Plays the video whose path comes in the "path1" extra. It drives playback with its own seek bar
 * and play control, shows a banner only when showVideoPlayerBannerAds is "yes", and reports each
 * lifecycle step to Firebase and AppMetrica.
 */
public class VideoPalyerAcivity extends BaseActivity {
    /**
     * View fields are public and stay null until onCreate binds them, so nothing here may touch
     * them earlier.
     */
    public ImageView backButton;

    public VideoView videoView;
    public String videoPath;

    public SeekBar seekBar;
    public TextView startDurationText;
    public TextView endDurationText;
    public TextView titleText;
    public ImageView playButton;
    public FrameLayout llPlay;

    public ImageView shareButton;
    public AdView adView;
    public FrameLayout addLayout;
    public LinearLayout bannerLayout;
    /**
     * Pauses playback when audio focus is lost and shows playButton as the paused cue. Permanent
     * loss pauses whenever the view exists, while transient loss pauses only if the video is
     * playing. Any other change, including regaining focus, falls through the switch, so playback
     * never resumes on its own.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:

                    if (videoView != null) {
                        videoView.pause();
                        playButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (videoView != null && videoView.isPlaying()) {
                        videoView.pause();
                        playButton.setVisibility(View.VISIBLE);

                    }
                    break;
            }
        }
    };

    /**
     * Turns milliseconds into mm:ss by whole-second truncation, padding each part below 10 with a
     * zero. Example: 125,000 ms gives 125 s, which is 2 min 5 s and "02:05". There is no hour
     * field, so 3,725,000 ms gives 62 min 5 s and "62:05". Anything under 1,000 ms, such as 999,
     * also yields "00:00".
     */
    public String formatDuration(long durationMs) {
        // Zero returns early with the same text the general path would produce.
        if (durationMs == 0) {
            return "00:00";
        }

        long durationSec = durationMs / 1000;
        long minutes = durationSec / 60;
        long seconds = durationSec % 60;
        String minutesStr = minutes + "";
        String secondsStr = seconds + "";

        if (minutes < 10) {
            minutesStr = "0" + minutes;
        }

        if (seconds < 10) {
            secondsStr = "0" + seconds;
        }

        return minutesStr + ":" + secondsStr;
    }

    /**
     * Builds a new BANNER AdView on each call and keeps it in adView, replacing the earlier
     * reference. The view joins containerLayout only once onAdLoaded fires, so a failed load
     * leaves whatever banner was already shown in place.
     */
    public void loadBannerAd(final Context context, final String adUnitId, final LinearLayout containerLayout) {
        context.toString();
        adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        Bundle extras = new Bundle();
        // The extras bundle, the max_ad_content_rating key with AppPrefs.contentRating, and
        // AdMobAdapter are all handed to AdRequestBuilder to form the request.
        AdRequest adRequest =
                AdRequestBuilder.buildWithExtra(extras, "max_ad_content_rating", AppPrefs.contentRating, AdMobAdapter.class, extras);
        adView.setAdSize(AdSize.BANNER);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                MainApplication.firebaseAnalytics.logEvent("Banner_onAdFailedToLoad", new Bundle());
                YandexMetrica.reportEvent("Banner_onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {
                MainApplication.firebaseAnalytics.logEvent("Banner_onAdLoaded", new Bundle());
                YandexMetrica.reportEvent("Banner_onAdLoaded");
                // Clearing first keeps one banner in the container, since the reload after a click
                // adds a fresh AdView here as well.
                containerLayout.removeAllViews();
                containerLayout.addView(adView);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                MainApplication.firebaseAnalytics.logEvent("Banner_onAdClicked", new Bundle());
                YandexMetrica.reportEvent("Banner_onAdClicked");
                // Load a fresh banner after a click
                loadBannerAd(context, adUnitId, containerLayout);

            }
        });
    }

    /**
     * Asks for full, open-ended audio focus on the music stream with audioFocusListener, the same
     * instance that onDestroy abandons.
     */
    public void requestAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    public void onBackPressed() {
        // Back is dispatched through the BaseActivity dispatcher first, then the interstitial is
        // offered under the VideoPalyAct_onBackPressed tag.
        backPressedDispatcher.onBackPressed();
        InterstitialAdManager.showAd(this, "VideoPalyAct_onBackPressed");
        MainApplication.firebaseAnalytics.logEvent("VideoPalyAct_onBackPressed", new Bundle());
        YandexMetrica.reportEvent("VideoPalyAct_onBackPressed");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_palyer_acivity);

        getWindow().setStatusBarColor(getResources().getColor(R.color.app_backgropund));
        getWindow().setNavigationBarColor(getResources().getColor(R.color.app_backgropund));


        // Set to true here and again on every resume.
        AppOpenManagerNew.skipNextAd = true;
        // Must hold a path or URI string, since it goes straight to Uri.parse below.
        videoPath = getIntent().getStringExtra("path1");
        addLayout = findViewById(R.id.add_lay);
        bannerLayout = findViewById(R.id.ll_banner);


        TextView textView = findViewById(R.id.banner_txt);
        // showVideoPlayerBannerAds must be non-null for this comparison.
        if (AppPrefs.showVideoPlayerBannerAds.equals("yes")) {
            addLayout.setVisibility(View.VISIBLE);
            loadBannerAd(this, AppPrefs.videoPlayerBannerAdUnitId, bannerLayout);
        } else {
            addLayout.setVisibility(View.GONE);
        }

        videoView = findViewById(R.id.videoView1);

        seekBar = findViewById(R.id.sbPlayer1);
        startDurationText = findViewById(R.id.tvStartDuration);
        endDurationText = findViewById(R.id.tvEndDuration);
        titleText = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.imgBack);
        playButton = findViewById(R.id.ivPlay);
        llPlay = findViewById(R.id.llplay);
        titleText.setText(getResources().getString(R.string.video));
        // The layout's imgDelete view serves as the share button, with its icon swapped to
        // ic_share.
        shareButton = findViewById(R.id.imgDelete);
        shareButton.setImageDrawable(getDrawable(R.drawable.ic_share));
        // The controller is cleared again below, so no system controls appear; seekBar and llPlay
        // drive playback instead.
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(this.videoView);
        videoView.setMediaController(mediaController);
        // Loading begins here, and VideoView holds the start call below until the video is
        // prepared.
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.requestFocus();
        videoView.setMediaController(null);

        // Hidden because playback starts at once; the focus listener shows it again when it pauses
        // the video.
        this.playButton.setVisibility(View.GONE);
        videoView.start();
        videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
        videoView.setOnPreparedListener(new PlaybackPreparedListener(this));
        // Created on the main thread, so it posts to the main looper; runOnUiThread runs the
        // updater at once because onCreate is already on the UI thread.
        Handler handler = new Handler();
        runOnUiThread(new ProgressUpdater(this, handler));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        llPlay.setOnClickListener(new PlayToggleListener(this));


        shareButton.setOnClickListener(new ShareClickListener(this));
        backButton.setOnClickListener(new PlayerBackClickListener(this));

        MainApplication.firebaseAnalytics.logEvent("VideoPalyAct_onCreate", new Bundle());
        YandexMetrica.reportEvent("VideoPalyAct_onCreate");

    }


    @Override
    public void onDestroy() {
        // Playback is stopped and audio focus given up before super.onDestroy, so both are
        // released with the activity.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
        super.onDestroy();

        MainApplication.firebaseAnalytics.logEvent("VideoPalyAct_onDestroy", new Bundle());
        YandexMetrica.reportEvent("VideoPalyAct_onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        MainApplication.firebaseAnalytics.logEvent("VideoPalyAct_onPause", new Bundle());
        YandexMetrica.reportEvent("VideoPalyAct_onPause");
    }

    @Override
    public void onResume() {

        super.onResume();

        // Raised again on each resume, as in onCreate.
        AppOpenManagerNew.skipNextAd = true;
        // Both branches ask for the same focus, so focus is requested on every resume whether or
        // not the video is playing; regaining it does not restart a paused video.
        if (videoView.isPlaying()) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        } else {
            requestAudioFocus();
        }


        MainApplication.firebaseAnalytics.logEvent("VideoPalyAct_onResume", new Bundle());
        YandexMetrica.reportEvent("VideoPalyAct_onResume");
    }

    @Override
    public void onStart() {
        super.onStart();

        MainApplication.firebaseAnalytics.logEvent("VideoPalyAct_onStart", new Bundle());
        YandexMetrica.reportEvent("VideoPalyAct_onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        MainApplication.firebaseAnalytics.logEvent("VideoPalyAct_onStop", new Bundle());
        YandexMetrica.reportEvent("VideoPalyAct_onStop");
    }
}
