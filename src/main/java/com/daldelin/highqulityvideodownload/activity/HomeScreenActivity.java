/*
 * Runs the app's main browser screen: a drawer and bottom menu, a tab switcher over stored tabs, a
 * URL box with suggestions, ad slots, permission prompts and in-app update checks. onCreate binds
 * the views and listeners, rebuilds tabs through refreshTabs, builds the exit bottom sheet, then
 * either requests storage access or hands a URL from the launching intent to the current
 * BrowserFragment. Tab lists, current fragment, drawer, pager and native-ad slots are static
 * fields that stay null until onCreate assigns them. Back presses walk a fixed order of visible
 * panels, and permission results for codes 1, 101 and 45 lead to dialogs that loop back into the
 * permission requests.
 */
package com.daldelin.highqulityvideodownload.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.highqulityvideodownload.Ads.AppOpenManagerNew;
import com.daldelin.highqulityvideodownload.Ads.MainApplication;
import com.daldelin.highqulityvideodownload.Ads.SplashOpenAds;
import com.daldelin.highqulityvideodownload.BaseActivity;
import com.daldelin.highqulityvideodownload.R;
import com.daldelin.highqulityvideodownload.RestartClickListener;
import com.daldelin.highqulityvideodownload.InterstitialAdManager;
import com.daldelin.highqulityvideodownload.AppUpdateSuccessListener;
import com.daldelin.highqulityvideodownload.ViewCaptureUtils;
import com.daldelin.highqulityvideodownload.TabCountUpdater;
import com.daldelin.highqulityvideodownload.SearchClickListener;
import com.daldelin.highqulityvideodownload.UrlItemClickListener;
import com.daldelin.highqulityvideodownload.BackClickListener;
import com.daldelin.highqulityvideodownload.UrlFocusListener;
import com.daldelin.highqulityvideodownload.TabModel;
import com.daldelin.highqulityvideodownload.UrlTextWatcher;
import com.daldelin.highqulityvideodownload.HomePagerAdapter;
import com.daldelin.highqulityvideodownload.SearchActionListener;
import com.daldelin.highqulityvideodownload.TabPageChangeListener;
import com.daldelin.highqulityvideodownload.UrlListAdapter;
import com.daldelin.highqulityvideodownload.CloseAllTabsListener;
import com.daldelin.highqulityvideodownload.NewTabClickListener;
import com.daldelin.highqulityvideodownload.ByteFileWriter;
import com.daldelin.highqulityvideodownload.layout.ExpandLayout;
import com.daldelin.highqulityvideodownload.layout.TabViewPager;
import com.daldelin.highqulityvideodownload.ReadingItem;
import com.daldelin.highqulityvideodownload.BackTabClickListener;
import com.daldelin.highqulityvideodownload.model.DataBaseModel;
import com.daldelin.highqulityvideodownload.model.StaticIconModel;
import com.daldelin.highqulityvideodownload.RateUsDialogListener;
import com.daldelin.highqulityvideodownload.YesClickListener;
import com.daldelin.highqulityvideodownload.PermissionUtils;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.daldelin.highqulityvideodownload.AdRequestBuilder;
import com.daldelin.highqulityvideodownload.NoClickListener;
import com.daldelin.highqulityvideodownload.LogBuilder;
import com.daldelin.highqulityvideodownload.SettingsDialogListener;
import com.daldelin.highqulityvideodownload.GridAdapter;
import com.daldelin.highqulityvideodownload.CancelDialogListener;
import com.daldelin.highqulityvideodownload.TabStorage;
import com.daldelin.highqulityvideodownload.ActivityResultHandler;
import com.daldelin.highqulityvideodownload.CloseWpDialogListener;
import com.daldelin.highqulityvideodownload.ContinueWpDialogListener;
import com.daldelin.highqulityvideodownload.AddFavoriteClickListener;
import com.daldelin.highqulityvideodownload.WindowUtils;
import com.daldelin.highqulityvideodownload.TabCountClickListener;
import com.daldelin.highqulityvideodownload.BrowserFragment;
import com.daldelin.highqulityvideodownload.AppPrefs;
import com.daldelin.highqulityvideodownload.DrawerToggleListener;
import com.daldelin.highqulityvideodownload.PermissionChecker;
import com.daldelin.highqulityvideodownload.AppUpdateInstallListener;
import com.daldelin.highqulityvideodownload.AppUtils;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * Serves as its own click listener for the drawer and bottom-menu views registered in onCreate, as
 * the ClickHost passed to the social-icon GridAdapter, and as the BrowserListener its
 * BrowserFragments report to.
 */
public class HomeScreenActivity extends BaseActivity implements View.OnClickListener, GridAdapter.ClickHost, BrowserFragment.BrowserListener {

    /**
     * isStatusUri tests this value; while it is null that check returns false, and the code-45
     * permission branch calls toString on it, so it must be set before that request completes.
     */
    public static Uri currentUri;
    /**
     * True from the start of loadNativeAd until an ad arrives; a click on the shown ad starts a
     * new load only while this is false, so two requests for the main slot do not overlap.
     */
    public static boolean nativeAdLoading;
    /**
     * Reassigned on every incrementHomeCounter call; getPreferences gives a file private to this
     * activity, so the counter is not shared with other screens.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    /**
     * The tab whose fragment sits in layout_WebView. refreshTabs and toggleTabSwitcher reset it
     * from browserFragments at the index stored in dataBaseModel, and many handlers dereference
     * it, so it must point at a live fragment after onCreate.
     */
    public static BrowserFragment currentBrowserFragment;
    public static DrawerLayout drawerLayout;
    public static FrameLayout exitNativeFrame;
    public static FrameLayout nativeFrame;
    /**
     * Kept parallel to tabModels: the fragment at index i wraps tabModels.get(i). refreshTabs
     * clears and refills both together, so adding to one without the other breaks index lookups.
     */
    public static ArrayList<BrowserFragment> browserFragments;
    /**
     * Holds the last value written by incrementHomeCounter; onCreate shows the rate dialog when it
     * reaches exactly 2, so later launches (3, 4, ...) do not show it again from here.
     */
    public static int homeCounter;
    /**
     * The same list object is handed to HomePagerAdapter in onCreate; refreshTabs clears and
     * refills it in place rather than replacing it, so the adapter keeps seeing current tabs.
     */
    public static ArrayList<TabModel> tabModels;
    public static TextView exitSpaceText;
    /**
     * Same role as nativeAdLoading, but for the exit dialog's ad slot.
     */
    public static boolean exitAdLoading;
    public static TextView nativeSpaceText;
    public static boolean homeFlag;
    /**
     * The last loaded exit-dialog ad; cleared on click or load failure so a stale ad is not
     * rebound.
     */
    public static NativeAd exitNativeAd;
    public static HomePagerAdapter tabPagerAdapter;
    public static TabViewPager tabViewPager;
    public static NativeAd nativeAd;
    public LinearLayout addReadingLayout;
    public ImageView rateUsIcon;

    public int updateRequestCode = 111;
    /**
     * Set to 100 when the app-details settings screen is launched, the same request code
     * onActivityResult reacts to.
     */
    public int pendingRequestCode = -1;
    /**
     * socialIconIds, socialIconNames and socialSiteUrls are read by the same index in onCreate;
     * the URL array comes from a resource and needs at least four entries, one per icon, or the
     * loop throws ArrayIndexOutOfBoundsException.
     */
    public int[] socialIconIds;
    public String[] socialIconNames;
    public String[] socialSiteUrls;
    /**
     * When true, the next onResume clears it and calls ensureNotificationPermission once; it
     * starts false and is not set anywhere in this class.
     */
    public boolean resumePermissionCheck = false;

    /**
     * Registered in onCreate with AppUpdateSuccessListener in mode 1; activity-result launchers
     * must be registered before the activity is started, which is why both are created there.
     */
    public ActivityResultLauncher<Intent> intentLauncher;
    /**
     * Null until onCreate registers it; the storage-settings dialog checks for null before
     * launching.
     */
    public ActivityResultLauncher<Intent> settingsLauncher = null;

    public AdView bannerAdView;
    /**
     * Last capture of the home layout. The tab switcher reuses the previous capture whenever a web
     * page or the search panel is visible, since it only captures when both are hidden.
     */
    public Bitmap screenshot = null;


    public TextView urlText, returnTabText, searchText, helpText;
    public EditText urlEditText;
    public ImageView searchCloseImage, saveIconImage;
    public LinearLayout searchUrlLayout, tabCountLayout, openTabLayout, newTabLayout, historyLayout,
            rootLayout, settingLayout, addFavoriteLayout, webViewContainer, favoriteLayout, readingLayout;
    public FrameLayout addLayout;
    public FrameLayout downloadLayout;
    /**
     * Expandable bottom menu; its expanded flag is the first thing onBackPressed checks.
     */
    public ExpandLayout childMenuLayout;

    public RelativeLayout adsLayout;
    public RelativeLayout exitAdsLayout;
    public RelativeLayout saveLayout;
    public RelativeLayout rateUsLayout;
    public RelativeLayout shareAppLayout;
    public RelativeLayout languageLayout;
    public RelativeLayout privacyPolicyLayout;

    public ImageView menuImage;
    public ImageView privacyImage;
    public ImageView saveImage;
    public ListView urlListView;

    public UrlListAdapter urlListAdapter;
    public LinearLayout bannerLayout;
    public View navHeaderView;
    public View closeOverlay;
    public TextView tabCountText;
    public TextView bottomTabCountText;
    public ImageView bottomMenuImage;
    public ImageView nextImage;
    public ImageView prevImage;
    public ImageView closeImage;
    public ImageView homeImage;
    /**
     * Built once in onCreate; onBackPressed shows it only when it exists and is not already
     * showing.
     */
    public BottomSheetDialog exitDialog;
    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the activity, the main thread, which makes touching urlEditText and the adapter
     * here legal.
     */
    public Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 0 rebuilds suggestions; other codes are ignored. Matching is a
            // case-sensitive substring test: with allUrls ["abc.com", "xyz.org"] and text "c" the
            // result is ["abc.com"], and empty text matches every entry because contains("") is
            // true.
            if (msg.what == 0) {
                filteredUrls.clear();
                String currentUrl = urlEditText.getText().toString();
                for (String url : allUrls) {
                    if (url.contains(currentUrl)) {
                        filteredUrls.add(url);
                    }
                }

                if (filteredUrls == null) {
                    filteredUrls = new ArrayList<>();
                }
                // The adapter is given the same filteredUrls list plus the text used to filter it,
                // then told to redraw.
                urlListAdapter.items = filteredUrls;
                urlListAdapter.filterText = currentUrl;
                urlListAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Full suggestion source searched by searchHandler; onCreate only creates it empty.
     */
    public ArrayList<String> allUrls;
    public ArrayList<String> filteredUrls;
    /**
     * Holds the chosen search engine, the current tab index and the stored tab count used
     * throughout this class.
     */
    public DataBaseModel dataBaseModel;

    public ArrayList<StaticIconModel> socialIcons;
    public RecyclerView socialRecyclerView;
    public GridAdapter socialIconAdapter;
    /**
     * Persists tab records, hands out ids through getNextId, and owns storeFile, the file that
     * receives tab previews in toggleTabSwitcher.
     */
    public TabStorage tabStorage;

    /**
     * storagePermissions is requested on API 32 and below, mediaPermissions on API 33 and above;
     * requestStoragePermissions and the code-1 result handler both switch on that same boundary.
     */
    public String[] storagePermissions, mediaPermissions;


    /**
     * Document id on the external storage provider, volume "primary" plus a relative path;
     * hasStatusAccess builds a tree URI from it and compares it with the app's persisted grants.
     */
    public String whatsappStatusPath = "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses/";
    public Dialog settingDialog;


    /**
     * Reset to false at the end of onCreate; once true, further all-granted results in the same
     * activity instance show no toast and do not chain into the notification request.
     */
    public boolean permissionToastShown = false;
    public Dialog permissionDialog;
    public AppUpdateManager appUpdateManager;
    public Dialog permissionRationaleDialog;
    /**
     * Loads a native ad for the exit dialog's frame. On load it clears the loading flag, stores
     * the ad, hides the placeholder text and binds headline, body, icon and call-to-action into a
     * freshly inflated NativeAdView. A click drops the ad and reloads unless a load is running; a
     * failure drops the ad and shows the placeholder. exitNativeFrame and exitSpaceText come from
     * the exit dialog built in onCreate, so this must not run before that.
     */
    public void loadExitNativeAd(String adUnitId) {
        exitAdLoading = true;
        AdLoader adLoader = new AdLoader.Builder(this, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The flag is cleared first so that a later click on this ad can start a
                        // reload.
                        HomeScreenActivity.exitAdLoading = false;
                        HomeScreenActivity.exitNativeAd = nativeAd;
                        StringBuilder sb = LogBuilder.create("framelayout_native_exit: ");
                        sb.append(exitNativeFrame);
                        FrameLayout adFrame = HomeScreenActivity.exitNativeFrame;
                        Activity mActivity = HomeScreenActivity.this;
                        TextView textView = HomeScreenActivity.exitSpaceText;
                        if (textView != null) {
                            textView.setVisibility(View.GONE);
                        }
                        // Inflated with a null parent, so the view is attached only by addView
                        // below.
                        NativeAdView nativeAdView = (NativeAdView) mActivity.getLayoutInflater().inflate(R.layout.ads_native_banner_google_lan, null);
                        NativeAd nativeAdObject = HomeScreenActivity.exitNativeAd;
                        nativeAdView.setIconView(nativeAdView.findViewById(R.id.appinstall_app_icon));
                        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.appinstall_headline1));
                        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.appinstall_body));
                        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.appinstall_call_to_action));
                        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAdObject.getHeadline());
                        // A missing body or call-to-action becomes INVISIBLE and keeps its space,
                        // while a missing icon becomes GONE and collapses.
                        if (nativeAdObject.getBody() == null) {
                            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                        } else {
                            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                            ((TextView) nativeAdView.getBodyView()).setText(nativeAdObject.getBody());
                        }
                        if (nativeAdObject.getIcon() == null) {
                            nativeAdView.getIconView().setVisibility(View.GONE);
                        } else {
                            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAdObject.getIcon().getDrawable());
                            nativeAdView.getIconView().setVisibility(View.VISIBLE);
                        }
                        if (nativeAdObject.getCallToAction() == null) {
                            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                        } else {
                            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                            ((TextView) nativeAdView.getCallToActionView()).setText(nativeAdObject.getCallToAction());
                        }
                        // setNativeAd comes after all asset views are registered, as the ads SDK
                        // expects, so it knows which child views belong to the ad.
                        nativeAdView.setNativeAd(nativeAdObject);
                        // Clearing the frame first makes a reload replace the previous ad view
                        // instead of stacking a second one.
                        adFrame.removeAllViews();
                        adFrame.addView(nativeAdView);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        // Sets the same skipNextAd flag this class sets before every jump out to
                        // another screen or app.
                        AppOpenManagerNew.skipNextAd = true;
                        HomeScreenActivity.exitNativeAd = null;
                        if (!HomeScreenActivity.exitAdLoading) {
                            loadExitNativeAd(adUnitId);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NotNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        HomeScreenActivity.exitNativeAd = null;
                        // On failure the placeholder text is shown again so the slot is not left
                        // blank.
                        HomeScreenActivity.exitSpaceText.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }
                })
                .build();
        // AdRequestBuilder receives the extras bundle, the key max_ad_content_rating,
        // AppPrefs.contentRating and AdMobAdapter.class, so the content-rating limit reaches the
        // request as network extras.
        Bundle extras = new Bundle();
        adLoader.loadAd(AdRequestBuilder.build(extras, "max_ad_content_rating", AppPrefs.contentRating, AdMobAdapter.class, extras));
    }

    /**
     * Main-screen twin of loadExitNativeAd: same binding and reload rules, but it fills
     * nativeFrame, toggles nativeSpaceText and tracks nativeAd and nativeAdLoading.
     */
    public void loadNativeAd(String adUnitId) {
        nativeAdLoading = true;
        AdLoader adLoader = new AdLoader.Builder(this, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        HomeScreenActivity.nativeAdLoading = false;
                        HomeScreenActivity.nativeAd = nativeAd;
                        StringBuilder sb = LogBuilder.create("framelayout_native: ");
                        sb.append(nativeFrame);
                        FrameLayout adFrame = HomeScreenActivity.nativeFrame;
                        Activity mActivity = HomeScreenActivity.this;
                        TextView textView = HomeScreenActivity.nativeSpaceText;
                        if (textView != null) {
                            textView.setVisibility(View.GONE);
                        }
                        // Same native layout as the exit slot, so both ad slots look alike.
                        NativeAdView nativeAdView = (NativeAdView) mActivity.getLayoutInflater().inflate(R.layout.ads_native_banner_google_lan, null);
                        NativeAd nativeAdObject = HomeScreenActivity.nativeAd;
                        nativeAdView.setIconView(nativeAdView.findViewById(R.id.appinstall_app_icon));
                        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.appinstall_headline1));
                        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.appinstall_body));
                        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.appinstall_call_to_action));
                        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAdObject.getHeadline());
                        if (nativeAdObject.getBody() == null) {
                            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                        } else {
                            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                            ((TextView) nativeAdView.getBodyView()).setText(nativeAdObject.getBody());
                        }
                        if (nativeAdObject.getIcon() == null) {
                            nativeAdView.getIconView().setVisibility(View.GONE);
                        } else {
                            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAdObject.getIcon().getDrawable());
                            nativeAdView.getIconView().setVisibility(View.VISIBLE);
                        }
                        if (nativeAdObject.getCallToAction() == null) {
                            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                        } else {
                            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                            ((TextView) nativeAdView.getCallToActionView()).setText(nativeAdObject.getCallToAction());
                        }
                        nativeAdView.setNativeAd(nativeAdObject);
                        adFrame.removeAllViews();
                        adFrame.addView(nativeAdView);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        AppOpenManagerNew.skipNextAd = true;
                        HomeScreenActivity.nativeAd = null;
                        // Reload after a click is skipped while another load for this slot is
                        // still running.
                        if (!HomeScreenActivity.nativeAdLoading) {
                            loadNativeAd(adUnitId);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NotNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        HomeScreenActivity.nativeAd = null;
                        HomeScreenActivity.nativeSpaceText.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }
                })
                .build();
        Bundle extras = new Bundle();
        adLoader.loadAd(AdRequestBuilder.build(extras, "max_ad_content_rating", AppPrefs.contentRating, AdMobAdapter.class, extras));
    }

    /**
     * Creates a new AdView on every call and puts it in adContainer only once it loads, replacing
     * whatever was there. A click logs analytics and calls this method again, so bannerAdView is
     * replaced by a new view that swaps in when its own load completes.
     */
    public void loadBannerAd(Context context, String adUnitId, LinearLayout adContainer) {
        context.toString();
        bannerAdView = new AdView(context);
        bannerAdView.setAdUnitId(adUnitId);
        Bundle extras = new Bundle();
        AdRequest adRequest = AdRequestBuilder.build(extras, "max_ad_content_rating", AppPrefs.contentRating, AdMobAdapter.class, extras);
        // Unit id and size are both set before loadAd, which the ads SDK requires for a banner.
        bannerAdView.setAdSize(AdSize.BANNER);
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Failures are only reported to analytics; the container keeps its previous
                // content.
                MainApplication.firebaseAnalytics.logEvent("Banner_onAdFailedToLoad", new Bundle());
                YandexMetrica.reportEvent("Banner_onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {
                MainApplication.firebaseAnalytics.logEvent("Banner_onAdLoaded", new Bundle());
                YandexMetrica.reportEvent("Banner_onAdLoaded");
                adContainer.removeAllViews();
                adContainer.addView(bannerAdView);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                MainApplication.firebaseAnalytics.logEvent("Banner_onAdClicked", new Bundle());
                YandexMetrica.reportEvent("Banner_onAdClicked");
                loadBannerAd(context, adUnitId, adContainer);
            }

        });


    }


    /**
     * Reads counterHome (0 when absent), adds one and writes it back with commit, which saves
     * synchronously. On the first counted launch the stored value goes 0 to 1, on the second 1 to
     * 2, which is the value onCreate checks.
     */
    public final void incrementHomeCounter() {
        prefs = getPreferences(MODE_PRIVATE);
        prefsEditor = prefs.edit();

        homeCounter = prefs.getInt("counterHome", 0);
        homeCounter++;

        prefsEditor.putInt("counterHome", homeCounter);
        prefsEditor.commit();
    }

    public final boolean hasNotificationPermission() {
        // 0 is PackageManager.PERMISSION_GRANTED, so this is true only when notification posting
        // is granted.
        return PermissionChecker.checkPermission(HomeScreenActivity.this, "android.permission.POST_NOTIFICATIONS") == 0;
    }

    /**
     * Opens a URL in another app only when the network is up; any exception from startActivity,
     * such as no app handling the intent, is swallowed with no message. Offline, a toast is shown
     * instead.
     */
    public final void openUrlExternal(String url) {
        if (AppUtils.isNetworkConnected(this)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
            }
        } else {
            Toast.makeText(this, "Please Check Internet Connection..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when a persisted grant matches the tree URI built from whatsappStatusPath
     * exactly and allows reading. No grants means false.
     */
    public final Boolean hasStatusAccess() {
        List<UriPermission> uriPermissions = getContentResolver().getPersistedUriPermissions();
        StringBuilder sb = new StringBuilder();
        sb.append("getAccess: ");
        sb.append(uriPermissions);
        // Returns on the first grant whose URI equals the tree URI and allows reading; write-only
        // grants do not count.
        for (int i = 0; i < uriPermissions.size(); i++) {
            UriPermission uriPermission = uriPermissions.get(i);
            if (uriPermission.getUri().equals(DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", whatsappStatusPath)) && uriPermission.isReadPermission()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the stored engine number to a query prefix: 1 gives the first prefix, 2 the last, and
     * any other value, such as 0 or 3, falls back to the middle one. The caller appends the search
     * text.
     */
    public String getSearchUrlPrefix() {
        int searchEngine = dataBaseModel.getSearchEngine();
        if (searchEngine == 1) {
            return "http://m.search.naver.com/search.naver?query=";
        }
        if (searchEngine != 2) {
            return "http://www.google.com/m?q=";
        }
        return "http://www.bing.com/search?q=";
    }

    /**
     * Dialog shown when storage access was refused and no rationale can be offered. It cannot be
     * cancelled by back or outside taps, so the user must pick one of its two buttons.
     */
    public final void showStorageSettingsDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_setting_dilouge, null);
        settingDialog = new Dialog(this);
        settingDialog.setContentView(view);
        WindowUtils.setBackgroundColor(Color.TRANSPARENT, settingDialog.getWindow());
        settingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        settingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        settingDialog.setCancelable(false);
        settingDialog.setCanceledOnTouchOutside(false);
        ((ImageView) settingDialog.findViewById(R.id.btn_cancle)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                settingDialog.dismiss();
                // finishAffinity closes this task's activities, then System.exit ends the process,
                // so cancelling here quits the app entirely.
                finishAffinity();
                System.exit(1);
            }
        });
        ((TextView) settingDialog.findViewById(R.id.btn_done)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppOpenManagerNew.skipNextAd = true;
                settingDialog.dismiss();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                // The code is set before launching so later handling can tell this settings trip
                // apart from others.
                pendingRequestCode = 100;
                if (settingsLauncher != null) {
                    // If the launcher is still null the dialog is already gone and nothing opens;
                    // the user is left without a prompt.
                    settingsLauncher.launch(intent, null);
                }
            }
        });
        settingDialog.show();
    }

    /**
     * True only when currentUri has a non-empty path and its full string contains ".Statuses"
     * (case-sensitive); a null URI or empty path gives false.
     */
    public final boolean isStatusUri() {
        if (currentUri != null) {
            StringBuilder sb = LogBuilder.create("ifcheck_uri::::00:::: ");
            sb.append(currentUri);
            currentUri.getPath();
            if (currentUri.getPath() != null && !currentUri.getPath().isEmpty() && String.valueOf(currentUri).contains(".Statuses")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Explanation dialog used when the platform says a rationale should be shown. Its button
     * re-requests storage permissions unless they were granted meanwhile; onResume dismisses it
     * once access is granted.
     */
    public void showPermissionSettingsDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.permission_setting_dilog, null);
        this.permissionDialog = new Dialog(this);
        this.permissionDialog.setContentView(view);
        WindowUtils.setBackgroundColor(Color.TRANSPARENT, this.permissionDialog.getWindow());
        this.permissionDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        this.permissionDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.permissionDialog.setCancelable(false);
        this.permissionDialog.setCanceledOnTouchOutside(false);
        ((TextView) this.permissionDialog.findViewById(R.id.btnSetting)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppOpenManagerNew.skipNextAd = true;
                permissionDialog.dismiss();
                if (AppPrefs.hasStoragePermission(HomeScreenActivity.this)) {
                    return;
                }
                requestStoragePermissions();
            }
        });
        this.permissionDialog.show();
    }

    /**
     * Rebuilds tabModels and browserFragments from tabStorage, creating and saving one HOME tab
     * when storage is empty, and otherwise one fragment per stored tab. It then clamps the stored
     * current index, puts the current fragment into layout_WebView, refreshes the pager and
     * updates the three tab-count labels. It depends on tabPagerAdapter, tabViewPager,
     * dataBaseModel, tabStorage and the three count TextViews being set.
     */
    public void refreshTabs() {
        tabModels.clear();
        browserFragments.clear();
        tabModels.addAll(tabStorage.getTabs());
        if (tabModels == null || tabModels.size() <= 0) {
            TabModel tabModel = new TabModel();
            // A UUID string is 36 characters; dropping the four dashes and upper-casing leaves a
            // 32-character hex id, the same id scheme used for reading items.
            tabModel.id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            tabModel.title = "HOME";
            tabModel.url = "HOME";
            tabModel.selected = false;
            // Position comes from the storage's "tab" id sequence, narrowed from long to int.
            tabModel.position = (int) tabStorage.getNextId("tab");
            tabModel.createdAt = System.currentTimeMillis();
            tabModels.add(tabModel);
            currentBrowserFragment = new BrowserFragment();
            currentBrowserFragment.activity = this;
            currentBrowserFragment.tabModel = tabModel;
            browserFragments.add(currentBrowserFragment);
            // The new HOME tab is the only tab, so the stored index is reset to 0 to point at it.
            dataBaseModel.setCurrentBrowserIndex(0);
            tabStorage.saveTab(tabModel);
        } else {
            Iterator<TabModel> it = tabModels.iterator();
            while (it.hasNext()) {
                BrowserFragment browserFragment = new BrowserFragment();
                TabModel next = it.next();
                // A null entry still gets a fragment, so indexes stay aligned, but that fragment
                // has no tabModel.
                if (next != null) {
                    browserFragment.tabModel = next;
                }
                browserFragment.activity = this;
                browserFragments.add(browserFragment);
            }
            int currentBrowserIndex = dataBaseModel.getCurrentBrowserIndex();
            // An out-of-range index is reset to 0; for example a stored 5 with 3 tabs, or -1, both
            // become 0, so the get below cannot throw.
            if (currentBrowserIndex < 0 || currentBrowserIndex >= tabModels.size()) {
                dataBaseModel.setCurrentBrowserIndex(0);
            }
            currentBrowserFragment = browserFragments.get(dataBaseModel.getCurrentBrowserIndex());
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is tagged with its tab id, so it can be found in the fragment manager by
        // that id.
        transaction.replace(R.id.layout_WebView, currentBrowserFragment, tabModels.get(dataBaseModel.getCurrentBrowserIndex()).id);
        transaction.commit();
        tabPagerAdapter.refreshPages();
        tabViewPager.setCurrentItem(dataBaseModel.getCurrentBrowserIndex());
        // The same count is written to the bottom bar, the top counter and the return-tab label.
        dataBaseModel.setBrowserTabCount(tabModels.size());
        TextView textView = this.bottomTabCountText;
        StringBuilder sb = LogBuilder.create("");
        TabCountUpdater.update(tabModels, sb, textView);
        TextView textView2 = this.tabCountText;
        StringBuilder sb2 = LogBuilder.create("");
        TabCountUpdater.update(tabModels, sb2, textView2);
        TextView textView3 = this.returnTabText;
        StringBuilder sb3 = LogBuilder.create("");
        TabCountUpdater.update(tabModels, sb3, textView3);
    }

    /**
     * Indefinite snackbar that stays until its RESTART action, handled by RestartClickListener, is
     * tapped.
     */
    public final void showUpdateSnackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.mainvie), "App Update Alomost done.", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", new RestartClickListener(this));
        snackbar.setActionTextColor(getResources().getColor(R.color.black));
        snackbar.show();
    }

    public final void requestNotificationPermission() {
        // Request code 101 routes the answer to the notification branch of
        // onRequestPermissionsResult.
        PermissionUtils.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS",}, 101);
    }

    /**
     * On API 33 and above it requests the three media permissions, otherwise the two
     * external-storage permissions, both under request code 1. The request is sent in either case,
     * whatever the current grant state; the answer arrives in onRequestPermissionsResult.
     */
    public final void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            if (PermissionUtils.hasPermission(this, "android.permission.READ_MEDIA_VIDEO")
                    && PermissionUtils.hasPermission(this, "android.permission.READ_MEDIA_IMAGES")) {
                PermissionUtils.hasPermission(this, "android.permission.READ_MEDIA_AUDIO");
            }
            PermissionUtils.requestPermissions(this, mediaPermissions, 1);
            return;
        }
        if (PermissionUtils.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            PermissionUtils.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        }
        PermissionUtils.requestPermissions(this, storagePermissions, 1);
    }

    /**
     * Switches the bottom bar between menu-open and menu-closed states. Open shows the overlay,
     * settings, close icon and open-tab entry and hides back, menu icon and home; next and
     * download become INVISIBLE rather than GONE, so the bar keeps their space. shouldAnimate is
     * passed straight to the ExpandLayout.
     */
    public void setMenuOpen(boolean isOpen, boolean shouldAnimate) {
        if (isOpen) {
            childMenuLayout.expand(shouldAnimate);
        } else {
            childMenuLayout.collapse(shouldAnimate);
        }
        closeOverlay.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        prevImage.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        nextImage.setVisibility(isOpen ? View.INVISIBLE : View.VISIBLE);
        settingLayout.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        bottomMenuImage.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        closeImage.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        downloadLayout.setVisibility(isOpen ? View.INVISIBLE : View.VISIBLE);
        homeImage.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        openTabLayout.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices are never
     * asked.
     */
    public void ensureNotificationPermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2 && !hasNotificationPermission()) {
            requestNotificationPermission();
        }
    }

    /**
     * Hides the keyboard, locks the drawer shut and hides the search panel before loading.
     * Addresses matching the video pattern are handed to another app with a VIEW intent and never
     * loaded here; all others make the web view visible and load in the current fragment.
     */
    public void loadUrl(String url) {
        AppUtils.hideKeyboard(urlEditText);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        searchUrlLayout.setVisibility(View.GONE);
        if (url.matches("(?i).*youtube.*")) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            return;
        }
        setWebViewVisible(true);
        StringBuilder sb = new StringBuilder();
        sb.append("setWebView: ");
        sb.append(currentBrowserFragment);
        currentBrowserFragment.loadUrl(url);
    }

    /**
     * Non-cancelable dialog: back and outside taps leave it open, so only the close and continue
     * listeners, which receive the dialog, can act on it.
     */
    public final void showWhatsAppDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.wp_dialog_open, null);
        Dialog dialog = new Dialog(this);

        dialog.setContentView(view);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ImageView closeImage = (ImageView) dialog.findViewById(R.id.close);
        TextView continueText = (TextView) dialog.findViewById(R.id.Continue);
        closeImage.setOnClickListener(new CloseWpDialogListener(this, dialog));
        continueText.setOnClickListener(new ContinueWpDialogListener(this, dialog));
        dialog.show();
    }

    /**
     * With shouldShow true it pauses the current page, refreshes the home preview when the home
     * screen is showing, gives that preview to the pager and slides the switcher up. With false it
     * picks drawer lock and web-view visibility from the tab's title, reattaches the current
     * fragment, updates tab counts, moves the pager if needed and hides the switcher. It reads
     * browserFragments at the stored index, so that index must be in range, as refreshTabs
     * ensures.
     */
    @SuppressLint("NewApi")
    public void toggleTabSwitcher(boolean shouldShow) {
        this.getWindow().setStatusBarColor(getResources().getColor(R.color.app_backgropund));

        dataBaseModel.getCurrentBrowserIndex();
        currentBrowserFragment = browserFragments.get(dataBaseModel.getCurrentBrowserIndex());
        final TabModel model = currentBrowserFragment.tabModel;
        if (shouldShow) {
            if (currentBrowserFragment.webView != null)
                currentBrowserFragment.webView.onPause();
            // The page is paused while the switcher covers it.
            currentBrowserFragment.pauseBrowser();

            // A preview is captured only when both the web view and the search panel are hidden,
            // meaning the home layout is on screen.
            if (webViewContainer.getVisibility() != View.VISIBLE && searchUrlLayout.getVisibility() != View.VISIBLE) {
                screenshot = ViewCaptureUtils.captureView(this, rootLayout);
                TabStorage storage = tabStorage;
                byte[] bytes = ViewCaptureUtils.toByteArray(screenshot);
                // store the tab preview while holding the storage lock
                synchronized (storage) {
                    ByteFileWriter.write(storage.storeFile, bytes);
                }
            }

            // The pager uses this bitmap as its placeholder; when no capture was taken it gets the
            // previous one, or null if none exists yet.
            tabPagerAdapter.placeholderBitmap = screenshot;
            tabPagerAdapter.refreshPages();
            tabViewPager.setCurrentItem(dataBaseModel.getCurrentBrowserIndex());
            newTabLayout.setVisibility(View.VISIBLE);
            // tab_up animates the switcher in as it becomes visible.
            newTabLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tab_up));
        } else {
            // A tab titled HOME shows the home layout with the drawer usable; any other tab shows
            // the web view with the drawer locked closed.
            if (model != null && model.title.equals("HOME")) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                setWebViewVisible(false);
            } else {
                String model_name = model.title;
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                setWebViewVisible(true);
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Replacing with the tab id as tag keeps the container showing exactly the current
            // tab's fragment.
            transaction.replace(R.id.layout_WebView, currentBrowserFragment, model.id);
            transaction.commit();
            dataBaseModel.setBrowserTabCount(tabModels.size());
            TextView textView = this.bottomTabCountText;
            StringBuilder sb = LogBuilder.create("");
            TabCountUpdater.update(tabModels, sb, textView);
            TextView textView2 = this.tabCountText;
            StringBuilder sb2 = LogBuilder.create("");
            TabCountUpdater.update(tabModels, sb2, textView2);
            TextView textView3 = this.returnTabText;
            StringBuilder sb3 = LogBuilder.create("");
            TabCountUpdater.update(tabModels, sb3, textView3);
            // When the pager already sits on the current tab it is moved to a neighbour: from
            // index 3 to 2, and from index 0 to 1.
            if (tabViewPager.getCurrentItem() == dataBaseModel.getCurrentBrowserIndex()) {
                tabViewPager.setCurrentItem(tabViewPager.getCurrentItem() != 0 ? tabViewPager.getCurrentItem() - 1 : 1);
            }
            newTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the container keeps its layout space. Hiding pauses the
     * WebView and the fragment; showing draws the status bar in tab_background, which only takes
     * effect with system-bar drawing on and translucent status off, hence the two flag changes.
     */
    @SuppressLint("NewApi")
    public final void setWebViewVisible(boolean isVisible) {
        webViewContainer.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        if (!isVisible) {
            if (currentBrowserFragment != null && currentBrowserFragment.webView != null)
                currentBrowserFragment.webView.onPause();
            currentBrowserFragment.pauseBrowser();
        } else if (currentBrowserFragment != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(PermissionChecker.getColor(this, R.color.tab_background));
        }

    }


    /**
     * Only request code 100, the app-details settings trip, is handled: with storage granted a
     * toast is shown and the notification request follows, otherwise storage is requested again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100) {
            if (AppPrefs.hasStoragePermission(this)) {
                Toast.makeText(this, R.string.all_permission, Toast.LENGTH_SHORT).show();
                ensureNotificationPermission();
            } else {
                requestStoragePermissions();
            }
        }
    }


    /**
     * Handles back in a fixed order: an expanded menu collapses; a visible search panel hides; an
     * open tab switcher closes; an open drawer closes; a visible page goes back or, with no
     * history, returns home; otherwise the exit dialog is offered. It never calls
     * super.onBackPressed, so back alone never finishes the activity.
     */
    @Override
    public void onBackPressed() {
        // Any pending splash app-open ad is dropped on every back press.
        SplashOpenAds.appOpenAd = null;
        if (childMenuLayout == null || !childMenuLayout.expanded) {
            if (searchUrlLayout == null || searchUrlLayout.getVisibility() != View.VISIBLE) {
                if (newTabLayout == null || newTabLayout.getVisibility() != View.VISIBLE) {
                    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        HomeScreenActivity.drawerLayout.closeDrawer(GravityCompat.START);
                    } else if (currentBrowserFragment != null && webViewContainer.getVisibility() == View.VISIBLE) {
                        if (!currentBrowserFragment.goBack()) {
                            setWebViewVisible(false);
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            getWindow().setStatusBarColor(PermissionChecker.getColor(this, R.color.app_backgropund));
                            currentBrowserFragment.goHome();
                            HomeScreenActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        }
                    } else {
                        SplashOpenAds.appOpenAd = null;
                        AppOpenManagerNew.skipNextAd = true;
                        // The exit dialog is only shown if it was built in onCreate and is not
                        // already showing. A fresh exit native ad is requested on each showing
                        // while showExitDialogNativeAds is "yes".
                        if (exitDialog != null && !exitDialog.isShowing()) {
                            exitDialog.show();
                            if (AppPrefs.showExitDialogNativeAds.equals("yes")) {
                                exitAdsLayout.setVisibility(View.VISIBLE);
                                loadExitNativeAd(AppPrefs.exitDialogNativeAdUnitId);
                            } else {
                                exitAdsLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // Closing the switcher reattaches the current tab, and its fragment is resumed
                    // afterwards.
                    toggleTabSwitcher(false);
                    if (currentBrowserFragment != null) {
                        currentBrowserFragment.onResume();
                    }
                }
            } else {
                // Leaving the search panel resumes the page that was paused beneath it.
                searchUrlLayout.setVisibility(View.GONE);
                if (currentBrowserFragment != null) {
                    currentBrowserFragment.onResume();
                }
            }
        } else {
            setMenuOpen(false, true);
        }

        // Analytics fire on every back press, whichever branch ran.
        MainApplication.firebaseAnalytics.logEvent("HomeScreenAct_onBackPressed", new Bundle());
        YandexMetrica.reportEvent("HomeScreenAct_onBackPressed");
    }

    /**
     * Every click first toggles the drawer, then the switch on the view id runs; most cases close
     * the drawer again. Cases that don't, such as share or language, leave the toggled state, and
     * unknown ids only toggle. For btnMenu, the toggle then openDrawer always end with the drawer
     * open, whichever state it started in.
     */
    public void onClick(View view) {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
        switch (view.getId()) {
            case R.id.add_favorite:
                drawerLayout.closeDrawer(GravityCompat.START);
                setMenuOpen(false, true);
                // Bookmarking needs a current fragment, a visible page and a hidden search panel;
                // any other state shows the failure toast.
                if (currentBrowserFragment == null || webViewContainer.getVisibility() != View.VISIBLE || searchUrlLayout == null || searchUrlLayout.getVisibility() != View.GONE) {
                    Toast.makeText(this, getResources().getString(R.string.failed_bookmark), Toast.LENGTH_SHORT).show();
                } else if (currentBrowserFragment != null) {
                    currentBrowserFragment.addBookmark();
                    Objects.toString(currentBrowserFragment);
                }
                return;
            case R.id.btnAddReading:
                drawerLayout.closeDrawer(GravityCompat.START);
                setMenuOpen(false, true);
                if (currentBrowserFragment == null || webViewContainer.getVisibility() != View.VISIBLE || searchUrlLayout == null || searchUrlLayout.getVisibility() != View.GONE) {
                    Toast.makeText(this, getResources().getString(R.string.failed_reading), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (currentBrowserFragment != null) {
                    BrowserFragment fragment = currentBrowserFragment;
                    String pageUrl = fragment.pageUrl;
                    // A reading item is built only when both page URL and title are non-null and
                    // non-empty; it gets a 32-character hex id like tabs and is saved through the
                    // fragment's SaveReadingTask.
                    if (pageUrl != null && fragment.pageTitle != null && !pageUrl.isEmpty() && !fragment.pageTitle.isEmpty()) {
                        ReadingItem readingItem = new ReadingItem();
                        readingItem.id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                        readingItem.title = fragment.pageTitle;
                        readingItem.url = fragment.pageUrl;
                        readingItem.info = fragment.pageInfo;
                        readingItem.createdAt = System.currentTimeMillis();
                        fragment.new SaveReadingTask().execute(new ReadingItem[]{readingItem});
                    } else if (fragment.activity != null) {
                        Toast.makeText(fragment.getContext(), fragment.getResources().getString(R.string.failed_reading), Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            case R.id.btnMenu:
                HomeScreenActivity.drawerLayout.openDrawer(GravityCompat.START);
                YandexMetrica.reportEvent("HomeScreenActivity Click_Drawer menu");
                return;
            case R.id.btnReading:
                YandexMetrica.reportEvent("HomeScreenActivity Click_Reading");
                drawerLayout.closeDrawer(GravityCompat.START);
                setMenuOpen(false, true);
                // Favorite, reading and history all open FavouriteActivity and differ only in the
                // selectedTabKey extra (0, AppUtils.readingListTab, AppUtils.historyTab). If
                // two of those were equal, the entries would open alike.
                Intent intent = new Intent(this, FavouriteActivity.class);
                intent.putExtra(AppUtils.selectedTabKey, AppUtils.readingListTab);
                startActivity(intent);
                return;
            case R.id.btnfavorite:
                drawerLayout.closeDrawer(GravityCompat.START);
                YandexMetrica.reportEvent("HomeScreenActivity Click_favorite");
                setMenuOpen(false, true);
                Intent intent2 = new Intent(this, FavouriteActivity.class);
                intent2.putExtra(AppUtils.selectedTabKey, 0);
                startActivity(intent2);
                return;
            case R.id.btnhistory:
                drawerLayout.closeDrawer(GravityCompat.START);
                YandexMetrica.reportEvent("HomeScreenActivity Click_Hostory");
                setMenuOpen(false, true);
                Intent intent3 = new Intent(this, FavouriteActivity.class);
                intent3.putExtra(AppUtils.selectedTabKey, AppUtils.historyTab);
                startActivity(intent3);
                return;
            case R.id.btnprev:
                drawerLayout.closeDrawer(GravityCompat.START);
                // Back navigation runs only with a page shown and no search panel over it;
                // otherwise the tap does nothing beyond closing the drawer.
                if (currentBrowserFragment != null && webViewContainer.getVisibility() == View.VISIBLE && searchUrlLayout != null && searchUrlLayout.getVisibility() == View.GONE) {
                    currentBrowserFragment.goBack();
                    return;
                }
                return;
            case R.id.fldownload:
                drawerLayout.closeDrawer(GravityCompat.START);
                YandexMetrica.reportEvent("HomeScreenActivity Click_downloder");
                startActivity(new Intent(this, VideoDownloagingActivity.class));
                return;
            case R.id.imgBottomMenu:
                YandexMetrica.reportEvent("HomeScreenActivity Click_Drawer");
                drawerLayout.closeDrawer(GravityCompat.START);
                // Opens the bottom menu with animation.
                setMenuOpen(true, true);
                return;
            case R.id.imgClose:
                drawerLayout.closeDrawer(GravityCompat.START);
                setMenuOpen(false, true);
                return;
            case R.id.imgHome:
                // Returns to the home layout: drawer unlocked, web view hidden, home status-bar
                // colour and the fragment sent home; the search panel is then hidden if it was
                // open.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                drawerLayout.closeDrawer(GravityCompat.START);
                setWebViewVisible(false);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().setStatusBarColor(PermissionChecker.getColor(this, R.color.app_backgropund));
                currentBrowserFragment.goHome();
                YandexMetrica.reportEvent("HomeScreenActivity Click_home");
                if (searchUrlLayout != null && searchUrlLayout.getVisibility() == View.VISIBLE) {
                    searchUrlLayout.setVisibility(View.GONE);
                    return;
                }
                return;
            case R.id.imgPrivacy:
            case R.id.llPrivacyPolicy:

                // The skip flag is set before the external VIEW intent, as for rate and share.
                AppOpenManagerNew.skipNextAd = true;
                drawerLayout.closeDrawer(GravityCompat.START);
                YandexMetrica.reportEvent("HomeScreenActivity Click_privacypolicy");
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://developer.example/2022/02/video-downloader.html")));

                return;
            case R.id.imgRateUs:
            case R.id.llRateus:
                AppOpenManagerNew.skipNextAd = true;
                YandexMetrica.reportEvent("HomeScreenActivity Click_rateus");
                drawerLayout.closeDrawer(GravityCompat.START);
                // The store page is built from this app's package name and goes through
                // openUrlExternal, so it needs a network connection.
                openUrlExternal("https://play.google.com/store/apps/details?id=" + getPackageName());
                return;
            case R.id.imgShare:
            case R.id.llShareApp:
                AppOpenManagerNew.skipNextAd = true;
                YandexMetrica.reportEvent("HomeScreenActivity Click_imgshare");
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                // The share text is the stringname resource followed by a newline and this app's
                // store link, with the app name as subject.
                shareIntent.putExtra("android.intent.extra.TEXT", getString(R.string.stringname) + ("\nhttps://play.google.com/store/apps/details?id=" + getPackageName()));
                shareIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
                startActivity(Intent.createChooser(shareIntent, "Share via"));
                return;
            case R.id.imgnext:
                drawerLayout.closeDrawer(GravityCompat.START);
                if (currentBrowserFragment != null && webViewContainer.getVisibility() == View.VISIBLE && searchUrlLayout != null && searchUrlLayout.getVisibility() == View.GONE) {
                    // Forward navigation also needs the fragment's WebView to exist.
                    if (currentBrowserFragment.webView != null) {
                        currentBrowserFragment.webView.goForward();
                        return;
                    }
                    return;
                }
                return;
            case R.id.imgsave:
            case R.id.llSave:
                YandexMetrica.reportEvent("HomeScreenActivity Click_imagesave");
                drawerLayout.closeDrawer(GravityCompat.START);
                startActivity(new Intent(this, GallaryActivity.class));
                return;
            case R.id.llLanguage:
                drawerLayout.closeDrawer(GravityCompat.START);
                // The extra check=1 is passed to LanguageActivity.
                startActivity(new Intent(this, LanguageActivity.class).putExtra("check", 1));
                return;
            case R.id.llSetting:
                drawerLayout.closeDrawer(GravityCompat.START);
                YandexMetrica.reportEvent("HomeScreenActivity Click_setting");
                startActivity(new Intent(this, Setting_Activity.class));
                return;
            case R.id.open_tab:
                drawerLayout.closeDrawer(GravityCompat.START);
                // The menu collapses without animation here.
                setMenuOpen(false, false);
                // Runs 50 ms later, after the collapse above: with a page shown it calls resetView
                // on the fragment, otherwise it opens the tab switcher.
                openTabLayout.postDelayed(new Runnable() {
                    public void run() {
                        if (webViewContainer != null && webViewContainer.getVisibility() == View.VISIBLE && currentBrowserFragment != null && searchUrlLayout != null && searchUrlLayout.getVisibility() == View.GONE) {
                            currentBrowserFragment.resetView();
                        } else {
                            toggleTabSwitcher(true);
                        }
                    }
                }, 50);
                return;
            case R.id.tvHelp:
                drawerLayout.closeDrawer(GravityCompat.START);
                YandexMetrica.reportEvent("HomeScreenActivity Click_HoetoDown;oad");
                startActivity(new Intent(this, HowToDownloadActivity.class));
                return;
            default:

        }

    }

    /**
     * Sets up the ad slots and ad state, then models and launchers, views and listeners, tabs
     * through refreshTabs, the URL suggestions, the drawer listener and exit dialog, click
     * handlers and update checks, and finally routes the launching intent. Much of the order
     * matters: refreshTabs and setMenuOpen read views that must already be found, and the ad
     * loaders assume the slot views exist.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);

        addLayout = findViewById(R.id.add_lay);
        bannerLayout = findViewById(R.id.ll_banner);
        TextView bannerSpaceTxt = findViewById(R.id.banner_txt);
        nativeFrame = findViewById(R.id.framelayout_native);
        nativeSpaceText = findViewById(R.id.text_space_native);
        adsLayout = findViewById(R.id.ads_layout_native);

        // If both showMainBannerAds and showMainNativeAds are "yes", the native block wins because it
        // runs second and hides addLayout again.
        if (AppPrefs.showMainBannerAds.equals("yes")) {
            addLayout.setVisibility(View.VISIBLE);
            adsLayout.setVisibility(View.GONE);
            loadBannerAd(this, AppPrefs.homeBannerAdUnitId, bannerLayout);
        } else {
            addLayout.setVisibility(View.GONE);
        }

        if (AppPrefs.showMainNativeAds.equals("yes")) {
            adsLayout.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);
            loadNativeAd(AppPrefs.mainNativeAdUnitId);
        } else {
            adsLayout.setVisibility(View.GONE);
        }

        // The home screen starts with the app_backgropund status-bar colour; setWebViewVisible
        // switches it when a page shows.
        getWindow().setStatusBarColor(getResources().getColor(R.color.app_backgropund));

        // The interstitial is preloaded only while interstitialLoadStarted is false.
        if (!AppPrefs.interstitialLoadStarted) {
            InterstitialAdManager.loadAd(this);
        }

        // Marks the splash as visible and opened from home, drops any pending splash ad and allows
        // the next app-open ad.
        SplashOpenAds.splashVisible = true;
        SplashOpenAds.openedFromHome = true;
        SplashOpenAds.appOpenAd = null;
        AppOpenManagerNew.skipNextAd = false;

        // A new AppOpenManagerNew is created only when no app-open ad exists and the application
        // instance is set.
        if (AppOpenManagerNew.appOpenAd == null) {
            MainApplication app = MainApplication.instance;
            if (app != null) {
                new AppOpenManagerNew(app);
            }
        }

        // Both stores use the application context, so they do not hold this activity.
        dataBaseModel = new DataBaseModel(getApplicationContext());
        tabStorage = new TabStorage(getApplicationContext());
        storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        mediaPermissions = new String[]{"android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO"};
        // Registered here, before the activity starts, as the activity-result API requires;
        // results are handled by ActivityResultHandler.
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this));
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        menuImage = (ImageView) findViewById(R.id.btnMenu);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Share, rate, language, saved and privacy entries live in the navigation header view, not
        // the menu.
        navHeaderView = navigationView.getHeaderView(0);
        shareAppLayout = (RelativeLayout) navHeaderView.findViewById(R.id.llShareApp);
        rateUsLayout = (RelativeLayout) navHeaderView.findViewById(R.id.llRateus);
        languageLayout = (RelativeLayout) navHeaderView.findViewById(R.id.llLanguage);
        saveLayout = (RelativeLayout) navHeaderView.findViewById(R.id.llSave);
        privacyPolicyLayout = (RelativeLayout) navHeaderView.findViewById(R.id.llPrivacyPolicy);
        privacyImage = (ImageView) navHeaderView.findViewById(R.id.imgPrivacy);
        saveImage = (ImageView) navHeaderView.findViewById(R.id.imgsave);
        saveIconImage = (ImageView) navHeaderView.findViewById(R.id.imgsave);
        rateUsIcon = (ImageView) navHeaderView.findViewById(R.id.imgRateUs);
        socialRecyclerView = findViewById(R.id.listOfMedia);
        socialSiteUrls = getResources().getStringArray(R.array.social_sites_home);
        socialIconIds = new int[]{R.drawable.ic_fb, R.drawable.ic_whatsapp, R.drawable.ic_insta, R.drawable.ic_vimeo};
        socialIconNames = new String[]{getResources().getString(R.string.faceBook), getResources().getString(R.string.whatsapp), getResources().getString(R.string.instagram), getResources().getString(R.string.vimeo)};
        socialIcons = new ArrayList<>();
        // One model per icon, pairing name, drawable and URL by index; the loop length comes from
        // socialIconIds.
        for (int i = 0; i < socialIconIds.length; i++) {
            StaticIconModel socialIconModel = new StaticIconModel();
            socialIconModel.setIconName(socialIconNames[i]);
            socialIconModel.setIconResourceId(socialIconIds[i]);
            socialIconModel.setUrl(socialSiteUrls[i]);
            socialIconModel.getIconName();
            socialIcons.add(socialIconModel);
        }
        socialRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The linear manager set just before is replaced by a four-column grid, one column per
        // icon.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        socialRecyclerView.setLayoutManager(layoutManager);
        socialIconAdapter = new GridAdapter(this, socialIcons, this);
        socialIconAdapter.notifyDataSetChanged();
        socialRecyclerView.setAdapter(socialIconAdapter);
        helpText = (TextView) findViewById(R.id.tvHelp);
        searchText = (TextView) findViewById(R.id.tvSerch);
        searchUrlLayout = (LinearLayout) findViewById(R.id.layout_search_url);
        searchUrlLayout.setVisibility(View.GONE);
        tabCountText = (TextView) findViewById(R.id.text_count);
        tabCountLayout = (LinearLayout) findViewById(R.id.lltext_count);
        bottomTabCountText = (TextView) findViewById(R.id.text_bottom_count);
        newTabLayout = (LinearLayout) findViewById(R.id.layout_new_tab);
        tabViewPager = findViewById(R.id.viewpagerTab);
        rootLayout = (LinearLayout) findViewById(R.id.layout_root);
        searchCloseImage = (ImageView) findViewById(R.id.btnClose);
        searchCloseImage.setVisibility(View.GONE);
        // The close button is handled by BackClickListener and starts hidden.
        searchCloseImage.setOnClickListener(new BackClickListener(this));
        urlText = (TextView) findViewById(R.id.text_url);
        urlText.setVisibility(View.GONE);
        urlEditText = (EditText) findViewById(R.id.editurl);
        urlEditText.setHint(getResources().getString(R.string.edit_url));
        urlEditText.setText("");
        // Focus, text changes and the keyboard search action are each handled by separate listener
        // classes that get this activity.
        urlEditText.setOnFocusChangeListener(new UrlFocusListener(this));
        urlEditText.addTextChangedListener(new UrlTextWatcher(this));
        urlEditText.setOnEditorActionListener(new SearchActionListener(this));
        newTabLayout = (LinearLayout) findViewById(R.id.layout_new_tab);
        newTabLayout.setVisibility(View.GONE);
        tabViewPager = (TabViewPager) findViewById(R.id.viewpagerTab);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Negative margin makes neighbouring pages overlap so their edges peek in: on a
        // 1080-pixel-wide screen 1080/5 is 216, doubled 432, giving -432. Integer division rounds
        // down, so 1079 pixels gives 215 and -430.
        tabViewPager.setPageMargin(-((displayMetrics.widthPixels / 5) * 2));
        tabViewPager.setPageTransformer(false, new TabPageChangeListener(this));
        // Must exist before refreshTabs, which clears and refills it.
        browserFragments = new ArrayList<>();
        ((ImageView) findViewById(R.id.closeAlltab)).setOnClickListener(new CloseAllTabsListener(this));
        ((ImageView) findViewById(R.id.new_tab)).setOnClickListener(new NewTabClickListener(this));
        returnTabText = (TextView) findViewById(R.id.text_returen);
        LinearLayout returnTabLayout = (LinearLayout) findViewById(R.id.lltext_returen);
        ((LinearLayout) findViewById(R.id.back_tab)).setOnClickListener(new BackTabClickListener(this));
        // Placeholder current fragment; refreshTabs replaces it with one bound to a stored or new
        // tab.
        currentBrowserFragment = new BrowserFragment();
        currentBrowserFragment.activity = this;
        webViewContainer = (LinearLayout) findViewById(R.id.layout_WebView);
        // The page area starts invisible, so the home layout shows first.
        webViewContainer.setVisibility(View.INVISIBLE);
        tabModels = new ArrayList<>();
        tabModels.addAll(tabStorage.getTabs());
        tabPagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager(), tabModels);
        tabViewPager.setAdapter(tabPagerAdapter);
        // The adapter also listens to the pager's page changes.
        tabViewPager.addOnPageChangeListener(tabPagerAdapter);
        tabViewPager.setOnItemClickLIstener(tabPagerAdapter);
        // Set before refreshTabs, which sets it again after clamping the stored index.
        tabViewPager.setCurrentItem(dataBaseModel.getCurrentBrowserIndex());
        // Keeps two pages on each side of the current one alive.
        tabViewPager.setOffscreenPageLimit(2);
        // Needs tabPagerAdapter, tabViewPager, tabStorage, dataBaseModel and the three count
        // TextViews, all assigned above.
        refreshTabs();
        childMenuLayout = (ExpandLayout) findViewById(R.id.llChlidMenu);
        closeOverlay = findViewById(R.id.viewCloseLayout);
        addFavoriteLayout = (LinearLayout) findViewById(R.id.add_favorite);
        addReadingLayout = (LinearLayout) findViewById(R.id.btnAddReading);
        favoriteLayout = (LinearLayout) findViewById(R.id.btnfavorite);
        readingLayout = (LinearLayout) findViewById(R.id.btnReading);
        historyLayout = (LinearLayout) findViewById(R.id.btnhistory);
        prevImage = (ImageView) findViewById(R.id.btnprev);
        nextImage = (ImageView) findViewById(R.id.imgnext);
        ImageView refreshImage = (ImageView) findViewById(R.id.btn_bottom_down);
        bottomMenuImage = (ImageView) findViewById(R.id.imgBottomMenu);
        homeImage = (ImageView) findViewById(R.id.imgHome);
        closeImage = (ImageView) findViewById(R.id.imgClose);
        settingLayout = (LinearLayout) findViewById(R.id.llSetting);
        openTabLayout = (LinearLayout) findViewById(R.id.open_tab);
        downloadLayout = (FrameLayout) findViewById(R.id.fldownload);
        TextView downloadTabCountText = (TextView) findViewById(R.id.text_bottom_down_count);
        // Runs after every view it touches has been found; moving it higher would dereference null
        // views.
        setMenuOpen(false, false);
        urlListView = (ListView) findViewById(R.id.listUrl);
        filteredUrls = new ArrayList<>();
        allUrls = new ArrayList<>();
        // The adapter holds filteredUrls, the list searchHandler rebuilds in place.
        urlListAdapter = new UrlListAdapter(this, this, filteredUrls);
        urlListView.setAdapter(urlListAdapter);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            public void onDrawerStateChanged(int newState) {
            }

            // While the drawer slides, and when it has opened, the search layout is hidden
            // and the keyboard dismissed.
            public void onDrawerSlide(View drawerView, float slideOffset) {
                if (searchUrlLayout.getVisibility() == View.VISIBLE) {
                    searchUrlLayout.setVisibility(View.GONE);
                }
                ((InputMethodManager) HomeScreenActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(drawerView.getWindowToken(), 0);
            }

            public void onDrawerOpened(View drawerView) {
                if (searchUrlLayout.getVisibility() == View.VISIBLE) {
                    searchUrlLayout.setVisibility(View.GONE);
                }
                ((InputMethodManager) HomeScreenActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(drawerView.getWindowToken(), 0);
            }

            public void onDrawerClosed(View drawerView) {
            }
        });

        // The exit sheet is built once and reused on every back-to-exit.
        WindowUtils.setBackgroundColor(Color.TRANSPARENT, (exitDialog = new BottomSheetDialog(this)).getWindow());
        exitDialog.setContentView(R.layout.exit_confirm_dialog_layout);
        BottomSheetDialog bottomSheetDialog = HomeScreenActivity.this.exitDialog;
        // design_bottom_sheet is the material BottomSheetDialog's own container id; a peek height
        // equal to the screen height plus the expanded state makes the sheet open fully.
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from((FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet));
        behavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // These are the static fields loadExitNativeAd fills and toggles.
        exitNativeFrame = exitDialog.findViewById(R.id.framelayout_native);
        exitSpaceText = exitDialog.findViewById(R.id.text_space_native);
        exitAdsLayout = exitDialog.findViewById(R.id.ads_layout_native);
        ((TextView) exitDialog.findViewById(R.id.btnrateUs)).setOnClickListener(new RateUsDialogListener(this));
        ((TextView) exitDialog.findViewById(R.id.btnYes)).setOnClickListener(new YesClickListener(this));
        ((TextView) exitDialog.findViewById(R.id.btnNo)).setOnClickListener(new NoClickListener(this));


        helpText.setOnClickListener(this);
        addFavoriteLayout.setOnClickListener(this);
        // The menu is collapsed again without animation and its overlay hidden.
        childMenuLayout.collapse(false);
        closeOverlay.setVisibility(View.GONE);
        addReadingLayout.setOnClickListener(this);
        openTabLayout.setOnClickListener(this);
        readingLayout.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        nextImage.setOnClickListener(this);
        prevImage.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        homeImage.setOnClickListener(this);
        bottomMenuImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        menuImage.setOnClickListener(this);
        shareAppLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        rateUsIcon.setOnClickListener(this);
        saveImage.setOnClickListener(this);
        saveIconImage.setOnClickListener(this);
        privacyImage.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
        // These views get dedicated listener classes rather than the shared onClick switch.
        searchUrlLayout.setOnClickListener(new AddFavoriteClickListener(this));
        tabCountLayout.setOnClickListener(new TabCountClickListener(this));
        closeOverlay.setOnClickListener(new DrawerToggleListener(this));
        searchText.setOnClickListener(new SearchClickListener(this));
        urlListView.setOnItemClickListener(new UrlItemClickListener(this));

        appUpdateManager = AppUpdateManagerFactory.create(this);
        // Mode 0 checks for an update on create, mode 2 on every resume, and mode 1 handles the
        // update flow's activity result.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateSuccessListener(this, 0));
        // installStateListener is a field initializer, so it is set when the activity is
        // constructed, before onCreate runs.
        appUpdateManager.registerListener(installStateListener);
        intentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AppUpdateSuccessListener(this, 1));

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Intent URLs are routed only when storage access is already granted; without it, storage
        // is requested and the incoming URL is not opened this time.
        if (AppPrefs.hasStoragePermission(this)) {
            Objects.toString(getIntent().getData());
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2 && !hasNotificationPermission()) {
                requestNotificationPermission();
            }
            // A set bannerAdLoadedThird flag is consumed and this launch is not counted.
            if (AppPrefs.bannerAdLoadedThird) {
                AppPrefs.bannerAdLoadedThird = false;
            } else {
                // Launches are counted only with notification permission granted or on API 32 and
                // below, so on newer devices without the grant the rate dialog never triggers from
                // here.
                if (hasNotificationPermission()) {
                    incrementHomeCounter();
                    if (HomeScreenActivity.homeCounter == 2) {
                        AppPrefs.showRateUsDialog(this);
                    }
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    incrementHomeCounter();
                    if (HomeScreenActivity.homeCounter == 2) {
                        AppPrefs.showRateUsDialog(this);
                    }
                }
            }


            AppOpenManagerNew.skipNextAd = true;
            intent.toString();
            getIntent();
            // Sources are checked in order: the goToUrlKey extra, then shared text, then a VIEW
            // intent's data. The first hit closes the switcher, shows the web view and passes the
            // URL to the current fragment as its goToUrlKey argument.
            String urlFromIntent = intent.getStringExtra(AppUtils.goToUrlKey);
            if (!TextUtils.isEmpty(urlFromIntent)) {
                this.searchUrlLayout.setVisibility(View.GONE);
                toggleTabSwitcher(false);
                setWebViewVisible(true);
                Bundle bundle = new Bundle();
                bundle.putString(AppUtils.goToUrlKey, urlFromIntent);
                currentBrowserFragment.setArguments(bundle);
                Objects.toString(currentUri);
                YandexMetrica.reportEvent("OpenWith2:-" + currentUri);
            } else if (action != null && action.equals("android.intent.action.SEND") && type.startsWith("text/")) {
                String urlFromIntent2 = intent.getStringExtra("android.intent.extra.TEXT");
                if (urlFromIntent2 != null) {
                    this.searchUrlLayout.setVisibility(View.GONE);
                    toggleTabSwitcher(false);
                    setWebViewVisible(true);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString(AppUtils.goToUrlKey, urlFromIntent2);
                    currentBrowserFragment.setArguments(bundle2);
                    YandexMetrica.reportEvent("OpenWith22:-" + urlFromIntent2);
                }
            } else if (action != null && action.equals("android.intent.action.VIEW")) {
                Uri data2 = getIntent().getData();
                if (data2 != null) {
                    this.searchUrlLayout.setVisibility(View.GONE);
                    toggleTabSwitcher(false);
                    setWebViewVisible(true);
                    Bundle bundle3 = new Bundle();
                    bundle3.putString(AppUtils.goToUrlKey, String.valueOf(data2));
                    currentBrowserFragment.setArguments(bundle3);
                    data2.toString();
                    YandexMetrica.reportEvent("OpenWith222:-" + data2);
                }
            }
        } else {
            requestStoragePermissions();
        }
        // A set bannerAdShown flag is consumed and one interstitial is shown with this screen's
        // placement name.
        if (AppPrefs.bannerAdShown) {
            AppPrefs.bannerAdShown = false;
            InterstitialAdManager.showAd(this, "HomeScreenActivity_Create");
        }
        // The permission toast may appear again for this new activity instance.
        this.permissionToastShown = false;
        MainApplication.firebaseAnalytics.logEvent("HomeScreenAct_onCreate", new Bundle());
        YandexMetrica.reportEvent("HomeScreenAct_onCreate oncreate");

    }


    /**
     * Only analytics here; nothing is released.
     */
    public void onDestroy() {
        super.onDestroy();
        MainApplication.firebaseAnalytics.logEvent("HomeScreenAct_onDestroy", new Bundle());
        YandexMetrica.reportEvent("HomeScreenAct_onDestroy");
    }

    /**
     * Only analytics here; pausing the page is handled elsewhere.
     */
    public void onPause() {
        super.onPause();
        MainApplication.firebaseAnalytics.logEvent("HomeScreenAct_onPause", new Bundle());
        YandexMetrica.reportEvent("HomeScreenAct_onPause");
    }


    /**
     * Code 1 handles storage or media access, code 101 notifications and code 45 opens
     * WhatAppActivity when granted. Results for other codes only reach super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            // An empty result array, from an interrupted request, counts as not granted.
            boolean allGranted = grantResults.length > 0;
            for (int grant : grantResults) {
                // 0 is PERMISSION_GRANTED; one denial makes the whole result false, so [0, -1]
                // gives false and [0, 0] gives true.
                allGranted &= (grant == 0);
            }
            if (allGranted) {
                if (permissionToastShown == false) {
                    Toast.makeText(this, R.string.all_permission, Toast.LENGTH_SHORT).show();
                    permissionToastShown = true;
                    ensureNotificationPermission();
                }
            } else {
                // A true rationale means another request can still be shown, so the explanation
                // dialog re-requests; false after a denial usually means the user chose not to be
                // asked again, so the settings dialog is shown instead.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                    boolean readVideoRationale = shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_VIDEO");
                    boolean readImagesRationale = shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES");
                    boolean readAudioRationale = shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_AUDIO");

                    if (readVideoRationale || readImagesRationale || readAudioRationale) {
                        showPermissionSettingsDialog();
                    } else {
                        showStorageSettingsDialog();
                    }

                } else {
                    boolean writeStorageRationale = shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                    boolean readStorageRationale = shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE");

                    if (writeStorageRationale || readStorageRationale) {
                        showPermissionSettingsDialog();
                    } else {
                        showStorageSettingsDialog();
                    }
                }

            }
        }

        if (requestCode == 101 && grantResults.length > 0) {
            // With notifications granted, storage is requested next if still missing.
            if (grantResults[0] == 0) {
                if (!AppPrefs.hasStoragePermission(this)) {
                    requestStoragePermissions();
                }
                return;
            } else if (PermissionUtils.hasPermission(this, "android.permission.POST_NOTIFICATIONS")) {
                requestNotificationPermission();
            } else {

                // Reuses the storage settings layout with the not_msg text; unlike that dialog it
                // can be cancelled with back but not by outside taps.
                permissionRationaleDialog = new Dialog(this);
                permissionRationaleDialog.setContentView(R.layout.layout_setting_dilouge);
                WindowUtils.setBackgroundColor(Color.TRANSPARENT, permissionRationaleDialog.getWindow());
                permissionRationaleDialog.setCanceledOnTouchOutside(false);
                permissionRationaleDialog.setCancelable(true);
                permissionRationaleDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                if (!permissionRationaleDialog.isShowing()) {
                    permissionRationaleDialog.show();
                }
                TextView btnDone = (TextView) permissionRationaleDialog.findViewById(R.id.btn_done);
                TextView tv = (TextView) permissionRationaleDialog.findViewById(R.id.tv);
                ImageView ivCancle = (ImageView) permissionRationaleDialog.findViewById(R.id.btn_cancle);

                tv.setText(getResources().getString(R.string.not_msg));

                btnDone.setOnClickListener(new SettingsDialogListener(this));
                ivCancle.setOnClickListener(new CancelDialogListener(this));
            }

        }

        // Requires a non-empty result whose first entry is granted.
        if (requestCode == 45 && grantResults.length > 0 && grantResults[0] == 0) {
            currentUri.toString();
            startActivity(new Intent(this, WhatAppActivity.class));
        }
    }

    /**
     * The page is resumed only if it is visible. Each resume re-checks for updates, dismisses the
     * permission dialog once storage is granted and, when resumePermissionCheck is set, clears it
     * and asks for notifications once.
     */
    public void onResume() {
        if (currentBrowserFragment != null && this.webViewContainer != null && this.webViewContainer.getVisibility() == View.VISIBLE) {
            currentBrowserFragment.onResume();
        }
        super.onResume();
        this.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateSuccessListener(this, 2));
        YandexMetrica.reportEvent("HomeScreenActivity_onResume");
        if (AppPrefs.hasStoragePermission(this)) {
            if (this.permissionDialog != null && this.permissionDialog.isShowing()) {
                this.permissionDialog.dismiss();
            }
        }
        if (this.resumePermissionCheck) {
            this.resumePermissionCheck = false;
            ensureNotificationPermission();
        }
    }

    /**
     * Everything super just saved is removed, so a recreated activity gets an empty bundle and
     * rebuilds its tabs from TabStorage in onCreate.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }


    /**
     * Initialized at construction, so it exists before onCreate registers it with
     * appUpdateManager.
     */
    public InstallStateUpdatedListener installStateListener = new AppUpdateInstallListener(this);

}
