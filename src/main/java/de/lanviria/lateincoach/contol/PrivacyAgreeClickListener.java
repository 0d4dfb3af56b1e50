package de.lanviria.lateincoach.contol;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * Replaces the OK button's default handling, so the dialog closes only through the dismiss call
 * below.
 */
class PrivacyAgreeClickListener implements View.OnClickListener {
	final PrivacyDialogShowListener owner;

	
	PrivacyAgreeClickListener(final PrivacyDialogShowListener _owner) {
		owner = _owner;
	}
	@Override
	public void onClick(final View v) {
		// Only stop if the user agrees to the privacy text
		if (owner.checkBox.isChecked()) {
			// Remember the agreement in the shared preferences
			SharedPreferences sharedPref = PreferenceManager
					.getDefaultSharedPreferences(owner.owner.hostActivity.getApplicationContext());
			SharedPreferences.Editor prefEditor = sharedPref.edit();
			prefEditor.putBoolean("DATENSCHUTZ_AGREE", true);
			// apply updates the preferences in memory at once and writes them to disk in the
			// background.
			prefEditor.apply();
			owner.dialog.dismiss();
		} else {
			// Red text marks the unchecked box, and the dialog stays open.
			owner.checkBox.setTextColor(Color.RED);
		}
		
	}
}
