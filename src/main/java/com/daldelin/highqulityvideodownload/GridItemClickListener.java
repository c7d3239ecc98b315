/*
 * Handles a tap on one grid item, possibly showing an interstitial ad before opening the item's
 * target. The navigation is wrapped in a callback that either the ad code runs or this method runs
 * directly. A "whatsapp" item opens WhatAppActivity or a permission dialog. Any other item loads
 * its URL in HomeScreenActivity. The static AppPrefs.gridClickPending flag gates the whole ad
 * path, so while it is set a tap only reports the metric and navigates nowhere.
 */
package com.daldelin.highqulityvideodownload;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.drawerlayout.widget.DrawerLayout;

import com.daldelin.highqulityvideodownload.Ads.AppOpenManagerNew;
import com.daldelin.highqulityvideodownload.Ads.Google_inter_onclick_ads;
import com.daldelin.highqulityvideodownload.Ads.MainApplication;
import com.daldelin.highqulityvideodownload.Ads.ResetFlagRunnable;
import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;
import com.daldelin.highqulityvideodownload.activity.WhatAppActivity;
import com.yandex.metrica.YandexMetrica;

import java.util.Objects;

/**
 * Created per grid cell, so each listener keeps the adapter and the position it was bound with.
 */
public class GridItemClickListener implements View.OnClickListener {
    public final GridAdapter adapter;
    public final int position;

    public GridItemClickListener(GridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        YandexMetrica.reportEvent("Gridlayout click_item");
        GridAdapter.items.get(position).getUrl().toString();

        // Read once per tap and passed to both showInterstitial calls below.
        String unitId = AppPrefs.interstitialAdUnitId;

        final Google_inter_onclick_ads.AdCallback callback = new Google_inter_onclick_ads.AdCallback() {
            @Override
            public void onAdComplete() {
                // Uses the position captured at construction, so the item is looked up again when
                // the ad finishes, not when the tap happened.
                int itemPosition = GridItemClickListener.this.position;
                GridAdapter.ClickHost host = GridAdapter.clickHost;
                String url = GridAdapter.items.get(itemPosition).getUrl();
                // The static click host must actually be a HomeScreenActivity, otherwise this cast
                // throws ClassCastException.
                HomeScreenActivity activity = (HomeScreenActivity) host;
                Objects.requireNonNull(activity);
                // Locked closed before branching; only the WhatsApp branch unlocks it again, so a
                // normal URL load leaves the drawer locked.
                HomeScreenActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                if (url.equalsIgnoreCase("whatsapp")) {
                    HomeScreenActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    HomeScreenActivity.drawerLayout.closeDrawer(Gravity.START);
                    YandexMetrica.reportEvent("HomeScreenActivity Click_Whatsapp");
                    // On Android 11+ the WhatsApp folder is reached through a saved tree Uri
                    if (Build.VERSION.SDK_INT >= 30) {
                        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(),
                                Context.MODE_PRIVATE);
                        // The empty default means a missing key and a stored empty string both
                        // lead to the dialog.
                        if (sharedPreferences.getString("path1", "").length() != 0) {
                            HomeScreenActivity.currentUri = Uri.parse(sharedPreferences.getString("path1", ""));
                            // Even with a saved tree Uri, access may not be granted, so the dialog
                            // is shown again in that case.
                            if (!activity.hasStatusAccess()) {
                                activity.showWhatsAppDialog();
                            } else {
                                activity.startActivity(new Intent(activity, WhatAppActivity.class));
                            }
                        } else {
                            activity.showWhatsAppDialog();
                        }
                    } else {
                        // Below API 30 the activity is opened directly, with no saved Uri or
                        // access check.
                        activity.startActivity(new Intent(activity, WhatAppActivity.class));
                    }
                } else {
                    HomeScreenActivity.drawerLayout.closeDrawer(Gravity.START);
                    activity.loadUrl(!url.contains("http://") && !url.contains("https://")
                            ? "http://" + url
                            : url);
                }
            }
        };

        // Show interstitial ad unless one is already being handled
        if (!AppPrefs.gridClickPending) {
            // Show exit loading dialog
            Google_inter_onclick_ads.progressDialog = new Dialog(adapter.activity);
            // The dialog is only configured and stored in the static field here; showing it is
            // left to the ad code.
            Google_inter_onclick_ads.progressDialog.setContentView(R.layout.exit_dialog_loading);
            Google_inter_onclick_ads.progressDialog.getWindow().setGravity(Gravity.CENTER);
            Google_inter_onclick_ads.progressDialog.getWindow()
                    .setLayout(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);

            WindowUtils.setBackgroundColor(Color.TRANSPARENT, Google_inter_onclick_ads.progressDialog.getWindow());
            // Not cancelable, so the user cannot dismiss it while the ad request is in flight.
            Google_inter_onclick_ads.progressDialog.setCancelable(false);
            // Set before the ad request so that further taps skip this whole block until the flag
            // is cleared.
            AppPrefs.gridClickPending = true;

            //GOOGLE INSTER LOG
            Bundle params6 = new Bundle();
            MainApplication.firebaseAnalytics.logEvent("GInter_reqGridlayout_click_item", params6);
            YandexMetrica.reportEvent("GInter_reqGridlayout_click_item");

            //Total_Inter_Req
            Bundle params7 = new Bundle();
            MainApplication.firebaseAnalytics.logEvent("GInter_Total_req", params7);
            YandexMetrica.reportEvent("GInter_Total_req");

            // When either flag is true, the counter is bumped before shouldShowAd is asked, so
            // every tap in this branch advances it even when no ad is shown.
            if (InterstitialAdManager.firstTime || InterstitialAdManager.cooldown) {
                InterstitialAdManager.showCounter++;
                if (InterstitialAdManager.shouldShowAd()) {
                    Google_inter_onclick_ads.showInterstitial(
                            adapter.activity, unitId, callback);
                } else {
                    // When no ad is due, skipNextAd is cleared and navigation runs immediately on
                    // this thread.
                    AppOpenManagerNew.skipNextAd = false;
                    callback.onAdComplete();
                }
            } else {
                Bundle params5 = new Bundle();
                MainApplication.firebaseAnalytics.logEvent("GInter_firsttime", params5);
                YandexMetrica.reportEvent("GInter_firsttime");

                // With both flags false, the ad is requested unconditionally, without touching
                // showCounter.
                Google_inter_onclick_ads.showInterstitial(
                        adapter.activity, unitId, callback);
            }

        }

        // Reset the click flag after 600 ms
        new Handler().postDelayed(new ResetFlagRunnable(), 600);
    }
}
