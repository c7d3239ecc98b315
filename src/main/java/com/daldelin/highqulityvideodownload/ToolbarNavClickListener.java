package com.daldelin.highqulityvideodownload;

import android.view.View;
import android.view.Window;

/**
 * The home menu item is built once and reused for every click.
 */
public class ToolbarNavClickListener implements View.OnClickListener {

    public final androidx.appcompat.widget.OooO0o toolbar;
    public final NavMenuItem menuItem;

    public ToolbarNavClickListener(androidx.appcompat.widget.OooO0o toolbar) {
        this.toolbar = toolbar;

        this.menuItem = new NavMenuItem(toolbar.OooO00o_7.getContext(),
                0, android.R.id.home, 0, toolbar.OooO00o_8);
    }

    @Override
    public void onClick(View view) {
        // Nothing is sent unless the callback is set and OooO0O0 is true.
        if (toolbar.OooO00o_5 != null && toolbar.OooO0O0) {
            toolbar.OooO00o_5.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuItem);
        }
    }
}
