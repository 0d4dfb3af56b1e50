/*
 * Dialog button handler that hides the fragment's remark row without storing anything, unlike
 * RememberDialogClickListener, which also saves a preference.
 */
package de.lanviria.lateincoach.learn;

import android.content.DialogInterface;
import android.view.View;

class HideDialogClickListener implements DialogInterface.OnClickListener {
		final LearnWriteCardFragment f;
		HideDialogClickListener (final LearnWriteCardFragment f) {
			this.f = f;
		}
		@Override
		public void onClick(DialogInterface dialog, int id) {
			f.remarkRow.setVisibility(View.GONE);
        }
	}
