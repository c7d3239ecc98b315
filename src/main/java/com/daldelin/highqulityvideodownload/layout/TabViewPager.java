/*
 * A ViewPager that reports single taps as item clicks: the constructor routes touches through a
 * TabTouchListener holding a GestureDetector, and a confirmed single tap passes the current page
 * index to the registered ItemClickListener.
 */
package com.daldelin.highqulityvideodownload.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.daldelin.highqulityvideodownload.TabTouchListener;

public class TabViewPager extends ViewPager {
   public ItemClickListener itemClickListener;
    public TabViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOnTouchListener(new TabTouchListener(this, new GestureDetector(null,new TapGestureListener())));
    }
    public boolean canScrollHorizontally(int i) {
        return super.canScrollHorizontally(i);
    }
    public int getChildDrawingOrder(int i, int i2) {
        return super.getChildDrawingOrder(i, i2);
    }
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // With no adapter or zero pages, touches are never intercepted and stay with the child
        // views.
        if (!(getAdapter() == null || getAdapter().getCount() == 0)) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        return false;
    }
    public boolean onTouchEvent(MotionEvent motionEvent) {
        motionEvent.getAction();
        return super.onTouchEvent(motionEvent);
    }
    public void setOnItemClickLIstener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public interface ItemClickListener {
        void onItemClick(int i);
    }
    public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * A confirmed single tap excludes the first tap of a double tap; the click reports
         * getCurrentItem, not the page under the finger, and the event counts as handled even with
         * no listener set.
         */
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            motionEvent.getAction();
            if (TabViewPager.this.itemClickListener != null) {
                TabViewPager.this.itemClickListener.onItemClick(TabViewPager.this.getCurrentItem());
            }
            return true;
        }
    }

}
