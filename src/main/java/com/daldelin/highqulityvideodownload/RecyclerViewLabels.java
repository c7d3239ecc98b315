package com.daldelin.highqulityvideodownload;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewLabels {
    /**
     * Appends to the caller's builder in place and returns all its contents.
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.exceptionLabel());
        return sb.toString();
    }
}
