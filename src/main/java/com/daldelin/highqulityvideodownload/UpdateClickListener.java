/*
 * A shared, stateless listener: every click it receives calls AdConfigLoader.openPlayStoreLink,
 * whatever view was clicked.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

public final class UpdateClickListener implements View.OnClickListener {
    public static final UpdateClickListener INSTANCE = new UpdateClickListener();

    @Override
    public void onClick(View view) {
        AdConfigLoader.openPlayStoreLink();
    }
}
