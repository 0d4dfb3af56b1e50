/*
 * Dialog button handler that stores true under the "showInfoBeugungsFormen" preference key,
 * written with apply so the write finishes in the background; the dialog, the button pressed and
 * the held activity are not used.
 */
package de.lanviria.lateincoach.learn;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class DontShowInfoDialogListener implements DialogInterface.OnClickListener {
    final ShowFormenTabellen activity;
    final SharedPreferences preferences;

    DontShowInfoDialogListener(final ShowFormenTabellen activity, final SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        preferences.edit().putBoolean("showInfoBeugungsFormen", true).apply();
    }
}
