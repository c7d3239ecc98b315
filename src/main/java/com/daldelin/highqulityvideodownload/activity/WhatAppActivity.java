/*
 * Shows content for appName on a ViewPager with a videos tab and an images tab, each a fragment
 * built with appName. onCreate colors the status bar, makes sure the statusDownloder folder
 * exists, optionally loads a banner, fills TabPagerAdapter, binds it to the pager and TabLayout,
 * then keeps the title in step with the selected tab and spaces the tab views. The back button
 * goes through onBackPressed, which offers an interstitial before back is dispatched. Each
 * lifecycle override logs to both analytics libraries.
 */
package com.daldelin.highqulityvideodownload.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.daldelin.highqulityvideodownload.Ads.MainApplication;
import com.daldelin.highqulityvideodownload.BaseActivity;
import com.daldelin.highqulityvideodownload.R;
import com.daldelin.highqulityvideodownload.InterstitialAdManager;
import com.daldelin.highqulityvideodownload.BaseFragmentPagerAdapter;
import com.daldelin.highqulityvideodownload.layout.CustomViewPager;
import com.daldelin.highqulityvideodownload.AdRequestBuilder;
import com.daldelin.highqulityvideodownload.AppPrefs;
import com.daldelin.highqulityvideodownload.VideoListFragment;
import com.daldelin.highqulityvideodownload.ImageListFragment;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows two tabs, videos and images, for appName, with a banner only when showWhatsAppBannerAds
 * is "yes". It makes sure the statusDownloder folder exists.
 */
public class WhatAppActivity extends BaseActivity {
    public TabLayout tabs;
    /**
     * Passed unchanged to both list fragments.
     */
    public String appName = "Whatup";
    public CustomViewPager pager;
    public TextView titleText;
    public ImageView backButton;
    public ImageView deleteButton;
    public AdView adView;

    public FrameLayout addLayout;
    public LinearLayout bannerLayout;

    /**
     * Same banner flow as the video player: a new BANNER AdView per call, added to containerLayout
     * only after it loads and the container is cleared, and reloaded after each click.
     */
    public void loadBannerAd(final Context context, final String adUnitId, final LinearLayout containerLayout) {
        context.toString();
        adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        Bundle extras = new Bundle();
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

    @Override
    public void onBackPressed() {
        // Here the interstitial is offered before back is dispatched, and the toolbar back button
        // ends up on this same path.
        InterstitialAdManager.showAd(this, "WhatAppAct_onBackPressed");
        backPressedDispatcher.onBackPressed();
        MainApplication.firebaseAnalytics.logEvent("WhatAppAct_onBackPressed", new Bundle());
        YandexMetrica.reportEvent("WhatAppAct_onBackPressed");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_app);

        // System bar backgrounds must be drawn and translucent status cleared for the
        // setStatusBarColor call below to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.app_backgropund));

        // Placed at the external storage root. mkdirs below also creates any missing parents.
        File folder = new File(Environment.getExternalStorageDirectory(), "statusDownloder");
        pager = findViewById(R.id.pager);
        titleText = findViewById(R.id.tvTitle);
        tabs = findViewById(R.id.tabs);
        backButton = findViewById(R.id.imgBack);
        deleteButton = findViewById(R.id.imgDelete);
        addLayout = findViewById(R.id.add_lay);
        bannerLayout = findViewById(R.id.ll_banner);


        TextView textView = findViewById(R.id.banner_txt);
        // showWhatsAppBannerAds must be non-null for this comparison.
        if (AppPrefs.showWhatsAppBannerAds.equals("yes")) {
            addLayout.setVisibility(View.VISIBLE);
            loadBannerAd(this, AppPrefs.whatsAppBannerAdUnitId, bannerLayout);
        } else {
            addLayout.setVisibility(View.GONE);
        }

        // The shared toolbar's delete button is hidden on this screen.
        this.deleteButton.setVisibility(View.GONE);
        // Matches tab 0, which is selected first; the tab listener keeps the title in step after
        // that.
        this.titleText.setText(getResources().getString(R.string.video));

        if (!folder.exists()) {
            folder.mkdirs();
        }

        // Fragments and titles are added in pairs so index i in both lists describes the same
        // page, and both are filled before setAdapter.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.fragments.add(new VideoListFragment(this.appName));
        adapter.titles.add("Videos");
        adapter.fragments.add(new ImageListFragment(this.appName));
        adapter.titles.add("Images");
        pager.setAdapter(adapter);
        // Builds the tabs from the adapter's page titles, so the spacing loop below walks two tab
        // views.
        tabs.setupWithViewPager(pager);

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {


            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }


            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Position 0 shows the video title and any other position shows the image title.
                if (tab.getPosition() == 0) {
                    titleText.setText(getResources().getString(R.string.video));
                } else
                    titleText.setText(getResources().getString(R.string.image));
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        // Margins are raw pixels, not dp. This relies on the tab strip being TabLayout's first
        // child and holding one tab view per tab.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Runs after setupWithViewPager, once the tab views exist inside the strip.
            View child = ((ViewGroup) tabs.getChildAt(0)).getChildAt(i);
            new StringBuilder().append("initView: ").append(child);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            // A 5 px left margin on each tab view; requestLayout then makes the new margin take
            // effect.
            params.setMargins(5, 0, 0, 0);
            child.requestLayout();
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        MainApplication.firebaseAnalytics.logEvent("WhatAppAct_onCreate", new Bundle());
        YandexMetrica.reportEvent("WhatAppAct_onCreate");
    }


    /**
     * Pages come from two parallel lists filled by the caller. fragments sets the page count, and
     * titles needs an entry at every index, or getPageTitle throws IndexOutOfBoundsException.
     */
    public class TabPagerAdapter extends BaseFragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MainApplication.firebaseAnalytics.logEvent("WhatAppAct_onPause", new Bundle());
        YandexMetrica.reportEvent("WhatAppAct_onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        MainApplication.firebaseAnalytics.logEvent("WhatAppAct_onResume", new Bundle());
        YandexMetrica.reportEvent("WhatAppAct_onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        MainApplication.firebaseAnalytics.logEvent("WhatAppAct_onStart", new Bundle());
        YandexMetrica.reportEvent("WhatAppAct_onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        MainApplication.firebaseAnalytics.logEvent("WhatAppAct_onStop", new Bundle());
        YandexMetrica.reportEvent("WhatAppAct_onStop");
    }
}
