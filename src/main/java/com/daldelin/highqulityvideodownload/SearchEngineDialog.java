/*
 * Dialog body for choosing a search engine: the caller fills title, engines and selectedEngine,
 * and initViews binds them to the layout. A tap on a row reports the engine name through the
 * inherited resultListener before the dialog closes, while the cancel button goes through
 * DialogCancelClickListener.
 */
package com.daldelin.highqulityvideodownload;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the search engines with the saved one checked; a tap hands the engine's name to
 * resultListener and closes the dialog.
 */
public class SearchEngineDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    public static final String TAG = "SearchEngineDialog";
    /**
     * Set by the caller before the dialog is shown; initViews reads these fields directly.
     */
    public String title;
    public ArrayList<String> engines;
    /**
     * Index into engines of the row that starts checked.
     */
    public int selectedEngine;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_search_engine;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        TextView titleText = findView(R.id.search_engine_title);
        titleText.setText(title);
        ListView engineList = findView(R.id.search_engine_list);
        // Single-choice rows show a radio mark that setItemChecked below turns on.
        engineList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, engines));
        engineList.setItemChecked(selectedEngine, true);
        engineList.setOnItemClickListener(this);
        findView(R.id.search_engine_cancel).setOnClickListener(new DialogCancelClickListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The null check lets the dialog work without a listener; it closes either way.
        if (resultListener != null) {
            resultListener.onResult(this, engines.get(position));
        }
        dismiss();
    }
}
