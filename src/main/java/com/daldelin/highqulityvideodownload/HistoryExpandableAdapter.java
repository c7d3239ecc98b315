/*
 * Expandable list adapter for browsing history: groups holds the group keys, and childrenByGroup
 * maps each key to its HistoryItem rows. Child rows show url, title, visit time and an icon, with
 * the divider hidden under the last row of a group. Group headers show the key itself, except that
 * keys equal to today's or yesterday's formatted date are replaced by localized labels. The
 * constructor also creates a cache directory under the public Downloads folder if it is missing.
 */
package com.daldelin.highqulityvideodownload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;

public class HistoryExpandableAdapter extends BaseExpandableListAdapter {

    public Context context;

    public List<String> groups;
    public Map<String, List<HistoryItem>> childrenByGroup;
    public LayoutInflater inflater;

    /**
     * The map and list are kept by reference, and every key in groups needs an entry in
     * childrenByGroup, or getChild and getChildrenCount throw NullPointerException.
     */
    public HistoryExpandableAdapter(Activity activity, Map<String, List<HistoryItem>> children, List<String> groups) {
        this.childrenByGroup = children;
        this.groups = groups;
        context = activity;
        inflater = activity.getLayoutInflater();
        Collections.synchronizedMap(new WeakHashMap<>());
        Collections.synchronizedMap(new LinkedHashMap<>(10, 1.5F, true));
        long runtimeMemory = Runtime.getRuntime().maxMemory();
        long diskCache = runtimeMemory / 5;
        // The directory sits under the Downloads folder at
        // Android/data/com.daldelin.highqulityvideodownload/.cache/.
        File cacheDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Android/data/com.daldelin.highqulityvideodownload/.cache/");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        Executors.newFixedThreadPool(5);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The group position selects a key, and that key's list is then indexed by the child
        // position.
        return childrenByGroup.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the positions themselves, so child 3 has id 3 in every group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean
            isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;

        // A recycled row is reused as it is, and a new one is inflated only when none is passed
        // in.
        if (null == view)
            view = inflater.inflate(R.layout.adapter_searchurl_history, parent, false);
        HistoryItem item = (HistoryItem) getChild(groupPosition, childPosition);


        ((TextView) view.findViewById(R.id.text_url)).setText(item.url);

        ((TextView) view.findViewById(R.id.text_title)).setText(item.title);

        ((TextView) (view.findViewById(R.id.text_date))).setText(AppUtils.timeFormat.format(new Date(item.visitTime)));

        ImageView imageIcon = (ImageView) view.findViewById(R.id.image_icon);
        // A stored icon is decoded through BitmapUtils; without one, the ic_history drawable is
        // shown.
        if (null != item.icon) {
            Bitmap bitmap = BitmapUtils.decodeBitmap(item.icon);
            imageIcon.setImageBitmap(bitmap);
        } else {
            Object lock = ContextHelper.LOCK;
            imageIcon.setImageDrawable(ContextHelper.DrawableLoader.getDrawable(context, R.drawable.ic_history));
        }

        // INVISIBLE rather than GONE keeps the divider's space, so the last row keeps the same
        // height.
        view.findViewById(R.id.line_history).setVisibility(isLastChild ? View.INVISIBLE : View.VISIBLE);

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Gives the size of the list stored under that group's key.
        return childrenByGroup.get(groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View
            convertView, ViewGroup parent) {
        View view = convertView;

        if (null == view)
            view = inflater.inflate(R.layout.group_history, parent, false);
        TextView textGroup = view.findViewById(R.id.text_group);

        String group = groups.get(groupPosition);
        SimpleDateFormat format = AppUtils.dateFormat;

        // Keys must use the format AppUtils.formatDate produces to match, and the check ignores
        // case; any other key is shown unchanged.
        if (AppUtils.formatDate(System.currentTimeMillis()).equalsIgnoreCase(group))

            group = context.getString(R.string.today_history);
        else if (AppUtils.formatDate(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS).equalsIgnoreCase(group))
            group = context.getString(R.string.yesterday_history);

        textGroup.setText(group);

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
