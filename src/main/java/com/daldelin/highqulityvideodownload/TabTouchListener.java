/*
 * Passes every touch on the pager to the gesture detector, then returns false. Because the event
 * is not consumed, the pager's own scrolling still receives it.
 */
package com.daldelin.highqulityvideodownload;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Lets the detector see the pager's touches for taps; the pager still scrolls.
 */
public class TabTouchListener implements View.OnTouchListener {
    public final ViewPager pager;
    public final GestureDetector detector;

    public TabTouchListener(ViewPager pager, GestureDetector detector) {
        this.pager = pager;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        return false;
    }
}
