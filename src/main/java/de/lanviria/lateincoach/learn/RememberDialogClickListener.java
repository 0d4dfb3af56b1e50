/*
 * Dialog button handler that stores the user's choice and then hides the fragment's remark row.
 */
package de.lanviria.lateincoach.learn;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

class RememberDialogClickListener implements DialogInterface.OnClickListener {
		final LearnWriteCardFragment f;
		final SharedPreferences pref;
		RememberDialogClickListener (final LearnWriteCardFragment f, SharedPreferences pref) {
			this.f = f;
			this.pref = pref;
		}
		@Override
		public void onClick(DialogInterface dialog, int id) {
			// Writes showLearnWriteBemDialog as true before hiding the row, so the choice outlasts
			// this screen.
			pref.edit().putBoolean("showLearnWriteBemDialog", true).apply();
			f.remarkRow.setVisibility(View.GONE);
        }
	}
