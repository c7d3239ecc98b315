/*
 * Shows the settings screen: it fills in the download path and the current search engine name,
 * sends each row's click to one onClick dispatcher, and can show a banner ad. The search engine
 * choice goes from the R.array.search_engine string array, through SearchEngineDialog, into
 * DataBaseModel as an index, so the array order and the stored index must stay in step. The share,
 * rate, network and privacy rows set AppOpenManagerNew.skipNextAd before they start another app's
 * activity, and onResume clears it. The lifecycle callbacks and the handled clicks report named
 * events to Firebase Analytics and AppMetrica.
 */
package com.daldelin.highqulityvideodownload.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldelin.highqulityvideodownload.Ads.AppOpenManagerNew;
import com.daldelin.highqulityvideodownload.Ads.MainApplication;
import com.daldelin.highqulityvideodownload.AppPrefs;
import com.daldelin.highqulityvideodownload.AppUtils;
import com.daldelin.highqulityvideodownload.AdRequestBuilder;
import com.daldelin.highqulityvideodownload.BaseActivity;
import com.daldelin.highqulityvideodownload.BaseDialogFragment;
import com.daldelin.highqulityvideodownload.InterstitialAdManager;
import com.daldelin.highqulityvideodownload.R;
import com.daldelin.highqulityvideodownload.SearchEngineDialog;
import com.daldelin.highqulityvideodownload.model.DataBaseModel;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.Arrays;

public class Setting_Activity extends BaseActivity implements View.OnClickListener {
    public TextView pathText;
    public LinearLayout languageLayout;
    public TextView searchNameText;

    public LinearLayout searchLayout;
    public LinearLayout rateLayout;
    public LinearLayout privacyLayout;
    public LinearLayout shareLayout;
    public LinearLayout networkLayout;
    public ImageView searchEngineIcon;
    public ImageView deleteIcon;
    public ImageView backIcon;
    public TextView titleText;


    /**
     * Holds the selected search engine as an index into R.array.search_engine; onCreate reads it
     * for the label, the dialog reads it as the preselected entry, and only the dialog result
     * writes it.
     */
    public DataBaseModel dataBaseModel;
    public FrameLayout adContainer;
    /**
     * Every loadBanner call reassigns this field, and the load listener reads the field when it
     * fires rather than keeping its own reference.
     */
    public AdView bannerAdView;
    public LinearLayout bannerLayout;

    /**
     * Each call creates a new AdView for the given unit id and requests a standard BANNER size ad.
     * The view goes into container only once onAdLoaded fires, so a failed load leaves the
     * container as it was.
     */
    public void loadBanner(Context context, String adUnitId, LinearLayout container) {
        bannerAdView = new AdView(context);
        bannerAdView.setAdUnitId(adUnitId);
        Bundle extras = new Bundle();
        // The request is built by AdRequestBuilder from the empty extras Bundle, the
        // max_ad_content_rating key, AppPrefs.contentRating and the AdMobAdapter class.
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

                // Clearing the container first means a reload, such as the one after a click,
                // replaces the old banner instead of stacking a second one.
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


    @Override
    public void onBackPressed() {

        // The interstitial is requested before the back press is dispatched, while this activity
        // is still the one passed to it, and it carries its own placement tag.
        InterstitialAdManager.showAd(this, "Settingact_onBackPressed");
        backPressedDispatcher.onBackPressed();
        MainApplication.firebaseAnalytics.logEvent("SettingAct_onBackPressed", new Bundle());
        YandexMetrica.reportEvent("SettingAct_onBackPressed");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getWindow().setStatusBarColor(getResources().getColor(R.color.app_backgropund));

        // A separate interstitial request with its own tag runs on every creation of this screen,
        // apart from the one on back press.
        InterstitialAdManager.showAd(this, "Settingact_onCretae");

        this.pathText = findViewById(R.id.tvPAth);
        this.languageLayout = findViewById(R.id.lllanguage);
        this.searchNameText = findViewById(R.id.tvSearchName);

        this.searchLayout = findViewById(R.id.llSerch);
        this.rateLayout = findViewById(R.id.llrate);
        this.privacyLayout = findViewById(R.id.privacy);
        this.shareLayout = findViewById(R.id.llshare);
        this.networkLayout = findViewById(R.id.llswithcNetWork);
        this.searchEngineIcon = findViewById(R.id.imgSearchEngin);
        this.deleteIcon = findViewById(R.id.imgDelete);
        this.backIcon = findViewById(R.id.imgBack);
        this.titleText = findViewById(R.id.tvTitle);
        searchEngineIcon = findViewById(R.id.imgSearchEngin);

        dataBaseModel = new DataBaseModel(getApplicationContext());

        adContainer = findViewById(R.id.add_lay);
        bannerLayout = findViewById(R.id.ll_banner);
        TextView banner_txt = findViewById(R.id.banner_txt);
        // The banner shows only when the flag equals exactly "yes", a case-sensitive match. Any
        // other value, such as "Yes" or an empty string, hides the whole ad container and loads no
        // ad.
        if (AppPrefs.showSettingBannerAds.equals("yes")) {
            adContainer.setVisibility(View.VISIBLE);
            loadBanner(this, AppPrefs.settingBannerAdUnitId, bannerLayout);
        } else {
            adContainer.setVisibility(View.GONE);
        }


        // The language row has its own listener instead of going through onClick, and it opens
        // LanguageActivity with the extra "check" set to 1.
        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Setting_Activity.this, LanguageActivity.class).putExtra("check", 1));
            }
        });


        // The stored index picks the label from the same array the dialog lists; for example,
        // index 2 shows the third entry. The index must lie within the array, or this lookup
        // throws.
        this.searchNameText.setText(getResources().getStringArray(R.array.search_engine)[dataBaseModel.getSearchEngine()]);


        // The path is read once, at creation, so later changes to AppUtils.appDownloadPath show
        // only after the screen is recreated.
        this.pathText.setText(AppUtils.appDownloadPath);

        // The delete icon is hidden on this screen, and the title is set to the settings string.
        this.deleteIcon.setVisibility(View.GONE);
        this.titleText.setText(getResources().getString(R.string.setting));

        // Seven views share the onClick dispatcher, and both the search icon and the search row
        // open the same dialog.
        searchEngineIcon.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        networkLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);


        MainApplication.firebaseAnalytics.logEvent("SettingAct_onCreate", new Bundle());
        YandexMetrica.reportEvent("SettingAct_onCreate");
    }


    @Override
    public void onPause() {
        super.onPause();
        MainApplication.firebaseAnalytics.logEvent("SettingAct_onPause", new Bundle());
        YandexMetrica.reportEvent("SettingAct_onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Share, rate, network and privacy set this flag to true before leaving for another app.
        // Clearing it on every resume limits it to that one return.
        AppOpenManagerNew.skipNextAd = false;
        MainApplication.firebaseAnalytics.logEvent("SettingActivity_onResume", new Bundle());
        YandexMetrica.reportEvent("SettingActivity_onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        MainApplication.firebaseAnalytics.logEvent("SettingAct_onStart", new Bundle());
        YandexMetrica.reportEvent("SettingAct_onStart");
    }

    /**
     * The switch runs on the view id and each case returns at its end. Ids not listed fall to
     * default and do nothing.
     */
    @Override
    public void onClick(View view) {
        String packageName;
        String url;
        switch (view.getId()) {
            // The back arrow finishes the activity directly instead of calling onBackPressed, so
            // it requests no interstitial and logs only the arrow event.
            case R.id.imgBack:
                finish();
                YandexMetrica.reportEvent("SettingActivity_onBackarrow_Pressed");
                return;
            case R.id.imgSearchEngin:
            case R.id.llSerch:
                YandexMetrica.reportEvent("SettingActivity_imgSearchEngin");
                // The lookup by tag stops a second dialog from opening when the icon or row is
                // tapped again while one is showing; in that case the click only reports its
                // event.
                if (AppUtils.findDialogByTag(getSupportFragmentManager(), SearchEngineDialog.TAG) == null) {
                    // The same list is handed to the dialog and used below to turn the chosen
                    // string back into its index.
                    final ArrayList<String> engines = new ArrayList();
                    engines.addAll(Arrays.asList(getResources().getStringArray(R.array.search_engine)));
                    String title = getResources().getString(R.string.search_engine);
                    SearchEngineDialog searchEngineDialog = new SearchEngineDialog();
                    searchEngineDialog.setDialogTag(SearchEngineDialog.TAG);
                    searchEngineDialog.title = title;
                    searchEngineDialog.engines = engines;
                    searchEngineDialog.selectedEngine = dataBaseModel.getSearchEngine();
                    searchEngineDialog.resultListener = new BaseDialogFragment.ResultListener() {
                        @Override
                        public void onResult(BaseDialogFragment dialog, String result) {
                            // The result is mapped to its position in that list; for example, a
                            // result equal to the second entry stores index 1. A string not in the
                            // list leaves the stored index unchanged, but the label still shows
                            // that string.
                            int index = engines.indexOf(result);
                            if (index > -1) {
                                dataBaseModel.setSearchEngine(index);
                            }
                            searchNameText.setText(result);
                        }
                    };
                    AppUtils.showDialog(getSupportFragmentManager(), searchEngineDialog);
                    return;
                }
                return;
            case R.id.llshare:
                AppOpenManagerNew.skipNextAd = true;
                YandexMetrica.reportEvent("SettingActivity Click_share");
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("text/plain");
                // The shared text is R.string.stringname, then a newline, then the store listing
                // URL built from this package name; the subject is the app name.
                sendIntent.putExtra("android.intent.extra.TEXT", getString(R.string.stringname) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
                startActivity(Intent.createChooser(sendIntent, "Share via"));
                return;
            case R.id.llrate:
                AppOpenManagerNew.skipNextAd = true;
                YandexMetrica.reportEvent("SettingActivity Click_rate");
                packageName = getPackageName();
                url = "https://play.google.com/store/apps/details?id=" + packageName;
                // The store page opens only when AppUtils reports a network connection, and
                // otherwise a toast appears. skipNextAd is already true in both cases, and it
                // stays true until the next onResume.
                if (AppUtils.isNetworkConnected(this)) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
                Toast.makeText(this, "Please Check Internet Connection..", Toast.LENGTH_SHORT).show();
                return;
            case R.id.llswithcNetWork:
                AppOpenManagerNew.skipNextAd = true;
                YandexMetrica.reportEvent("SettingActivity Click_network");
                // Opens the system wireless settings screen.
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                return;
            case R.id.privacy:
                AppOpenManagerNew.skipNextAd = true;
                YandexMetrica.reportEvent("SettingActivity Click_privacypolicy");
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://app-policy.example/2022/02/video-downloader.html")));
                return;
            default:
                return;
        }
    }


}
