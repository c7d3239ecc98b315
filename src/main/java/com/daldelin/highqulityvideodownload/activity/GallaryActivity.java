/*
 * Hosts a two-tab gallery: a pager whose first page is a video list fragment and whose second is
 * an image list fragment, with the header title following the selected tab. A banner ad is driven
 * by messages to the static messageHandler: what 1 loads a banner when the gallery banner
 * preference allows it, and what 2 hides the ad area. Activity results are passed down to the
 * fragment of the tab last selected. Interstitial ads are requested on creation and on back, and
 * lifecycle events are reported to Firebase Analytics and Yandex Metrica.
 */
package com.daldelin.highqulityvideodownload.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.daldelin.highqulityvideodownload.Ads.MainApplication;
import com.daldelin.highqulityvideodownload.BaseActivity;
import com.daldelin.highqulityvideodownload.BaseFragmentPagerAdapter;
import com.daldelin.highqulityvideodownload.InterstitialAdManager;
import com.daldelin.highqulityvideodownload.AdRequestBuilder;
import com.daldelin.highqulityvideodownload.AppPrefs;
import com.daldelin.highqulityvideodownload.R;
import com.daldelin.highqulityvideodownload.VideoListFragment;
import com.daldelin.highqulityvideodownload.ImageListFragment;
import com.daldelin.highqulityvideodownload.layout.CustomViewPager;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GallaryActivity extends BaseActivity {

    public TextView titleView;
    /**
     * Static, so each new instance of this activity replaces the handler left by the previous one.
     * It stays null until onCreate runs, and the callback it holds refers to the activity that
     * created it.
     */
    public static Handler messageHandler;
    public FrameLayout addLayout;

    public CustomViewPager pager;
    public String galleryName = "Gallary";
    public LinearLayout bannerLayout;
    public AdView bannerAdView;
    /**
     * Position of the last tab chosen through onTabSelected. It stays 0 until the user switches
     * tabs, which matches the video page shown first.
     */
    public int selectedTab;
    public TabLayout tabLayout;

    /**
     * Pager adapter backed by two parallel lists: the fragment at index i is titled by the title
     * at index i. Both lists must be appended together and in the same order, and getCount follows
     * the fragment list only.
     */
    public class FragmentAdapter extends BaseFragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();

        public final List<String> titles = new ArrayList<>();

        @Override 
        public CharSequence getPageTitle(int position) {
            // Throws IndexOutOfBoundsException if titles holds fewer entries than fragments.
            return titles.get(position);
        }

        public FragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override 
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override 
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Builds a fresh AdView on each call, so every reload creates a new banner instead of reusing
     * the old one. The view is placed into ll_parent only once it has loaded, so a failed load
     * leaves whatever the container already held.
     */
    public void loadBannerAd(final Context context, final String adId, final LinearLayout ll_parent) {
        context.toString();
        this.bannerAdView = new AdView(context);
        this.bannerAdView.setAdUnitId(adId);

        Bundle bundle = new Bundle();
        // The request carries a bundle for the AdMob adapter with the key max_ad_content_rating
        // set to AppPrefs.contentRating.
        AdRequest adRequest = AdRequestBuilder.build(bundle, "max_ad_content_rating", AppPrefs.contentRating, AdMobAdapter.class, bundle);
        this.bannerAdView.setAdSize(AdSize.BANNER);
        this.bannerAdView.loadAd(adRequest);
        this.bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                FirebaseAnalytics analytics = MainApplication.firebaseAnalytics;
                Bundle bundle = new Bundle();
                analytics.logEvent("Banner_onAdFailedToLoad", bundle);
                YandexMetrica.reportEvent("Banner_onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {
                FirebaseAnalytics analytics = MainApplication.firebaseAnalytics;
                Bundle bundle = new Bundle();
                analytics.logEvent("Banner_onAdLoaded", bundle);
                YandexMetrica.reportEvent("Banner_onAdLoaded");
                // Clearing the container before adding keeps exactly one banner in it, even after
                // repeated reloads.
                ll_parent.removeAllViews();
                ll_parent.addView(bannerAdView);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                FirebaseAnalytics analytics = MainApplication.firebaseAnalytics;
                Bundle bundle = new Bundle();
                analytics.logEvent("Banner_onAdClicked", bundle);
                YandexMetrica.reportEvent("Banner_onAdClicked");
                // After a click a new banner is requested for the same slot; the clicked one stays
                // visible until the new one loads and replaces it in onAdLoaded.
                loadBannerAd(context, adId, ll_parent);
            }
        });
    }

    public ImageView backButton;

    @Override 
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // selectedTab stays 0 until the user picks another tab, so results that arrive before that
        // reach the video list; any nonzero value sends them to the second fragment.
        super.onActivityResult(requestCode, resultCode, intent);
        StringBuilder logMessage = new StringBuilder().append("============>");
        logMessage.append(intent);
        // Results go to the current tab's fragment in this gallery's pager.
        if (selectedTab == 0) {
            ((FragmentAdapter) pager.getAdapter()).getItem(0).onActivityResult(requestCode, resultCode, intent);
        } else {
            ((FragmentAdapter) pager.getAdapter()).getItem(1).onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The interstitial request comes before the back press is dispatched, and the analytics
        // events are logged after it.
        InterstitialAdManager.showAd(this, "GalleryAct_onBackPressed");

        backPressedDispatcher.onBackPressed();
        FirebaseAnalytics analytics = MainApplication.firebaseAnalytics;
        Bundle bundle = new Bundle();
        analytics.logEvent("GalleryAct_onBackPressed", bundle);
        YandexMetrica.reportEvent("GalleryAct_onBackPressed");
    }

    @Override 
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gallary);
        // setStatusBarColor only takes effect when the window draws system bar backgrounds and the
        // translucent status flag is cleared, hence these two lines before it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.app_backgropund));
        InterstitialAdManager.showAd(this, "GalleryAct_onCreate");

        // Points at a statusDownloder folder in the primary external storage directory; it is
        // created further down if it does not exist yet.
        File file = new File(Environment.getExternalStorageDirectory(), "statusDownloder");
        this.pager = (CustomViewPager) findViewById(R.id.pager);
        this.titleView = (TextView) findViewById(R.id.tvTitle);
        this.addLayout = (FrameLayout) findViewById(R.id.add_lay);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        this.backButton = (ImageView) findViewById(R.id.imgBack);
        ((ImageView) findViewById(R.id.imgDelete)).setVisibility(View.GONE);

        this.addLayout = (FrameLayout) findViewById(R.id.add_lay);
        bannerLayout = (LinearLayout) findViewById(R.id.ll_banner);
        final TextView text = (TextView) findViewById(R.id.banner_txt);
        // what == 1 shows the banner if enabled, what == 2 hides it
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    msg.what = 0;
                    // The banner loads only when showGalleryBannerAds is exactly "yes". Any other value
                    // hides the ad container instead.
                    if (AppPrefs.showGalleryBannerAds.equals("yes")) {
                        GallaryActivity.this.addLayout.setVisibility(View.VISIBLE);
                        loadBannerAd(GallaryActivity.this, AppPrefs.galleryBannerAdUnitId, GallaryActivity.this.bannerLayout);

                    } else {
                        GallaryActivity.this.addLayout.setVisibility(View.GONE);
                    }
                }
                if (msg.what == 2) {
                    msg.what = 0;
                    GallaryActivity.this.addLayout.setVisibility(View.GONE);
                }
                // Returning false lets the Handler's own handleMessage run as well after this
                // callback.
                return false;
            }
        });
        // The tab listener is added only after the first tab is already selected, so it never sets
        // the initial title; it is set here to match the video page.
        this.titleView.setText(getResources().getString(R.string.video));

        if (!file.exists()) {
            // mkdirs also creates any missing parent folders on the way.
            file.mkdirs();
        }
        ViewPager viewPager = this.pager;
        // The video list goes in at index 0 and the image list at index 1, and onActivityResult
        // and onTabSelected both rely on that order. Both fragments receive galleryName,
        // "Gallary".
        final FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        VideoListFragment videoFragment = new VideoListFragment(galleryName);
        fragmentAdapter.fragments.add(videoFragment);
        fragmentAdapter.titles.add("Videos");

        ImageListFragment imageFragment = new ImageListFragment(galleryName);
        fragmentAdapter.fragments.add(imageFragment);
        fragmentAdapter.titles.add("Images");
        viewPager.setAdapter(fragmentAdapter);

        // setupWithViewPager builds the tabs from the adapter's page titles, so both lists must be
        // filled and the adapter set before this call.
        this.tabLayout.setupWithViewPager(this.pager);

        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
            public void onTabSelected(TabLayout.Tab tab) {
                GallaryActivity.this.selectedTab = tab.getPosition();
                // Position 0 is the video page; every other position is treated as the image page.
                if (tab.getPosition() == 0) {
                    YandexMetrica.reportEvent("GallaryActivity videos tab select");
                    GallaryActivity.this.titleView.setText(GallaryActivity.this.getResources().getString(R.string.video));
                    return;
                }
                GallaryActivity.this.titleView.setText(GallaryActivity.this.getResources().getString(R.string.image));
                YandexMetrica.reportEvent("GallaryActivity Images tab select");
            }
        });

        for (int i = 0; i < this.tabLayout.getTabCount(); i++) {
            // The first child of a TabLayout is its internal strip holding one view per tab. Each
            // tab view gets 5-pixel left and right margins, in raw pixels not scaled by density,
            // and requestLayout applies the change.
            View childAt = ((ViewGroup) this.tabLayout.getChildAt(0)).getChildAt(i);
            Objects.toString(childAt);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) childAt.getLayoutParams();
            marginLayoutParams.setMargins(5, 0, 5, 0);
            childAt.requestLayout();
        }


        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Routing the header's back icon through onBackPressed gives it the same
                // interstitial and analytics as the system back key.
                GallaryActivity.this.onBackPressed();
            }
        });
        FirebaseAnalytics analytics = MainApplication.firebaseAnalytics;
        Bundle bundle1 = new Bundle();
        analytics.logEvent("GalleryAct_onCreate", bundle1);
        YandexMetrica.reportEvent("GalleryAct_onCreate");
    }

    @Override 
    public void onPause() {
        super.onPause();
        // Each lifecycle callback reports one event name to Firebase Analytics, with an empty
        // parameter bundle, and the same name to Yandex Metrica.
        FirebaseAnalytics analytics = MainApplication.firebaseAnalytics;
        Bundle bundle = new Bundle();
        analytics.logEvent("GalleryAct_onPause", bundle);
        YandexMetrica.reportEvent("GalleryAct_onPause");
    }

    @Override 
    public void onResume() {
        super.onResume();
        FirebaseAnalytics analytics = MainApplication.firebaseAnalytics;
        Bundle bundle = new Bundle();
        analytics.logEvent("GalleryAct_onResume", bundle);
        YandexMetrica.reportEvent("GalleryAct_onResume");
    }

    @Override 
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Clearing the bundle after the superclass has written into it discards that saved state,
        // so a recreated activity starts from an empty bundle and onCreate builds new fragments.
        bundle.clear();
    }
}
