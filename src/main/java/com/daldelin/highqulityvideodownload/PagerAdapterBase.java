/*
 * Abstract PagerAdapter subclass that adds nothing.
 */
package com.daldelin.highqulityvideodownload;

import androidx.viewpager.widget.PagerAdapter;

public abstract class PagerAdapterBase extends PagerAdapter {
}
