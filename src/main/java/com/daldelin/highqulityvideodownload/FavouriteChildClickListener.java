/*
 * Handles taps on child rows of the favourites list by finding the tapped entry's url through the
 * adapter. If the adapter has a listener, it treats that listener as the favourites screen,
 * reports an analytics event, opens the home screen with the url and closes the current screen.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.daldelin.highqulityvideodownload.activity.FavouriteActivity;
import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;
import com.yandex.metrica.YandexMetrica;

import java.util.Objects;

public class FavouriteChildClickListener implements ExpandableListView.OnChildClickListener {
    public final FavouriteAdapter owner;

    public FavouriteChildClickListener(FavouriteAdapter adapter) {
        owner = adapter;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView,
            final View itemView, int groupPosition, int childPosition, long id) {


        // Blocks further taps on this row for 1000 ms; the posted runnable turns clicks back on.
        itemView.setClickable(false);
        itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                itemView.setClickable(true);
            }
        }, 1000);
        // groupPosition picks a key from groupKeys, that key picks a child list from childMap, and
        // childPosition indexes that list.
        String url = owner.childMap
                .get(owner.groupKeys.get(groupPosition))
                .get(childPosition)
                .url;

        FavouriteAdapter.Listener listener = owner.listener;
        // With no listener the url is looked up but nothing is opened.
        if (listener == null) {
            return false;
        }

        // Any other Listener implementation makes this cast throw ClassCastException.
        FavouriteActivity activity = (FavouriteActivity) listener;
        Objects.requireNonNull(activity);
        YandexMetrica.reportEvent("FavouriteActivity click_history item");

        Intent intent = new Intent(activity, HomeScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(AppUtils.goToUrlKey, url);

        activity.startActivity(intent);
        activity.finish();
        // Both paths return false.
        return false;
    }
}
