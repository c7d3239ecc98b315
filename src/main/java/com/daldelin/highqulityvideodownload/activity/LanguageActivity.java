/*
 * Shows a list of twelve app languages, saves the one the user confirms and applies it as the app
 * locale. It also fills a large native-ad slot above the list. `onCreate` reads the "check" extra,
 * which decides whether the screen is the first-run step or was opened again later; that mode
 * controls the back button, the back action and where `next` goes. The static view fields and
 * `screenHeight` are set in `onCreate`, and `populateNativeAd` reads them, so `onCreate` must run
 * before it. Row taps change `selectedLanguage` and the check flags in the shared `languages`
 * list, and the Allow button commits them through `next`.
 */
package com.daldelin.highqulityvideodownload.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.highqulityvideodownload.Ads.AppOpenManagerNew;
import com.daldelin.highqulityvideodownload.Ads.MainApplication;
import com.daldelin.highqulityvideodownload.BaseActivity;
import com.daldelin.highqulityvideodownload.R;
import com.daldelin.highqulityvideodownload.InterstitialAdManager;
import com.daldelin.highqulityvideodownload.model.Language;
import com.daldelin.highqulityvideodownload.AdRequestBuilder;
import com.daldelin.highqulityvideodownload.NativeAdListener;
import com.daldelin.highqulityvideodownload.NativeAdLoadedListener;
import com.daldelin.highqulityvideodownload.AppPrefs;
import com.daldelin.highqulityvideodownload.LanguageAdapter;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LanguageActivity extends BaseActivity implements LanguageAdapter.OnLanguageClickListener {
    /**
     * Display height in pixels, set in `onCreate`; it sizes both the ad space (height/5.5) and the
     * ad media view (height/5).
     */
    public static int screenHeight;
     /**
      * True from the start of `next` until the locale is applied; while it is set, `onBackPressed`
      * does not reload the saved language. If `selectedLanguage` is null it stays true.
      */
     public static boolean languageChanging;
    public  ImageView backButton;
    /**
     * Static so the static `populateNativeAd` can reach these views; they hold the views of
     * whichever instance ran `onCreate` last.
     */
    public static RelativeLayout bigAdLayout;
    public static FrameLayout nativeAdFrame;
    /**
     * 0 (also the default when the extra is missing) is the first-run flow: back is hidden and
     * both back and Allow lead to `HowToDownloadActivity`. 1 shows back and returns to the home
     * screen after saving.
     */
    public int checkMode;
    public static Space bigSpace;
    public static TextView bigSpaceText;
    /**
     * Language code such as "en"; `onCreate` falls back to the first row's code when no language
     * is saved.
     */
    public String selectedLanguage;
    public ImageView allowButton;
    public RecyclerView languageList;
    /**
     * The same list object is handed to the adapter, so check flags set here show up after a
     * notify.
     */
    public final List<Language> languages = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();

        AppOpenManagerNew.skipNextAd = false;
        MainApplication.firebaseAnalytics.logEvent("Language_Act_onResume", new Bundle());
        YandexMetrica.reportEvent("Language_Act_onResume");

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.app_backgropund));
        Intent intent = getIntent();
        checkMode = intent.getIntExtra("check", 0);
        backButton = findViewById(R.id.button_back);
        if (checkMode == 0) {
            // First-run only: sets the banner flag and starts an interstitial load unless one was
            // already started.
            AppPrefs.bannerAdShown = true;
            if (!AppPrefs.interstitialLoadStarted) {
                InterstitialAdManager.loadAd(this);
            }
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }



        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Must be set before `populateNativeAd` below, which sizes the media view from it.
        screenHeight = displayMetrics.heightPixels;

        bigAdLayout = findViewById(R.id.add_lay_big);
        bigSpace = findViewById(R.id.space_big);
        bigSpaceText = findViewById(R.id.tvSpace_big);
        ViewGroup.LayoutParams bigLayoutParams = bigSpace.getLayoutParams();
        // For example, a 1920 px screen gives 1920 / 5.5 = 349 px of reserved space.
        bigLayoutParams.height = (int) (screenHeight / 5.5F);
        bigLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        bigSpace.setLayoutParams(bigLayoutParams);
        nativeAdFrame = findViewById(R.id.google_frameview_big);
        // Exact match on "yes"; any other value hides the whole ad block.
        if (AppPrefs.showLanguageNativeAds.equals("yes")) {
            bigAdLayout.setVisibility(View.VISIBLE);
            // An ad that is already loaded is bound at once; otherwise a new request starts only
            // when neither the interstitial flag nor the native flag is set.
            if (AppPrefs.nativeAd != null && AppPrefs.interstitialAdLoaded) {
                populateNativeAd(nativeAdFrame, LanguageActivity.this);
            } else if (!AppPrefs.nativeAdLoaded) {
                FrameLayout frameLayout = nativeAdFrame;
                String nativeAdUnitId = AppPrefs.nativeAdUnitId;
                if (!AppPrefs.interstitialAdLoaded && !AppPrefs.nativeAdLoaded) {
                    // Set before the request so a later `onCreate` does not start a second load.
                    AppPrefs.nativeAdLoaded = true;
                    AppPrefs.appOpenAdShowing = true;
                    // The loaded-ad callback is given this activity and the frame; failures go to
                    // `NativeAdListener`.
                    AdLoader adLoader = (new AdLoader.Builder(this, nativeAdUnitId))
                            .forNativeAd(new NativeAdLoadedListener(this, frameLayout))
                            .withAdListener(new NativeAdListener(this))
                            .withNativeAdOptions(new NativeAdOptions.Builder().build())
                            .build();
                    Bundle extras = new Bundle();
                    // The request carries a "max_ad_content_rating" extra set from
                    // `AppPrefs.contentRating`, keyed to `AdMobAdapter`.
                    adLoader.loadAd(AdRequestBuilder.buildRequest(extras, "max_ad_content_rating", AppPrefs.contentRating, AdMobAdapter.class, extras));
                }
            }
        } else {
            bigAdLayout.setVisibility(View.GONE);
        }

        allowButton = findViewById(R.id.button_allow);
        languageList = findViewById(R.id.rvLanguage);
        selectedLanguage = MainApplication.appHelper.getSavedLanguage();
        languages.clear();
        // English is first, so it is the default row when nothing is saved; each entry pairs a
        // localized name with a two-letter code.
        this.languages.addAll(new ArrayList<>(Arrays.asList(
                new Language(getResources().getString(R.string.eng), "en"),
                new Language(getResources().getString(R.string.chi), "zh"),
                new Language(getResources().getString(R.string.hin), "hi"),
                new Language(getResources().getString(R.string.spa), "es"),
                new Language(getResources().getString(R.string.arb), "ar"),
                new Language(getResources().getString(R.string.jp), "ja"),
                new Language(getResources().getString(R.string.fra), "fr"),
                new Language(getResources().getString(R.string.rus), "ru"),
                new Language(getResources().getString(R.string.port), "pt"),new Language(getResources().getString(R.string.urdu), "ur")
                ,new Language(getResources().getString(R.string.ger), "de")
                ,new Language(getResources().getString(R.string.ban), "bn"))));
        LanguageAdapter languageAdapter = new LanguageAdapter(this, this);
        languageAdapter.languages = languages;
        languageAdapter.notifyDataSetChanged();
        languageList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        languageList.setAdapter(languageAdapter);
        if (selectedLanguage == null) {
            // The first row is checked and selected, so Allow accepts it without a tap.
            languageAdapter.languages.get(0).setCheck(true);
            selectedLanguage = languageAdapter.languages.get(0).getCode();
            languageAdapter.notifyDataSetChanged();
        } else {
            // Checks only the row whose code equals the saved one; a saved code not in the list
            // leaves every row unchecked but keeps `selectedLanguage`.
            for (int i = 0; i < languages.size(); ++i) {
                this.languages.get(i).setCheck(this.selectedLanguage.equals(languages.get(i).getCode()));
            }
            languageAdapter.notifyDataSetChanged();
        }
        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next(v);
            }
        });

        MainApplication.firebaseAnalytics.logEvent("Language_Act_onCreate", new Bundle());
        YandexMetrica.reportEvent("Language_Act_onCreate");
    }

    /**
     * Saves the code under "APP_LANGUAGE", then applies it to the default locale and to this
     * activity's resources, so the toast and the screens started after it use the new language.
     */
    public void next(View view) {
        languageChanging = true;
        MainApplication.appHelper.editor.putString("APP_LANGUAGE", selectedLanguage);
        MainApplication.appHelper.editor.commit();
        if (selectedLanguage != null) {
            // Clearing "IS_FIRST_INSTALL_APP" happens only once a real code is chosen.
            MainApplication.appHelper.editor.putBoolean("IS_FIRST_INSTALL_APP", false);
            MainApplication.appHelper.editor.commit();
            Locale locale = new Locale(selectedLanguage);
            Locale.setDefault(locale);
            Resources resources = getResources();
            Configuration config = resources.getConfiguration();
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
            languageChanging = false;
            Toast.makeText(this, getResources().getString(R.string.language_set), Toast.LENGTH_SHORT).show();
            // Mode 1 returns to the existing home screen with `CLEAR_TOP` and finishes here; mode
            // 0 starts the how-to screen and leaves this one on the stack.
            if (checkMode == 1) {
                AppPrefs.bannerAdLoadedThird = true;
                Intent intent = new Intent(this, HomeScreenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);


                finish();
            } else {
                startActivity(new Intent(this, HowToDownloadActivity.class));
            }
        }
    }

    @Override
    public void onBackPressed() {
        MainApplication.firebaseAnalytics.logEvent("Language_Act_onBackPressed", new Bundle());
        YandexMetrica.reportEvent("Language_Act_onBackPressed");
        // Drops a tapped but unconfirmed choice by reloading the saved code, unless a change is in
        // progress.
        if (!LanguageActivity.languageChanging) {
            selectedLanguage = MainApplication.appHelper.getSavedLanguage();
        }
        // In mode 0, back moves forward to `HowToDownloadActivity` instead of leaving.
        if (checkMode == 1) {
            backPressedDispatcher.onBackPressed();
        } else {
            startActivity(new Intent(this, HowToDownloadActivity.class));
        }
    }

    /**
     * Hides the placeholder text, inflates the big native layout, binds `AppPrefs.nativeAd` to it
     * and puts it in the frame. That ad must be non-null, and `bigSpaceText` and `screenHeight`
     * must already be set. For example, 1920 px gives a 384 px media view.
     */
    public static void populateNativeAd(FrameLayout nativeAdFrame, Activity context) {
        bigSpaceText.setVisibility(View.GONE);
        NativeAdView adView = (NativeAdView) context.getLayoutInflater().inflate(R.layout.ads_google_native_big, null, false);
        NativeAd nativeAd = AppPrefs.nativeAd;
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        layoutParams.height = screenHeight / 5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(layoutParams);
        adView.setMediaView(mediaView);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        // A missing icon is removed from the layout (`GONE`); a missing body or call to action is
        // only hidden (`INVISIBLE`), so it keeps its space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // Called after all asset views are registered and filled, so the ad is attached to the
        // finished view.
        adView.setNativeAd(nativeAd);
        // Clears any earlier ad so repeated calls do not stack views.
        nativeAdFrame.removeAllViews();
        nativeAdFrame.addView(adView);
    }

    @Override
    public void onLanguageClick(Language lang) {
        // Update the selected language based on the clicked item
        selectedLanguage = lang.getCode();

        // Now update checks locally
        for (int i = 0; i < languages.size(); ++i) {
            // Leaves exactly one row checked, the one whose code matches the tap.
            languages.get(i).setCheck(languages.get(i).getCode().equals(selectedLanguage));
        }

        // Now notify the adapter about the changes using the adapter reference
        if (languageList.getAdapter() instanceof LanguageAdapter) {
            LanguageAdapter adapter = (LanguageAdapter) languageList.getAdapter();
            adapter.notifyDataSetChanged();
        }
    }
}
