package com.daldelin.highqulityvideodownload;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;
import com.daldelin.highqulityvideodownload.model.DataBaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over the tab list. The list is held, not copied, so changes the caller makes show up in
 * getCount.
 */
public class HomePagerAdapter extends androidx.fragment.app.oo000o implements ViewPager.OnPageChangeListener {
    public final List<TabModel> items;
    public HomeScreenActivity activity;
    public Bitmap placeholderBitmap = null;
    public TabStorage pageHelper;

    public HomePagerAdapter(HomeScreenActivity activity, FragmentManager fragmentManager, ArrayList<TabModel> arrayList) {
        super(fragmentManager);
        this.activity = activity;
        this.items = arrayList;
        arrayList.size();
        DataBaseModel dataBaseModel = new DataBaseModel(this.activity);
        this.pageHelper = new TabStorage(this.activity);
    }

    @Override
    public int getItemPosition(Object obj) {
        return -2;
    }

    @Override
    public int getCount() {
        try {
            this.items.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.items.size();
    }

    /**
     * The page change callbacks are empty, so scrolling or selecting a page does nothing here.
     */
    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
