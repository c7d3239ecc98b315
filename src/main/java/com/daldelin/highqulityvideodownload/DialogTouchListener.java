/*
 * A single stateless shared instance serves every caller, and its click handler has an empty body.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

/** Takes the taps on the update dialog's body so they fall through to nothing. */
public final class DialogTouchListener implements View.OnClickListener {
    public static final DialogTouchListener INSTANCE = new DialogTouchListener();

    @Override
    public void onClick(View view) {
    }
}
