/*
 * Turns navigation clicks on the wrapped toolbar into an options-panel menu selection of a
 * prebuilt item with id android.R.id.home.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;
import android.view.Window;
import androidx.appcompat.view.menu.ActionMenuItem;

public class ToolbarNavClickListener implements View.OnClickListener {

    public final ToolbarWrapper toolbar;
    public final ActionMenuItem menuItem;

    public ToolbarNavClickListener(ToolbarWrapper toolbar) {
        this.toolbar = toolbar;

        // The item is built once, with the toolbar view's context and the title the wrapper holds
        // at construction time.
        this.menuItem = new ActionMenuItem(toolbar.toolbar.getContext(),
                0, android.R.id.home, 0, 0, toolbar.title);
    }

    @Override
    public void onClick(View view) {
        // Nothing is sent unless the callback is set and the menu is prepared.
        if (toolbar.windowCallback != null && toolbar.menuPrepared) {
            toolbar.windowCallback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuItem);
        }
    }
}
