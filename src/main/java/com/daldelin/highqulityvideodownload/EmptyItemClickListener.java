package com.daldelin.highqulityvideodownload;

import android.view.View;
import android.widget.AdapterView;

public class EmptyItemClickListener implements AdapterView.OnItemClickListener {

   /**
    * The argument is not stored, and every item click is a no-op.
    */
   public EmptyItemClickListener(ListAdapterHost unused) {
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Item clicks are ignored.
   }
}
