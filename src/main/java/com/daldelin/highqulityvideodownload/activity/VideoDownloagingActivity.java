/*
 * Lists the queued and running downloads held in ServieToDownload through DownloadListAdapter, and
 * adds a banner when the download list holds two or more items. The adapter, the title view and
 * the message handler are static fields, so they can be reached without an instance. A message
 * with what == 1 sent to messageHandler runs the banner check again. After creation, two delayed
 * posts refresh the list at 50 ms and run RefreshTask at 500 ms, and a "no data" text replaces the
 * list while downloadCount is zero.
 */
package com.daldelin.highqulityvideodownload.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.daldelin.highqulityvideodownload.Ads.MainApplication;
import com.daldelin.highqulityvideodownload.AdRequestBuilder;
import com.daldelin.highqulityvideodownload.AppPrefs;
import com.daldelin.highqulityvideodownload.BaseActivity;
import com.daldelin.highqulityvideodownload.DownloadListAdapter;
import com.daldelin.highqulityvideodownload.InterstitialAdManager;
import com.daldelin.highqulityvideodownload.R;
import com.daldelin.highqulityvideodownload.RefreshTask;
import com.daldelin.highqulityvideodownload.utils.ServieToDownload;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.yandex.metrica.YandexMetrica;

import java.util.Objects;

public class VideoDownloagingActivity extends BaseActivity {
    /**
     * Each onCreate replaces this with a new adapter built on that activity instance.
     */
    public static DownloadListAdapter adapter;
    public LinearLayout adsLayout;
    /**
     * Built in onCreate without an explicit Looper, so it uses the main thread's looper and
     * handleMessage runs on the UI thread, whichever thread sends the message.
     */
    public static Handler messageHandler;
    public ListView listView;
    public LinearLayout saveLayout;
    public TextView noDataText;
    public static TextView titleText;
    public ImageView deleteIcon;
    public ImageView backIcon;
    public AdView bannerAdView;
    public LinearLayout bannerLayout;

    /**
     * Follows the same flow as the settings screen: a new AdView on every call, attached to
     * container only after it loads.
     */
    public void loadBanner(Context context, String adUnitId, LinearLayout container) {
        bannerAdView = new AdView(context);
        bannerAdView.setAdUnitId(adUnitId);
        Bundle extras = new Bundle();
        AdRequest adRequest = AdRequestBuilder.build(extras, "max_ad_content_rating", AppPrefs.contentRating, AdMobAdapter.class, extras);
        bannerAdView.setAdSize(AdSize.BANNER);
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {


            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                MainApplication.firebaseAnalytics.logEvent("Banner_onAdFailedToLoad", new Bundle());
                YandexMetrica.reportEvent("Banner_onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {
                MainApplication.firebaseAnalytics.logEvent("Banner_onAdLoaded", new Bundle());
                YandexMetrica.reportEvent("Banner_onAdLoaded");

                // Clearing first means a repeat load, from a handler message or a click, replaces
                // the banner instead of stacking banners.
                container.removeAllViews();
                container.addView(bannerAdView);
            }


            @Override
            public void onAdClicked() {
                super.onAdClicked();
                MainApplication.firebaseAnalytics.logEvent("Banner_onAdClicked", new Bundle());
                YandexMetrica.reportEvent("Banner_onAdClicked");
                // Load a fresh banner after a click
                loadBanner(context, adUnitId, container);
            }

        });
    }

    public FrameLayout adContainer;

    /**
     * Unlike the settings screen, back is dispatched before the interstitial is requested.
     */
    @Override
    public void onBackPressed() {
        backPressedDispatcher.onBackPressed();
        InterstitialAdManager.showAd(this, "Downloadact_onBackPressed");
        MainApplication.firebaseAnalytics.logEvent("VideoDowAct_onBackPressed", new Bundle());
        YandexMetrica.reportEvent("VideoDowAct_onBackPressed");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_downloaging);
        getWindow().setStatusBarColor(getResources().getColor(R.color.app_backgropund));
        adapter = new DownloadListAdapter(this);
        this.listView = findViewById(R.id.lv);
        listView.setAdapter(adapter);
        Objects.toString(ServieToDownload.downloadQueue);

        // An interstitial is requested on every creation of this screen.
        InterstitialAdManager.showAd(this, "Downloadact_onCreate");
        this.adsLayout = findViewById(R.id.llAds);
        this.noDataText = findViewById(R.id.tvNoDAta);
        VideoDownloagingActivity.titleText = findViewById(R.id.tvTitle);
        this.saveLayout = findViewById(R.id.llSAveFile);
        this.backIcon = findViewById(R.id.imgBack);
        this.deleteIcon = findViewById(R.id.imgDelete);
        adContainer = findViewById(R.id.add_lay);
        bannerLayout = findViewById(R.id.ll_banner);
        TextView banner_txt = findViewById(R.id.banner_txt);
        this.deleteIcon.setVisibility(View.GONE);
        VideoDownloagingActivity.titleText.setText(getResources().getString(R.string.downloading));
        new LinearLayoutManager(this);
        // The pending count is reset to zero every time this screen is created.
        ServieToDownload.pendingCount = 0;
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // what == 1: the download list changed, re-evaluate the banner
                if (msg.what == 1) {
                    // Returning false below lets the Handler's own handleMessage run as well, and
                    // for a plain Handler that method does nothing.
                    msg.what = 0;
                    // For example, with one download the ads layout is hidden. With two downloads
                    // and the flag equal to "yes", the container is shown and every such message
                    // requests a new banner.
                    if (ServieToDownload.downloadList.size() >= 2) {
                        if (AppPrefs.showVideoDownloadBannerAds.equals("yes")) {
                            adContainer.setVisibility(View.VISIBLE);
                            loadBanner(VideoDownloagingActivity.this, AppPrefs.videoDownloadBannerAdUnitId, bannerLayout);
                        } else {
                            adContainer.setVisibility(View.GONE);
                        }

                    } else {
                        // Below the threshold this hides adsLayout (R.id.llAds), a different view
                        // from adContainer, which keeps whatever visibility it had.
                        adsLayout.setVisibility(View.GONE);
                    }

                }
                return false;
            }

        });

        // The same threshold is applied at creation. With fewer than two items nothing is changed
        // here, so the layout's default visibility stays.
        if (ServieToDownload.downloadList.size() >= 2) {
            if (AppPrefs.showVideoDownloadBannerAds.equals("yes")) {
                adContainer.setVisibility(View.VISIBLE);
                loadBanner(this, AppPrefs.videoDownloadBannerAdUnitId, bannerLayout);
            } else {
                adContainer.setVisibility(View.GONE);
            }

        }

        this.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow goes through onBackPressed, so it also triggers the interstitial
                // and the back press events.
                onBackPressed();
            }
        });
        // After 50 ms the adapter is refreshed and the empty state is shown if downloadCount is 0.
        // A nonzero count does not make a hidden list visible again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                if (ServieToDownload.downloadCount == 0) {
                    listView.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                }

            }
        }, 50);
        // RefreshTask gets this activity and runs once on this thread's looper after 500 ms; any
        // repeating is up to RefreshTask.
        new Handler().postDelayed(new RefreshTask(this), 500);
        // This immediate check shows the empty state at once, without waiting for the delayed
        // post.
        if (ServieToDownload.downloadCount == 0) {
            this.listView.setVisibility(View.GONE);
            this.noDataText.setVisibility(View.VISIBLE);
        }

        this.saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YandexMetrica.reportEvent("DownloadActivity Save");
                // The save row opens GallaryActivity.
                Intent intent = new Intent(VideoDownloagingActivity.this, GallaryActivity.class);
                VideoDownloagingActivity.this.startActivity(intent);
            }
        });

        MainApplication.firebaseAnalytics.logEvent("VideoDowAct_onCreate", new Bundle());
        YandexMetrica.reportEvent("VideoDowAct_onCreate");

    }


    @Override
    public void onPause() {
        super.onPause();
        MainApplication.firebaseAnalytics.logEvent("VideoDowAct_onPause", new Bundle());
        YandexMetrica.reportEvent("VideoDowAct_onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        MainApplication.firebaseAnalytics.logEvent("VideoDowAct_onResume", new Bundle());
        YandexMetrica.reportEvent("VideoDowAct_onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        MainApplication.firebaseAnalytics.logEvent("VideoDowAct_onStart", new Bundle());
        YandexMetrica.reportEvent("VideoDowAct_onStart");
    }
}
