package com.daldelin.highqulityvideodownload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.daldelin.highqulityvideodownload.activity.FavouriteActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FavouriteAdapter extends Fragment {
    public Listener listener;
    public final Map<String, List<HistoryItem>> childMap = new LinkedHashMap<>();
    public final List<String> groupKeys = new ArrayList<>();
    public ExpandableListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (ExpandableListView) inflater.inflate(R.layout.fragment_history, container, false);
        listView.setOnChildClickListener(new FavouriteChildClickListener(this));
        refresh();
        return listView;
    }

    public void refresh() {
        if (listView == null) {
            return;
        }
        FavouriteActivity activity = (FavouriteActivity) listener;
        childMap.clear();
        groupKeys.clear();
        for (HistoryItem item : activity.tabStorage.getHistory()) {
            String day = AppUtils.formatDate(item.visitTime);
            List<HistoryItem> items = childMap.get(day);
            if (items == null) {
                items = new ArrayList<>();
                childMap.put(day, items);
                groupKeys.add(day);
            }
            items.add(item);
        }
        listView.setAdapter(new HistoryExpandableAdapter(activity, childMap, groupKeys));
        for (int i = 0; i < groupKeys.size(); i++) {
            listView.expandGroup(i);
        }
    }

    public interface Listener {
    }
}
