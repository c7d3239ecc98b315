/*
 * Handles the Go key on the activity's URL field: it hides the keyboard, decides whether the text
 * is a search query or an address, stores the resulting URL in the data model, loads it and
 * reports the raw input as an analytics event.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;
import com.yandex.metrica.YandexMetrica;

public class SearchActionListener implements TextView.OnEditorActionListener {

    public final HomeScreenActivity activity;

    public SearchActionListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the Go action is handled; any other returns false so the default handling runs.
        if (actionId != EditorInfo.IME_ACTION_GO) {
            return false;
        }
        // Hide the soft keyboard
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when some view has focus, since the window token comes from
        // that view.
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        String input = activity.urlEditText.getText().toString();
        // Text made wholly of the character class of ASCII letters, digits and the listed Hangul
        // ranges, or text containing a space, becomes a search: for example "cats" loads the
        // search prefix followed by "cats".
        if (input.matches("[0-9|a-z|A-Z|ㄱ-ㅎ|ㅏ-ㅣ|가-힝]*") || input.matches(".* .*")) {
            activity.getSearchUrlPrefix();
            activity.dataBaseModel.setTabUrl(activity.getSearchUrlPrefix() + input);
        } else if (input.matches("http.*")) {
            activity.dataBaseModel.setTabUrl(input);
        } else if (input.matches(".*.com") || input.matches(".*.net") || input.matches(".*.kr") ||
                input.matches(".*.co.kr") || input.matches(".*.co") || input.matches(".*.io") ||
                input.matches(".*.tech") || input.matches(".*.org") || input.matches(".*.or.kr") ||
                input.matches(".*.cn") || input.matches(".*.in") || input.matches(".*.us") ||
                input.matches(".*.me") || input.matches(".*.jp") || input.matches(".*.fr") ||
                input.matches(".*.id") || input.matches(".*.biz") || input.matches(".*.tv") ||
                input.matches(".*.eu") || input.matches(".*.in") || input.matches(".*.pk")) {
            activity.dataBaseModel.setTabUrl("http://" + input);
        } else {
            activity.getSearchUrlPrefix();
            activity.dataBaseModel.setTabUrl(activity.getSearchUrlPrefix() + input);
        }
        // Loads the URL read back from the model, so every branch above ends in the same call.
        activity.loadUrl(activity.dataBaseModel.getTabUrl());
        YandexMetrica.reportEvent("SearcUrl:-" + input);
        return false;
    }
}
