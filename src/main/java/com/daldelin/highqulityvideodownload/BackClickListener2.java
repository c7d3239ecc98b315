package com.daldelin.highqulityvideodownload;

import android.view.View;

import com.daldelin.highqulityvideodownload.activity.VideoPalyerAcivity;

public class BackClickListener2 implements View.OnClickListener {
    public final VideoPalyerAcivity activity;

    public BackClickListener2(VideoPalyerAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
