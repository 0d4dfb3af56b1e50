/*
 * Caches a search row's child views so recycled rows skip repeated lookups; filled and read by
 * SearchResultAdapter.getView.
 */
package de.lanviria.lateincoach.search;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder for search row items
 */
class SearchRowHolder {

    protected TextView matchingView;
    protected TextView additionalView;
    protected TextView furtherView;
    protected TextView remarkView;
    protected TextView germanView;
    protected ImageView wordTypeIcon;
}
