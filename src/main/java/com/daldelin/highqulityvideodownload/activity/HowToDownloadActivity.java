/*
 * Shows a four-page help walkthrough: a ViewPager fills each page with one picture and one caption
 * taken from two parallel resource arrays, and a row of dots below starts with the first page
 * marked. Page changes and the next, go and close controls are handled by separate listener
 * classes that receive this activity. A native ad is loaded into the ad frame when the help native
 * ad preference allows it, with the views and ad state kept in static fields that the ad callbacks
 * read. Back leaves for the home screen, and lifecycle events go to Firebase Analytics and Yandex
 * Metrica.
 */
package com.daldelin.highqulityvideodownload.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.daldelin.highqulityvideodownload.Ads.AppOpenManagerNew;
import com.daldelin.highqulityvideodownload.Ads.MainApplication;
import com.daldelin.highqulityvideodownload.AdRequestBuilder;
import com.daldelin.highqulityvideodownload.AppPrefs;
import com.daldelin.highqulityvideodownload.BaseActivity;
import com.daldelin.highqulityvideodownload.DrawableLoader;
import com.daldelin.highqulityvideodownload.GoClickListener;
import com.daldelin.highqulityvideodownload.HowToDownloadClickListener;
import com.daldelin.highqulityvideodownload.InterstitialAdManager;
import com.daldelin.highqulityvideodownload.LogBuilder;
import com.daldelin.highqulityvideodownload.NextClickListener;
import com.daldelin.highqulityvideodownload.PageChangeListener;
import com.daldelin.highqulityvideodownload.PagerAdapterBase;
import com.daldelin.highqulityvideodownload.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

import org.jetbrains.annotations.NotNull;

public class HowToDownloadActivity extends BaseActivity {


    public TextView nextText, goButton;

    /**
     * Paired by index with helpTexts. The adapter sizes itself on this array, so helpTexts must be
     * at least as long.
     */
    public int[] helpImages = {R.drawable.image_1,
            R.drawable.image_2,
            R.drawable.image_3,
            R.drawable.image_4};


    public int[] helpTexts = {R.string.help_one,
            R.string.help_two,
            R.string.help_three,
            R.string.help_four};

    public ViewPager helpPager;
    public HelpPagerAdapter helpAdapter;
    public LinearLayout indicatorLayout, close;
    public ImageView[] indicators;
    /**
     * Number of help pages, taken from the adapter's image array in onCreate; it also sizes
     * indicators.
     */
    public int pageCount;
    public RelativeLayout relativeLayout;

    /**
     * Static so the ad callbacks reach the views assigned in onCreate. A later instance overwrites
     * them, and an ad that loads after that is placed in the newer frame.
     */
    public static TextView mspacetext;
    public static FrameLayout framelayout_native;
    public static NativeAd nativeAd;
    /**
     * True from the start of a request until it loads or fails; onAdClicked checks it so that no
     * second request starts while one is in flight.
     */
    public static boolean isloading = false;

    /**
     * Only one native ad is kept: a successful load stores it in nativeAd and renders it into
     * framelayout_native, replacing anything shown there.
     */
    public void loadNativeAd(String native_Ad_id) {
        isloading = true;
        AdLoader.Builder adLoader = new AdLoader.Builder(HowToDownloadActivity.this, native_Ad_id);
        adLoader.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd loadedAd) {
                isloading = false;
                nativeAd = loadedAd;
                StringBuilder logMessage = LogBuilder.create("framelayout_native: ");
                logMessage.append(framelayout_native);
                FrameLayout frameLayout = HowToDownloadActivity.framelayout_native;
                // Hides the placeholder text once an ad is ready; onAdFailedToLoad shows it again.
                if (mspacetext != null) {
                    mspacetext.setVisibility(View.GONE);
                }
                // Inflated with no parent; the view is attached only when it is added to the frame
                // below.
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ads_native_banner_google_lan, null);
                NativeAd nativeAd3 = nativeAd;
                adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
                adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
                adView.setBodyView(adView.findViewById(R.id.appinstall_body));
                adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
                ((TextView) adView.getHeadlineView()).setText(nativeAd3.getHeadline());
                // A missing body or call to action becomes INVISIBLE, so the layout keeps its
                // space, while a missing icon is set GONE and its space collapses.
                if (nativeAd3.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(nativeAd3.getBody());
                }
                if (nativeAd3.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd3.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                if (nativeAd3.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getCallToActionView()).setText(nativeAd3.getCallToAction());
                }
                // setNativeAd is called only after every asset view has been registered and
                // filled, so the SDK binds the ad to those views.
                adView.setNativeAd(nativeAd3);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        adLoader.withAdListener(new AdListener() {
            @Override // com.google.android.gms.ads.AdListener
            public void onAdFailedToLoad(@NotNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                isloading = false;
                nativeAd = null;
                // Restores the placeholder text that a successful load hides.
                mspacetext.setVisibility(View.VISIBLE);
            }

            @Override // com.google.android.gms.ads.AdListener
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override // com.google.android.gms.ads.AdListener
            public void onAdClicked() {
                super.onAdClicked();
                // Sets AppOpenManagerNew.skipNextAd, drops the clicked ad, and requests a
                // replacement unless a request is already in progress.
                AppOpenManagerNew.skipNextAd = true;
                nativeAd = null;
                if (!isloading) {
                    loadNativeAd(native_Ad_id);
                }
            }
        });
        Bundle extras = new Bundle();
        // The request carries a bundle for the AdMob adapter with max_ad_content_rating set to
        // AppPrefs.contentRating.
        adLoader.build().loadAd(AdRequestBuilder.build(extras, "max_ad_content_rating", AppPrefs.contentRating, AdMobAdapter.class, extras));
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howtodownload);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Like the two flag changes above it, this needs system bar backgrounds drawn and
        // translucent status off to take effect.
        getWindow().setStatusBarColor(getResources().getColor(R.color.app_backgropund));
        InterstitialAdManager.showAd(this, "Howtouse_onCretae");

        framelayout_native = (FrameLayout) findViewById(R.id.framelayout_native);
        mspacetext = (TextView) findViewById(R.id.text_space_native);
        relativeLayout = (RelativeLayout) findViewById(R.id.ads_layout_native);
        // The ad loads only when showHowToUseNativeAds is exactly "yes". Otherwise the container is hidden
        // and no request is made.
        if (AppPrefs.showHowToUseNativeAds.equals("yes")) {
            relativeLayout.setVisibility(View.VISIBLE);
            loadNativeAd(AppPrefs.howToUseNativeAdUnitId);
        } else {
            relativeLayout.setVisibility(View.GONE);
        }
        nextText = (TextView) findViewById(R.id.tvNext);
        nextText.setOnClickListener(new NextClickListener(this));
        goButton = (TextView) findViewById(R.id.button_go);
        close = (LinearLayout) findViewById(R.id.close);
        goButton.setOnClickListener(new GoClickListener(this));
        close.setOnClickListener(new HowToDownloadClickListener(this));
        // The go button starts hidden while the walkthrough is on its first page.
        goButton.setVisibility(View.GONE);
        indicatorLayout = (LinearLayout) findViewById(R.id.llIndicatorLayout);
        helpPager = (ViewPager) findViewById(R.id.viewpager_help);
        helpAdapter = new HelpPagerAdapter(HowToDownloadActivity.this, helpImages, helpTexts);
        helpPager.setAdapter(helpAdapter);
        helpPager.setOnPageChangeListener(new PageChangeListener(this));
        helpPager.setCurrentItem(0);
        pageCount = helpAdapter.images.length;
        indicators = new ImageView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            indicators[i] = new ImageView(HowToDownloadActivity.this);
            // Only the first dot starts blue, matching setCurrentItem(0); the rest start gray.
            if (i == 0) {
                indicators[i].setImageDrawable(DrawableLoader.instance.getDrawable(this, R.drawable.radio_circle_blue));
            } else {
                indicators[i].setImageDrawable(DrawableLoader.instance.getDrawable(this, R.drawable.radio_circle_gray));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Converts 5 dp to pixels as densityDpi / 160 * 5, cut down to an int: at 480 dpi that
            // is 3.0 * 5 = 15 px, and at 240 dpi 1.5 * 5 = 7.5, which becomes 7.
            params.setMargins((int) (getResources().getDisplayMetrics().densityDpi / 160.0F * 5.0F),
                    0, (int) (getResources().getDisplayMetrics().densityDpi / 160.0F * 5.0F), 0);
            indicatorLayout.addView(indicators[i], params);
        }
        FirebaseAnalytics analytics = MainApplication.firebaseAnalytics;
        Bundle bundle1 = new Bundle();
        analytics.logEvent("HelpAct_onCreate", bundle1);
        YandexMetrica.reportEvent("HelpAct_onCreate");
    }

    /**
     * Pages are built by position from the images and headers arrays, and each page's root view is
     * also the key object the pager tracks.
     */
    public class HelpPagerAdapter extends PagerAdapterBase {
        public Context context;

        public int[] images;
        public int[] headers;


        public HelpPagerAdapter(Context context, int[] images, int[] headers) {
            this.context = context;
            this.images = images;
            this.headers = headers;
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The cast requires adapter_help to have a LinearLayout root; any other root type
            // throws ClassCastException here and in destroyItem.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated against the container for its layout params but not attached, because
            // instantiateItem must add the view to the container itself, as it does below.
            View helpLayout = inflater.inflate(R.layout.adapter_help, container, false);
            ImageView helpImage = (ImageView) helpLayout.findViewById(R.id.iv_help);
            helpImage.setImageResource(images[position]);
            TextView helpHeader = (TextView) helpLayout.findViewById(R.id.image_header);
            // headers[position] is a string resource id, so setText(int) looks up the text from
            // resources.
            helpHeader.setText(headers[position]);
            container.addView(helpLayout);
            return helpLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned as the key for this position.
            container.removeView((LinearLayout) object);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super: it opens the home screen and finishes this activity instead.
        // The events are still logged afterwards, because finish does not end the method.
        startActivity(new Intent(this, HomeScreenActivity.class));
        finish();
        FirebaseAnalytics analytics = MainApplication.firebaseAnalytics;
        Bundle bundle = new Bundle();
        analytics.logEvent("HelpAct_onBackPressed", bundle);
        YandexMetrica.reportEvent("HelpAct_onBackPressed");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lifecycle events are sent under HelpAct names to both trackers, with an empty parameter
        // bundle for Firebase.
        FirebaseAnalytics analytics = MainApplication.firebaseAnalytics;
        Bundle bundle = new Bundle();
        analytics.logEvent("HelpAct_onPause", bundle);
        YandexMetrica.reportEvent("HelpAct_onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics analytics = MainApplication.firebaseAnalytics;
        Bundle bundle = new Bundle();
        analytics.logEvent("HelpAct_onResume", bundle);
        YandexMetrica.reportEvent("HelpAct_onResume");
    }

}
