/*
 * Dialog handler attached as the positive button of the search info dialog in
 * SearchActivity.showResults; its click handler does nothing.
 */
package de.lanviria.lateincoach.search;

import android.content.DialogInterface;

/**
 * ok Button
 */
class InfoDialogOkListener implements DialogInterface.OnClickListener {

    final SearchActivity activity;

    InfoDialogOkListener(SearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {

    }
}
