/*
 * Abstract base that reports whether content exists and supplies an item View per position.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

public abstract class ViewFinder {
    public abstract boolean hasContent();
    public abstract View getItemView(int position);
}
