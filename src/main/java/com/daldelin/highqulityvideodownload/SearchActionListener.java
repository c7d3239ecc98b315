package com.daldelin.highqulityvideodownload;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;
import com.yandex.metrica.YandexMetrica;

import java.text.SimpleDateFormat;

public class SearchActionListener implements TextView.OnEditorActionListener {

    public final HomeScreenActivity activity;

    public SearchActionListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only editor action 2 is handled; any other returns false so the default handling runs.
        if (i != 2) {
            return false;
        }
        // Hide the soft keyboard
        Activity currentActivity = activity;
        SimpleDateFormat format = AppUtils.dateFormat;
        InputMethodManager inputMethodManager = (InputMethodManager) currentActivity.getSystemService("input_method");
        View currentFocus = currentActivity.getCurrentFocus();
        // Without a focused view there is no window token, so the keyboard is left alone.
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        String obj = activity.urlEditText.getText().toString();
        // Digits, letters, Hangul or any text with a space becomes a search; empty text also
        // matches.
        if (obj.matches("[0-9|a-z|A-Z|ㄱ-ㅎ|ㅏ-ㅣ|가-힝]*") || obj.matches(".* .*")) {
            activity.getSearchUrlPrefix();
            activity.dataBaseModel.setTabUrl(activity.getSearchUrlPrefix() + obj);
        } else if (obj.matches("http.*")) {
            activity.dataBaseModel.setTabUrl(obj);
        } else if (obj.matches(".*.com") || obj.matches(".*.net") || obj.matches(".*.kr") ||
                obj.matches(".*.co.kr") || obj.matches(".*.co") || obj.matches(".*.io") ||
                obj.matches(".*.tech") || obj.matches(".*.org") || obj.matches(".*.or.kr") ||
                obj.matches(".*.cn") || obj.matches(".*.in") || obj.matches(".*.us") ||
                obj.matches(".*.me") || obj.matches(".*.jp") || obj.matches(".*.fr") ||
                obj.matches(".*.id") || obj.matches(".*.biz") || obj.matches(".*.tv") ||
                obj.matches(".*.eu") || obj.matches(".*.in") || obj.matches(".*.pk")) {
            activity.dataBaseModel.setTabUrl("http://" + obj);
        } else {
            activity.getSearchUrlPrefix();
            activity.dataBaseModel.setTabUrl(activity.getSearchUrlPrefix() + obj);
        }
        // The URL is stored in the model first, and loadUrl reads it back from there.
        activity.loadUrl(activity.dataBaseModel.getTabUrl());
        YandexMetrica.reportEvent("SearcUrl:-" + obj);
        // Always returns false, even after loading.
        return false;
    }
}
