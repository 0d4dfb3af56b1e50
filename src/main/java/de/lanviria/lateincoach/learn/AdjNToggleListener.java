/*
 * Checkbox click handler for the write-card screen: it enables the fragment's adjNField while the
 * box is checked and disables it when unchecked.
 */
package de.lanviria.lateincoach.learn;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

class AdjNToggleListener implements View.OnClickListener {
		final LearnWriteCardFragment f;
		final SharedPreferences pref;
		AdjNToggleListener (final LearnWriteCardFragment f, SharedPreferences pref) {
			this.f = f;
			this.pref = pref;
		}
		@Override
		public void onClick(View v) {
		    CheckBox checkBox = (CheckBox) v;
		    boolean checked = checkBox.isChecked();
		    // Are checkboxes checked?
		    if (checked)
		    	f.adjNField.setEnabled(true);
		    else
		    	f.adjNField.setEnabled(false);
		    // The same checked state is stored as writeAdjNAktiv; apply() updates the preferences
		    // in memory at once and writes them to disk in the background.
		    pref.edit().putBoolean("writeAdjNAktiv", checkBox.isChecked()).apply();
		}
	}
