package com.daldelin.highqulityvideodownload;

import android.os.Bundle;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Superclass of every screen. backPressedDispatcher performs the real back: with no callback
 * registered it finishes the activity.
 */
public class BaseActivity extends AppCompatActivity {
    public final OnBackPressedDispatcher backPressedDispatcher = getOnBackPressedDispatcher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        new ThemeDelegate(getDelegate()).applyMode();
        super.onCreate(savedInstanceState);
    }
}
