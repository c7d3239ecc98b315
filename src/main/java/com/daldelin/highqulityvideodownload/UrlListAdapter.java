/*
 * A list adapter over URL strings for the URL bar's suggestion dropdown. Each row shows the URL
 * with the first match of filterText in bold, the URL's host as its title, and a hidden date
 * field. filterText is a public field that starts empty, which bolds nothing, and items can be
 * replaced by the owner.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;

import java.util.ArrayList;

/**
 * The URL bar's suggestions: each URL with the typed text in bold.
 */
public class UrlListAdapter extends BaseAdapter {
    public final Context context;
    public ArrayList<String> items;
    public String filterText = "";

    public UrlListAdapter(Context context, HomeScreenActivity host, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id changes whenever the items list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Every field below is set again, so nothing from the
        // row's earlier URL remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.adapter_searchurl_history, parent, false);
        String url = items.get(position);
        SpannableString text = new SpannableString(url);
        // An empty filter would match at index 0, so it is treated as no match. The search is
        // case-sensitive: "tube" in "m.youtube.com" starts at 5, so characters 5 to 9 are bolded.
        int start = filterText.isEmpty() ? -1 : url.indexOf(filterText);
        if (start >= 0) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, start + filterText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ((TextView) view.findViewById(R.id.text_url)).setText(text);
        ((TextView) view.findViewById(R.id.text_title)).setText(Uri.parse(url).getHost());
        // This adapter shows no dates, so the layout's date field is hidden on every row.
        view.findViewById(R.id.text_date).setVisibility(View.GONE);
        return view;
    }
}
