/*
 * Makes the on-screen back control behave like the system Back key, so any back handling in the
 * activity also runs for it.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

import com.daldelin.highqulityvideodownload.activity.VideoPalyerAcivity;

public class PlayerBackClickListener implements View.OnClickListener {
    public final VideoPalyerAcivity activity;

    public PlayerBackClickListener(VideoPalyerAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
