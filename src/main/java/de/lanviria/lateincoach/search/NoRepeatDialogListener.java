/*
 * Negative "no repeat" button of the search info dialog; a click stores a preference so the dialog
 * is not offered again.
 */
package de.lanviria.lateincoach.search;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * no_repeat Button
 */
class NoRepeatDialogListener implements DialogInterface.OnClickListener {

    final SearchActivity activity;
    final SharedPreferences prefs;

    NoRepeatDialogListener(SearchActivity activity, SharedPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    public void onClick(DialogInterface dialog, int which) {
        // showResults shows the dialog only while this flag is false (its default), so writing
        // true suppresses it for all later searches.
        prefs.edit().putBoolean("showInfoSearchDialog", true).apply();
    }
}
