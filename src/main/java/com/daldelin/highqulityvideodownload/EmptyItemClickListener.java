/*
 * An item-click listener with no behavior: the constructor discards the home screen activity it
 * receives, so the listener holds no state at all.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;
import android.widget.AdapterView;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;

public class EmptyItemClickListener implements AdapterView.OnItemClickListener {

   public EmptyItemClickListener(HomeScreenActivity unused) {
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Item clicks are ignored.
   }
}
