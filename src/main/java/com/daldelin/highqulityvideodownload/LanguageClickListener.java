/*
 * Forwards a tap on a language row to the adapter's listener, passing that row's Language.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

import com.daldelin.highqulityvideodownload.model.Language;

public class LanguageClickListener implements View.OnClickListener {
    public final LanguageAdapter.LanguageViewHolder holder;
    public final Language item;

    public LanguageClickListener(LanguageAdapter.LanguageViewHolder holder, Language item) {
        this.holder = holder;
        this.item = item;
    }

    /**
     * The adapter is looked up from the holder at tap time rather than stored, and it is cast to
     * LanguageAdapter to reach its listener.
     */
    @Override
    public void onClick(View view) {
        ((LanguageAdapter) holder.getBindingAdapter()).listener.onLanguageClick(item);
    }
}
