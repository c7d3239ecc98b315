/*
 * Carries a retrieved Typeface and a placeholder so that, when run, the typeface is handed to the
 * font callback the placeholder holds.
 */
package com.daldelin.highqulityvideodownload;

import android.graphics.Typeface;
import androidx.core.content.res.ResourcesCompat;

public class FontRetrievedRunnable implements Runnable {

    public final Placeholder callbackHolder;
    public final Typeface typeface;

    public FontRetrievedRunnable(FontRequestHandler requestHandler, Placeholder placeholder, Typeface typeface) {
        this.callbackHolder = placeholder;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        Placeholder placeholder = this.callbackHolder;
        Typeface typeface = this.typeface;
        // The placeholder must be a TypefaceCreator.CallbackHolder, or this cast throws
        // ClassCastException; a null callback makes run do nothing.
        ResourcesCompat.FontCallback fontCallback = ((TypefaceCreator.CallbackHolder) placeholder).callback;
        if (fontCallback != null) {
            fontCallback.onFontRetrieved(typeface);
        }
    }
}
