/*
 * On a click of the dialog button, stores true under showInfoCustomTranslations in the given
 * preferences. apply queues the write without blocking the click.
 */
package de.lanviria.lateincoach.edit;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class InfoDialogOkListener implements DialogInterface.OnClickListener {
    final VokabelLektionAction action;
    final SharedPreferences preferences;

    InfoDialogOkListener(VokabelLektionAction action, SharedPreferences preferences) {
        this.action = action;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        preferences.edit().
                putBoolean("showInfoCustomTranslations", true).apply();
    }
}
