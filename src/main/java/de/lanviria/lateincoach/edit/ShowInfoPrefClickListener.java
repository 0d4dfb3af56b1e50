/*
 * Positive-style dialog listener that stores true under "showInfoNeueVokabelnZuordnen" in the
 * given preferences, whichever button index is passed.
 */
package de.lanviria.lateincoach.edit;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class ShowInfoPrefClickListener implements DialogInterface.OnClickListener
{
    final NewVokabelAction owner;

    final SharedPreferences preferences;

    ShowInfoPrefClickListener(final NewVokabelAction owner, final SharedPreferences preferences)
    {
        super();
        this.owner = owner;
        this.preferences = preferences;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        // apply commits to memory at once and writes to disk in the background.
        this.preferences.edit().putBoolean("showInfoNeueVokabelnZuordnen", true).apply();
    }
}
