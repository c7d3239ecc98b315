package com.daldelin.highqulityvideodownload;

import android.view.View;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;

public class DrawerToggleListener implements View.OnClickListener {
    public final HomeScreenActivity activity;

    public DrawerToggleListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 8388611 is Gravity.START
        HomeScreenActivity.drawerLayout.closeDrawer(8388611);
        // The child menu is collapsed only when it is expanded, so an already closed menu is left
        // untouched.
        if (activity.childMenuLayout.expanded) {
            activity.setMenuOpen(false, true);
        }
    }
}
