/*
 * Runs the first-launch permission flow: it asks for media read access on API 33 and up, or legacy
 * storage access below that, then for notifications, and then opens the home screen. A tap on the
 * allow layout is handed to AllowPermissionClickListener. Storage and notification answers arrive
 * in onRequestPermissionsResult, keyed by two request codes. A denial opens one of two dialogs,
 * depending on whether the system still offers a rationale. The settings dialog opens the app's
 * system details page and records pendingRequestCode, so that onActivityResult can check storage
 * again on return. Each lifecycle step, back press and banner event is logged to both Firebase
 * Analytics and Yandex Metrica, and a banner ad is loaded only when AppPrefs enables it.
 */
package com.daldelin.highqulityvideodownload.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_AUDIO;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_MEDIA_VIDEO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldelin.highqulityvideodownload.Ads.AppOpenManagerNew;
import com.daldelin.highqulityvideodownload.Ads.MainApplication;
import com.daldelin.highqulityvideodownload.BaseActivity;
import com.daldelin.highqulityvideodownload.R;
import com.daldelin.highqulityvideodownload.PermissionSettingsResultCallback;
import com.daldelin.highqulityvideodownload.AllowPermissionClickListener;
import com.daldelin.highqulityvideodownload.NotificationSettingsClickListener;
import com.daldelin.highqulityvideodownload.CancelClickListener;
import com.daldelin.highqulityvideodownload.PermissionUtils;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.daldelin.highqulityvideodownload.AdRequestBuilder;
import com.daldelin.highqulityvideodownload.WindowUtils;
import com.daldelin.highqulityvideodownload.AppPrefs;
import com.daldelin.highqulityvideodownload.PermissionCheck;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

import java.util.Arrays;

/**
 * The instance fields are public, so the listener and callback objects built with this activity
 * can reach them; the dialog fields hold whichever dialog was built last.
 */
public class Permission_manager_screen extends BaseActivity {

    /**
     * Guards the storage-granted branch, so that a second all-granted storage result in the same
     * activity instance neither toasts again nor asks for notifications again; onCreate sets it
     * back to false.
     */
    public boolean toastShown = false;

    /**
     * Shared by the API 33+ media request and the older storage request, so one branch of
     * onRequestPermissionsResult handles both permission sets.
     */
    private static final int STORAGE_REQUEST_CODE = 1;
    /**
     * Never passed to the system; it is stored in pendingRequestCode when the settings page is
     * opened, and onActivityResult compares against it.
     */
    private static final int REQUEST_CODE_SETTINGS = 100;
    private static final int NOTIFICATION_REQUEST_CODE = 101;

    /**
     * Null until onCreate registers it; the settings button checks for null before launching.
     */
    public ActivityResultLauncher<Intent> settingsLauncher = null;
    /**
     * -1 means no settings trip has been made; onActivityResult acts only while this holds
     * REQUEST_CODE_SETTINGS, and the shown code never sets it back.
     */
    public int pendingRequestCode = -1;
    /**
     * This class only reads and clears the flag: when it is true, the next onResume clears it and
     * asks for the notification permission.
     */
    public boolean resumeCheckPending = false;
    public FrameLayout addLayout;
    public LinearLayout allowPermissionLayout;

    public LinearLayout bannerLayout;
    public AdView bannerAdView;
    public String[] storagePermissions;
    public String[] mediaPermissions;
    public Dialog settingsDialog;
    public Dialog permissionSettingDialog;
    public Dialog notificationDialog;

    @Override
    public void onBackPressed() {
        // Logs the back press and opens the home screen; super.onBackPressed is not called, so the
        // default back handling does not run.
        FirebaseAnalytics analytics = MainApplication.firebaseAnalytics;
        Bundle bundle = new Bundle();
        analytics.logEvent("Perm_manager_onBackPressed", bundle);
        YandexMetrica.reportEvent("Perm_manager_onBackPressed");
        startActivity(new Intent(Permission_manager_screen.this, HomeScreenActivity.class));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_manager_screen);
        getWindow().setStatusBarColor(getResources().getColor(R.color.tab_background));
        // requestStoragePermissions uses the first array up to API 32 and the second from API 33,
        // since the READ_MEDIA_* permissions only exist from API 33.
        storagePermissions = new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
        mediaPermissions = new String[]{
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO
        };


        // Activity result launchers have to be registered before the activity is started, which is
        // why this happens in onCreate and not when the dialog button is tapped.
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PermissionSettingsResultCallback(this)


        );



        FirebaseAnalytics analytics = MainApplication.firebaseAnalytics;
        Bundle bundle = new Bundle();
        analytics.logEvent("Perm_manager_onCreate", bundle);
        YandexMetrica.reportEvent("Perm_manager_onCreate");
        allowPermissionLayout = findViewById(R.id.allow_perm);
        addLayout = findViewById(R.id.add_lay);
        bannerLayout = findViewById(R.id.ll_banner);
        TextView bannerText = findViewById(R.id.banner_txt);
        // The banner container is shown only when the preference is exactly the string "yes"; any
        // other value hides it and skips the ad request.
        if (AppPrefs.showPermissionBannerAds.equals("yes")) {
            addLayout.setVisibility(View.VISIBLE);
            loadBannerAd(this, AppPrefs.bannerAdUnitId, bannerLayout);
        } else {
            addLayout.setVisibility(View.GONE);
        }
        // The listener gets this activity, so it can call the public request and dialog methods
        // defined here.
        allowPermissionLayout.setOnClickListener(new AllowPermissionClickListener(this));



        toastShown = false;
    }


    /**
     * Each call builds a new AdView and stores it in bannerAdView. The request carries a
     * network-extras bundle with max_ad_content_rating taken from AppPrefs.contentRating. The view
     * joins the layout only in onAdLoaded, so after a failed load the layout keeps whatever it
     * showed before.
     */
    public void loadBannerAd(Context context, final  String adUnitId,final  LinearLayout layout) {
        context.toString();
        bannerAdView = new AdView(context);
        bannerAdView.setAdUnitId(adUnitId);
        Bundle extras = new Bundle();
        AdRequest adRequest = AdRequestBuilder.build(extras, "max_ad_content_rating",
                AppPrefs.contentRating, AdMobAdapter.class, extras);


        // The Mobile Ads SDK needs both the ad unit id and the size set before loadAd is called.
        bannerAdView.setAdSize(AdSize.BANNER);
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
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
                        // Clearing the layout first keeps a single banner in place, replacing any
                        // earlier AdView, including one that a click-triggered reload has swapped
                        // out.
                        layout.removeAllViews();
                        layout.addView(bannerAdView);


                    }
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        FirebaseAnalytics analytics = MainApplication.firebaseAnalytics;
                        Bundle bundle = new Bundle();
                        analytics.logEvent("Banner_onAdClicked", bundle);
                        YandexMetrica.reportEvent("Banner_onAdClicked");

                        // reload a fresh banner after a click
                        loadBannerAd(context, adUnitId, layout);

                    }

                });


    }

    /**
     * Opened when storage access is denied and no rationale is offered. With cancel and
     * outside-touch dismissal both turned off, the only ways out are the cancel icon, which goes
     * home, and the settings button.
     */
    public final void showSettingsDialog() {
        View customDialog = LayoutInflater.from(this).inflate(R.layout.layout_setting_dilouge, null);
        settingsDialog = new Dialog(this);
        settingsDialog.setContentView(customDialog);
        WindowUtils.setBackgroundColor(Color.TRANSPARENT, settingsDialog.getWindow());
        settingsDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        settingsDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        settingsDialog.setCancelable(false);
        settingsDialog.setCanceledOnTouchOutside(false);

        ImageView cancelButton = settingsDialog.findViewById(R.id.btn_cancle);
        cancelButton.setOnClickListener(v -> {
            settingsDialog.dismiss();
            startHomeScreen();
        });

        TextView settingsButton = settingsDialog.findViewById(R.id.btn_done);

        settingsButton.setOnClickListener(v -> {
            AppOpenManagerNew.skipNextAd = true;
            settingsDialog.dismiss();
            // ACTION_APPLICATION_DETAILS_SETTINGS with a package: URI for this app opens its own
            // details page, where the user can grant the denied permissions by hand.
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            // Set before launching, so the check in onActivityResult is already armed when the
            // user comes back.
            pendingRequestCode = REQUEST_CODE_SETTINGS;
            if (settingsLauncher != null) {
                settingsLauncher.launch(intent, null);
            }
        });
        settingsDialog.show();
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33 (SDK_INT above S_V2). On older
     * versions, and when it is already granted, the flow goes straight home; otherwise the answer
     * comes back under NOTIFICATION_REQUEST_CODE.
     */
    public void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            boolean hasNotificationPermission = PermissionCheck.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    == android.content.pm.PackageManager.PERMISSION_GRANTED;
            if (!hasNotificationPermission) {
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_REQUEST_CODE);
            } else {
                startHomeScreen();
            }
        } else {
            startHomeScreen();
        }
    }

    /**
     * Picks the permission set by API level, as in onCreate. Both requests use
     * STORAGE_REQUEST_CODE, so the same result branch handles them.
     */
    public final void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {

            if (PermissionUtils.shouldShowRationale(this, Manifest.permission.READ_MEDIA_VIDEO)
                    && PermissionUtils.shouldShowRationale(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                PermissionUtils.shouldShowRationale(this, Manifest.permission.READ_MEDIA_AUDIO);
            }

            PermissionUtils.requestPermissions(this, mediaPermissions, STORAGE_REQUEST_CODE);
        } else {

            if (PermissionUtils.shouldShowRationale(this, WRITE_EXTERNAL_STORAGE)) {
                PermissionUtils.shouldShowRationale(this, READ_EXTERNAL_STORAGE);
            }


            PermissionUtils.requestPermissions(this, storagePermissions, STORAGE_REQUEST_CODE);
        }
    }

    public final void startHomeScreen() {
        startActivity(new Intent(Permission_manager_screen.this, HomeScreenActivity.class));
        // Finishing means Back from the home screen does not come back to this activity.
        finish();
    }


    /**
     * Opened when storage is denied but a rationale is still offered, meaning the system will show
     * its prompt again. It cannot be cancelled, so its one button is the only way out.
     */
    public void showPermissionSettingDialog() {
        View customDialog = LayoutInflater.from(this).inflate(R.layout.permission_setting_dilog, null);
        permissionSettingDialog = new Dialog(this);
        permissionSettingDialog.setContentView(customDialog);
        WindowUtils.setBackgroundColor(Color.TRANSPARENT, permissionSettingDialog.getWindow());
        permissionSettingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        permissionSettingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        permissionSettingDialog.setCancelable(false);
        permissionSettingDialog.setCanceledOnTouchOutside(false);

        TextView settingsButton = permissionSettingDialog.findViewById(R.id.btnSetting);
        settingsButton.setOnClickListener(v -> {
            AppOpenManagerNew.skipNextAd = true;
            permissionSettingDialog.dismiss();

            // Storage may have been granted while the dialog was up; in that case the tap only
            // dismisses the dialog and nothing further is started.
            if (AppPrefs.hasStoragePermission(Permission_manager_screen.this)) {
                return;
            }
            requestStoragePermissions();
        });
        permissionSettingDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_REQUEST_CODE) {
            // An empty result (an interrupted request) is not a grant.
            boolean allGranted = grantResults.length > 0 && Arrays.stream(grantResults).allMatch(result -> result == PackageManager.PERMISSION_GRANTED);
            if (allGranted) {

                if (!toastShown) {

                    Toast.makeText(this, R.string.all_permission, Toast.LENGTH_SHORT).show();
                    toastShown = true;
                    requestNotificationPermission();
                }


            } else {
                // A rationale is false after a request when the user has chosen not to be asked
                // again. Example on API 33+: video, images and audio all false opens the settings
                // dialog, while any single true opens the re-request dialog.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                    boolean readVideoRationale = shouldShowRequestPermissionRationale(READ_MEDIA_VIDEO);
                    boolean readImagesRationale = shouldShowRequestPermissionRationale(READ_MEDIA_IMAGES);
                    boolean readAudioRationale = shouldShowRequestPermissionRationale(READ_MEDIA_AUDIO);
                    if (!readVideoRationale && !readImagesRationale && !readAudioRationale) {

                        showSettingsDialog();
                    } else {

                        showPermissionSettingDialog();
                    }
                } else {
                    // Same choice for the two legacy storage permissions on API 32 and below.
                    boolean writeStorageRationale = shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE);
                    boolean readStorageRationale = shouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE);
                    if (!writeStorageRationale && !readStorageRationale) {

                        showSettingsDialog();
                    } else {

                        showPermissionSettingDialog();
                    }
                }
            }
        }
        // Granted: go home if storage access is held, otherwise ask for storage again. Denied with
        // rationale: ask again right away. Denied without rationale: offer the settings dialog.
        // An empty result (an interrupted request) is left unanswered, as for a cancel.
        if (requestCode == NOTIFICATION_REQUEST_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (AppPrefs.hasStoragePermission(Permission_manager_screen.this)) {
                    startHomeScreen();
                } else {
                    requestStoragePermissions();
                }
            } else {
                // A true rationale means the system prompt can still appear, so the request is
                // repeated at once; false leads to the settings-style dialog below.
                if (PermissionUtils.shouldShowRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                    PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_REQUEST_CODE);
                } else {

                    // Reuses the settings dialog layout, but unlike showSettingsDialog it can be
                    // dismissed with Back, though not by touching outside. A dismissal that way
                    // leaves the user on this screen.
                    notificationDialog = new Dialog(this);

                    notificationDialog.setContentView(R.layout.layout_setting_dilouge);
                    Window window = notificationDialog.getWindow();
                    WindowUtils.setBackgroundColor(Color.TRANSPARENT, window);
                    notificationDialog.setCanceledOnTouchOutside(false);
                    notificationDialog.setCancelable(true);
                    notificationDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The dialog has just been created, so isShowing is false here and show always
                    // runs.
                    if (!notificationDialog.isShowing()) {
                        notificationDialog.show();
                    }
                    // The views are looked up after show, once setContentView has inflated the
                    // layout, and both handlers receive this activity.
                    TextView done = notificationDialog.findViewById(R.id.btn_done);
                    ImageView cancel = notificationDialog.findViewById(R.id.btn_cancle);

                    done.setOnClickListener(new NotificationSettingsClickListener(this));

                    cancel.setOnClickListener(new CancelClickListener(this));

                }
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pendingRequestCode == REQUEST_CODE_SETTINGS) {
            // Returning from settings with storage granted toasts and moves on to notifications;
            // without it, the storage request is made again, which can show the prompt or a dialog
            // once more.
            if (AppPrefs.hasStoragePermission(Permission_manager_screen.this)) {
                Toast.makeText(this, R.string.all_permission, Toast.LENGTH_SHORT).show();
                requestNotificationPermission();
            } else {
                requestStoragePermissions();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FirebaseAnalytics analytics = MainApplication.firebaseAnalytics;
        Bundle bundle = new Bundle();
        analytics.logEvent("Perm_manager_onPause", bundle);
        YandexMetrica.reportEvent("Perm_manager_onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics analytics = MainApplication.firebaseAnalytics;
        Bundle bundle = new Bundle();
        analytics.logEvent("Perm_manager_onResume", bundle);
        YandexMetrica.reportEvent("Perm_manager_onResume");
        // The flag is cleared before the request, so the check runs once and is not repeated when
        // the permission prompt itself pauses and resumes the activity.
        if (resumeCheckPending) {
            resumeCheckPending = false;
            requestNotificationPermission();
        }


    }
}
