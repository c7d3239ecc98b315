/*
 * Feeds a pager-based tab switcher: each page is a TabPage fragment built from one entry of the
 * tab list, showing its title and, for the current tab only, the placeholder bitmap. Because
 * getItemPosition always answers POSITION_NONE, refreshPages makes the pager rebuild every page
 * rather than keep old ones. A tap on a page goes through onItemClick, which stores the chosen
 * index in the activity's data model, closes the switcher and resumes the current browser
 * fragment. The page-change callbacks do nothing.
 */
package com.daldelin.highqulityvideodownload;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;
import com.daldelin.highqulityvideodownload.layout.TabViewPager;
import com.daldelin.highqulityvideodownload.model.DataBaseModel;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener, TabViewPager.ItemClickListener {
    /**
     * Holds the list passed to the constructor, not a copy, so tab changes made elsewhere show up
     * after refreshPages.
     */
    public final List<TabModel> items;
    public HomeScreenActivity activity;
    /**
     * Stays null until a caller assigns it; pages built before that show no image even for the
     * current tab.
     */
    public Bitmap placeholderBitmap = null;
    public TabStorage pageHelper;

    public HomePagerAdapter(HomeScreenActivity activity, FragmentManager fragmentManager, ArrayList<TabModel> tabs) {
        super(fragmentManager);
        this.activity = activity;
        this.items = tabs;
        tabs.size();
        DataBaseModel dataBaseModel = new DataBaseModel(this.activity);
        this.pageHelper = new TabStorage(this.activity);
    }

    /** The selected tab shows placeholderBitmap, the picture taken as the switcher opened. */
    @Override
    public Fragment getItem(int position) {
        TabPage page = new TabPage();
        page.tabModel = items.get(position);
        // Every other page gets null, which leaves its image view empty.
        page.preview = position == activity.dataBaseModel.getCurrentBrowserIndex() ? placeholderBitmap : null;
        return page;
    }

    public void refreshPages() {
        notifyDataSetChanged();
    }

    /** Tapping a preview selects its tab and leaves the switcher. */
    @Override
    public void onItemClick(int position) {
        // The index is stored first, then the switcher is closed and the static current browser
        // fragment's onResume is called directly.
        activity.dataBaseModel.setCurrentBrowserIndex(position);
        activity.toggleTabSwitcher(false);
        HomeScreenActivity.currentBrowserFragment.onResume();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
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

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public static class TabPage extends Fragment {
        public TabModel tabModel;
        public Bitmap preview;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.item_tab_preview, container, false);
            ((TextView) view.findViewById(R.id.tab_title)).setText(tabModel.title);
            ((ImageView) view.findViewById(R.id.tab_image)).setImageBitmap(preview);
            return view;
        }
    }
}
