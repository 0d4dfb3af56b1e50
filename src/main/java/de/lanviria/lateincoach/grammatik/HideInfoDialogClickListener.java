/*
 * Dialog button listener that stores showInfoZuGrammatikDialog as false in the given preferences,
 * for whichever button it is attached to.
 */
package de.lanviria.lateincoach.grammatik;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 *
 * Listens to info dialog and sets hide flag in shared prefs
 *
 */
class HideInfoDialogClickListener implements DialogInterface.OnClickListener {

    final GrammatikActivity activity;
    final SharedPreferences preferences;

    HideInfoDialogClickListener(final GrammatikActivity    activity,
                                final SharedPreferences    preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the click does not block the UI thread.
        preferences.edit().putBoolean("showInfoZuGrammatikDialog", false).apply();
    }

}
