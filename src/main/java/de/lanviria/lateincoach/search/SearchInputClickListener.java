/*
 * Starts a search whenever the input field is tapped; startSearch skips it if the text is
 * unchanged.
 */
package de.lanviria.lateincoach.search;

import android.view.View;

/**
 * Starte Suche bei Klick auf das Suchfeld
 */
class SearchInputClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchInputClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startSearch();
    }
}
