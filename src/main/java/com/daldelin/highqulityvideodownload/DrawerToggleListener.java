/*
 * Handles a click by closing the home screen's navigation drawer from the start edge; if the child
 * menu is expanded, it also calls setMenuOpen(false, true) on the given activity.
 */
package com.daldelin.highqulityvideodownload;

import android.view.Gravity;
import android.view.View;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;

public class DrawerToggleListener implements View.OnClickListener {
    public final HomeScreenActivity activity;

    public DrawerToggleListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HomeScreenActivity.drawerLayout.closeDrawer(Gravity.START);
        if (activity.childMenuLayout.expanded) {
            activity.setMenuOpen(false, true);
        }
    }
}
