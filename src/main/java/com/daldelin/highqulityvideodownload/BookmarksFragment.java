/*
 * Shows saved bookmarks in a ListView. Each refresh rebuilds the adapter from the hosting
 * favourites screen's tab storage. The same adapter also serves as the row click handler.
 */
package com.daldelin.highqulityvideodownload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.daldelin.highqulityvideodownload.activity.FavouriteActivity;

import java.util.ArrayList;

public class BookmarksFragment extends Fragment {
    public Listener listener;
    public ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (ListView) inflater.inflate(R.layout.fragment_saved_list, container, false);
        refresh();
        return listView;
    }

    public void refresh() {
        // refresh may be called before the view exists; it then does nothing, and onCreateView
        // fills the list later.
        if (listView == null) {
            return;
        }
        // The listener must be the FavouriteActivity, or this cast throws ClassCastException.
        FavouriteActivity activity = (FavouriteActivity) listener;
        // A fresh adapter on each call picks up bookmarks added or removed since the last refresh.
        SavedPageAdapter adapter = new SavedPageAdapter(activity, items(activity));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
    }

    public ArrayList<ReadingItem> items(FavouriteActivity activity) {
        return activity.tabStorage.getBookmarks();
    }

    public interface Listener {
    }
}
