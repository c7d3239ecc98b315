/*
 * Reuses BookmarksFragment and changes only its item source, to the activity's tabStorage reading
 * list.
 */
package com.daldelin.highqulityvideodownload;

import com.daldelin.highqulityvideodownload.activity.FavouriteActivity;

import java.util.ArrayList;

/**
 * The reading-list page: the bookmarks page's list over the reading list.
 */
public class ReadingListFragment extends BookmarksFragment {
    @Override
    public ArrayList<ReadingItem> items(FavouriteActivity activity) {
        return activity.tabStorage.getReadingList();
    }

    /**
     * Listener interface that declares no methods.
     */
    public interface Listener {
    }
}
