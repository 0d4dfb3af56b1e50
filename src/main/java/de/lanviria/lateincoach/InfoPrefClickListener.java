/*
 * On a dialog click, whichever button, saves true under showInfoBeugungsFormen in the given
 * preferences; apply updates memory at once and writes to disk in the background.
 */
package de.lanviria.lateincoach;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class InfoPrefClickListener implements DialogInterface.OnClickListener
{
    final ShowFormenAction action;
    final SharedPreferences preferences;

    InfoPrefClickListener(final ShowFormenAction action, final SharedPreferences preferences)
    {
        this.action = action;
        this.preferences = preferences;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        preferences.edit().putBoolean("showInfoBeugungsFormen", true).apply();
    }
}
