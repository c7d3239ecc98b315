/*
 * Adapts ReadingItem rows to the history row layout and, as its own item-click listener, sends the
 * tapped URL to HomeScreenActivity under AppUtils.goToUrlKey.
 */
package com.daldelin.highqulityvideodownload;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;

import java.util.Date;
import java.util.List;

/**
 * Rows of the bookmarks and reading-list pages; a tap reopens the page in Home like a history
 * entry does.
 */
public class SavedPageAdapter extends ArrayAdapter<ReadingItem> implements AdapterView.OnItemClickListener {
    public final Activity activity;

    public SavedPageAdapter(Activity activity, List<ReadingItem> items) {
        // Passes resource id 0 because getView always inflates its own layout rather than letting
        // ArrayAdapter do it.
        super(activity, 0, items);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled rows are reused as they are, and all three text fields are rewritten below so
        // that no stale values remain.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.adapter_searchurl_history, parent, false);
        }
        ReadingItem item = getItem(position);
        ((TextView) view.findViewById(R.id.text_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.text_url)).setText(item.url);
        ((TextView) view.findViewById(R.id.text_date)).setText(AppUtils.dateTimeFormat.format(new Date(item.createdAt)));
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, HomeScreenActivity.class);
        // With CLEAR_TOP, an existing Home instance in the task is brought forward and the
        // activities above it are closed, instead of a new Home being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(AppUtils.goToUrlKey, getItem(position).url);
        activity.startActivity(intent);
        // Finishing closes this list page so Back doesn't return to it.
        activity.finish();
    }
}
