/*
 * Screen superclass that applies the theme mode and then the saved locale in onCreate, all before
 * the superclass builds anything.
 */
package com.daldelin.highqulityvideodownload;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;

import com.daldelin.highqulityvideodownload.Ads.MainApplication;

import java.util.Locale;

/**
 * Superclass of every screen. backPressedDispatcher performs the real back: with no callback
 * registered it finishes the activity. The saved language is applied before each screen builds,
 * as LanguageActivity.next applies a new choice.
 */
public class BaseActivity extends AppCompatActivity {
    public final OnBackPressedDispatcher backPressedDispatcher = getOnBackPressedDispatcher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme mode is set through the delegate before super.onCreate, so the first inflation
        // already uses it.
        new ThemeDelegate(getDelegate()).applyMode();
        String language = MainApplication.appHelper.getSavedLanguage();
        if (language != null) {
            Locale locale = new Locale(language);
            // Locale.setDefault changes the default for the whole process, so formatting elsewhere
            // follows the chosen language too.
            Locale.setDefault(locale);
            Resources resources = getResources();
            Configuration config = resources.getConfiguration();
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        // Called last, so views created during creation already read the updated configuration and
        // theme.
        super.onCreate(savedInstanceState);
    }
}
