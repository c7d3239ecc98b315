/*
 * A ViewPager whose page swiping can be switched off: while enableSwipe is false both touch hooks
 * return false, so drags are neither taken from child views nor turned into page scrolls.
 */
package com.daldelin.highqulityvideodownload.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
   public boolean enableSwipe = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Short-circuiting skips the superclass entirely when swiping is disabled, so ViewPager
        // never starts tracking a drag.
        return this.enableSwipe && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.enableSwipe && super.onTouchEvent(event);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableSwipe(boolean enableSwipe) {
        this.enableSwipe = enableSwipe;
    }
}
