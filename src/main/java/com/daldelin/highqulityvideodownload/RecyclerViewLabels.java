/*
 * Builds a diagnostic label for a RecyclerView by appending its string form, adapter, layout
 * manager and context to the given builder, then returning the builder's full text, including
 * anything it already held.
 */
package com.daldelin.highqulityvideodownload;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewLabels {
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter())
                .append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());
        return sb.toString();
    }
}
