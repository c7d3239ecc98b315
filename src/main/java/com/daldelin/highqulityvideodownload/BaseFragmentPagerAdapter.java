/*
 * Abstract pager adapter that only passes the fragment manager on; subclasses supply the pages and
 * the count.
 */
package com.daldelin.highqulityvideodownload;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
