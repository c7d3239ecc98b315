/*
 * Shows three tabbed pages (bookmarks, reading list and history) in a ViewPager, with an optional
 * banner ad and an interstitial on create and on back. onCreate makes this activity the listener
 * of each page, selects the tab named in the intent, and calls updateTabVisibility. That method
 * refreshes the selected page and shows the delete icon only on the history tab. A delete click
 * checks TabStorage: an empty list shows a toast, and otherwise a confirmation dialog opens whose
 * confirm posts a wipe followed by a history refresh. Lifecycle methods log events to Firebase and
 * AppMetrica.
 */
package com.daldelin.highqulityvideodownload.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.daldelin.highqulityvideodownload.Ads.MainApplication;
import com.daldelin.highqulityvideodownload.BaseActivity;
import com.daldelin.highqulityvideodownload.R;
import com.daldelin.highqulityvideodownload.InterstitialAdManager;
import com.daldelin.highqulityvideodownload.BaseFragmentPagerAdapter;
import com.daldelin.highqulityvideodownload.ReadingListFragment;
import com.daldelin.highqulityvideodownload.AdRequestBuilder;
import com.daldelin.highqulityvideodownload.TabStorage;
import com.daldelin.highqulityvideodownload.FavouriteBackClickListener;
import com.daldelin.highqulityvideodownload.FavouriteTabSelectedListener;
import com.daldelin.highqulityvideodownload.AppPrefs;
import com.daldelin.highqulityvideodownload.DeleteHistoryDialog;
import com.daldelin.highqulityvideodownload.FavouriteAdapter;
import com.daldelin.highqulityvideodownload.BookmarksFragment;
import com.daldelin.highqulityvideodownload.AppUtils;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Handles clicks for the delete icon and serves as the listener for all three page fragments.
 */
public class FavouriteActivity extends BaseActivity implements View.OnClickListener, BookmarksFragment.Listener, ReadingListFragment.Listener, FavouriteAdapter.Listener {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextView titleText;
    public ImageView deleteImage;
    public TabStorage tabStorage;
    /**
     * Despite its name, this is the third page, titled history, and it is added to the pager as a
     * Fragment.
     */
    public FavouriteAdapter favouriteAdapter;
    public BookmarksFragment bookmarksFragment;
    public ReadingListFragment readingListFragment;
    public FrameLayout adContainer;
    public LinearLayout bannerLayout;
    /**
     * Replaced by a new AdView on each loadBannerAd call, including the reload after every click.
     */
    public AdView adView;


    @Override
    @SuppressLint({"NewApi", "LongLogTag"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        // The status bar color set below only takes effect when system bar backgrounds are drawn
        // and translucent status is cleared.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.app_backgropund));
        adContainer = findViewById(R.id.add_lay);
        bannerLayout = findViewById(R.id.ll_banner);
        TextView tvBanner = findViewById(R.id.banner_txt);
        // The banner appears only when showFavouriteBannerAds is exactly "yes". The check is
        // case-sensitive, and equals is called on showFavouriteBannerAds, so it must not be null.
        if (AppPrefs.showFavouriteBannerAds.equals("yes")) {
            adContainer.setVisibility(View.VISIBLE);
            loadBannerAd(this, AppPrefs.favouriteBannerAdUnitId, bannerLayout);
        } else {
            adContainer.setVisibility(View.GONE);
        }
        // Asks for an interstitial on every creation, passing the placement tag also used for
        // analytics.
        InterstitialAdManager.showAd(FavouriteActivity.this, "FavouriteAct_onCreate");

        // TabStorage gets the application context, so it holds no reference to this activity.
        tabStorage = new TabStorage(getApplicationContext());
        titleText = findViewById(R.id.tvTitle);
        titleText.setText(getResources().getString(R.string.bookmarks));
        ImageView backImage = findViewById(R.id.imgBack);
        backImage.setOnClickListener(new FavouriteBackClickListener(this));
        deleteImage = findViewById(R.id.imgDelete);
        deleteImage.setOnClickListener(this);
        // Starts hidden; updateTabVisibility shows it once the history tab is selected.
        deleteImage.setVisibility(View.GONE);
        RelativeLayout layoutNormal = findViewById(R.id.layout_normal);
        layoutNormal.setVisibility(View.VISIBLE);
        viewPager = findViewById(R.id.viewpager);
        // Page order sets the indexes 0 bookmarks, 1 reading list and 2 history, which the
        // position checks in updateTabVisibility rely on.
        FavouritePagerAdapter adapter = new FavouritePagerAdapter(getSupportFragmentManager());
        bookmarksFragment = new BookmarksFragment();
        bookmarksFragment.listener = this;
        readingListFragment = new ReadingListFragment();
        readingListFragment.listener = this;
        favouriteAdapter = new FavouriteAdapter();
        favouriteAdapter.listener = this;
        adapter.addFragment(bookmarksFragment, getString(R.string.bookmarks));
        adapter.addFragment(readingListFragment, getString(R.string.reading_list));
        adapter.addFragment(favouriteAdapter, getString(R.string.history));
        viewPager.setAdapter(adapter);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new FavouriteTabSelectedListener(this));

        // Child 0 of the TabLayout is the strip that holds the tab views. Each tab gets 5-pixel
        // side margins, in raw pixels rather than dp, and requestLayout applies them.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            Objects.toString(tab);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(5, 0, 5, 0);
            tab.requestLayout();
        }


        if (tabLayout != null) {
            // Defaults to 0, the bookmarks tab. The extra must be 0, 1 or 2, because getTabAt
            // returns null for any other position.
            int selectedTabPosition = getIntent().getIntExtra(AppUtils.selectedTabKey, 0);
            tabLayout.getTabAt(selectedTabPosition).select();
            // Called directly so the delete icon and the page refresh match the first tab, whether
            // or not a selection change reaches the tab listener.
            updateTabVisibility(selectedTabPosition);
        }

        // When the caller asks to add a quick dial, the flag is passed to the bookmarks page as a
        // fragment argument.
        if (getIntent() != null && getIntent().getBooleanExtra(AppUtils.addQuickDialKey, false)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(AppUtils.addQuickDialKey, true);
            bookmarksFragment.setArguments(bundle);
        }

        FirebaseAnalytics firebaseAnalytics = MainApplication.firebaseAnalytics;
        Bundle bundle = new Bundle();
        firebaseAnalytics.logEvent("FavouriteAct_onCreate", bundle);
        com.yandex.metrica.YandexMetrica.reportEvent("FavouriteAct_onCreate");

    }


    /**
     * Position 2 shows the delete icon and refreshes history, while 0 hides the icon and refreshes
     * bookmarks. Any other value hides the icon and refreshes nothing.
     */
    public void updateTabVisibility(int selectedTabPosition) {
        boolean isBookmarkTab = selectedTabPosition == 0;
        boolean isReadingListTab = selectedTabPosition == 1;
        boolean isHistoryTab = selectedTabPosition == 2;
        deleteImage.setVisibility(isHistoryTab ? View.VISIBLE : View.GONE);
        if (isBookmarkTab && bookmarksFragment != null) bookmarksFragment.refresh();
        if (isReadingListTab && readingListFragment != null) readingListFragment.refresh();
        if (isHistoryTab && favouriteAdapter != null) favouriteAdapter.refresh();


    }


    @Override
    public void onClick(View v) {
        // Reacts only to the delete icon and ignores clicks on any other view.
        if (v.getId() != R.id.imgDelete) {
            return;
        }
        tabStorage.getTabs().size();
        com.yandex.metrica.YandexMetrica.reportEvent("FavouriteActivity Click_imagedelete");
        // An empty tab list shows a toast instead of the dialog.
        if (tabStorage.getTabs().size() == 0) {
            com.yandex.metrica.YandexMetrica.reportEvent("FavouriteActivity Click_nohistory");
            Toast.makeText(this, "No history", Toast.LENGTH_SHORT).show();
        } else {

            FragmentManager fragmentManager = getSupportFragmentManager();
            String dialogTag = DeleteHistoryDialog.TAG;
            // The tag lookup allows only one delete dialog at a time, so repeated taps do not
            // stack dialogs.
            if (AppUtils.findDialogByTag(fragmentManager, dialogTag) == null) {
                DeleteHistoryDialog deleteHistoryDialog = new DeleteHistoryDialog();
                deleteHistoryDialog.setDialogTag(dialogTag);
                deleteHistoryDialog.listener = new DeleteHistoryDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Wiping and refreshing run as a posted main-thread message, after the
                        // confirm callback has returned.
                        Runnable deleteHistoryRunnable = new Runnable() {
                            @Override
                            public void run() {
                                tabStorage.wipeHistoryData();
                                favouriteAdapter.refresh();
                            }
                        };
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(deleteHistoryRunnable);
                    }
                };
                AppUtils.showDialog(getSupportFragmentManager(), deleteHistoryDialog);
            }
        }
    }

    /**
     * Each call builds a new banner-size AdView. It is only put into the container once loaded,
     * replacing whatever the container held.
     */
    public void loadBannerAd(final Context context, final String adUnitId, final LinearLayout container) {
        context.toString();
        adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        Bundle bundle = new Bundle();
        AdRequest adRequest = AdRequestBuilder.build(bundle, "max_ad_content_rating", AppPrefs.contentRating, AdMobAdapter.class, bundle);
        adView.setAdSize(AdSize.BANNER); // Set the ad size to standard banner
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                FirebaseAnalytics firebaseAnalytics = MainApplication.firebaseAnalytics;
                Bundle bundle = new Bundle();
                firebaseAnalytics.logEvent("Banner_onAdFailedToLoad", bundle);
                com.yandex.metrica.YandexMetrica.reportEvent("Banner_onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {
                FirebaseAnalytics firebaseAnalytics = MainApplication.firebaseAnalytics;
                Bundle bundle = new Bundle();
                firebaseAnalytics.logEvent("Banner_onAdLoaded", bundle);
                com.yandex.metrica.YandexMetrica.reportEvent("Banner_onAdLoaded");

                // Clearing first keeps exactly one banner in the container.
                container.removeAllViews();
                container.addView(adView);

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

                FirebaseAnalytics firebaseAnalytics = MainApplication.firebaseAnalytics;
                Bundle bundle = new Bundle();
                firebaseAnalytics.logEvent("Banner_onAdClicked", bundle);
                com.yandex.metrica.YandexMetrica.reportEvent("Banner_onAdClicked");

                // A click starts a fresh banner load; the previous view stays visible until the
                // new one loads and replaces it.
                loadBannerAd(context, adUnitId, container);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics firebaseAnalytics = MainApplication.firebaseAnalytics;
        Bundle bundle = new Bundle();
        firebaseAnalytics.logEvent("FavouriteAct_onResume", bundle);
        com.yandex.metrica.YandexMetrica.reportEvent("FavouriteActivity FavouriteAct_onResume");

    }

    @Override
    public void onPause() {
        super.onPause();
        FirebaseAnalytics firebaseAnalytics = MainApplication.firebaseAnalytics;
        Bundle bundle = new Bundle();
        firebaseAnalytics.logEvent("FavouriteAct_onPause", bundle);
        com.yandex.metrica.YandexMetrica.reportEvent("FavouriteAct_onPause");

    }


    @Override
    public void onBackPressed() {
        // The interstitial request is made before back navigation is dispatched.
        InterstitialAdManager.showAd(FavouriteActivity.this, "FavouriteAct_onBackPressed");
        backPressedDispatcher.onBackPressed();

        FirebaseAnalytics firebaseAnalytics = MainApplication.firebaseAnalytics;
        Bundle bundle = new Bundle();
        firebaseAnalytics.logEvent("FavouriteAct_onBackPressed", bundle);
        com.yandex.metrica.YandexMetrica.reportEvent("FavouriteAct_onBackPressed");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing everything super saved means a recreated activity restores no fragment or view
        // state, which fits onCreate always building new page fragments.
        outState.clear();
    }

    /**
     * Keeps two parallel lists where index i pairs fragment i with title i. Pages must be added
     * before the adapter is set on the pager.
     */
    public class FavouritePagerAdapter extends BaseFragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public FavouritePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Both lists grow together so that titles stay aligned with their fragments.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }
}
