/*
 * Dialog button handler that only closes the dialog it belongs to, whatever button id is passed.
 */
package de.lanviria.lateincoach.learn;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
		final CardFlipActivity activity;
		DialogDismissListener(final CardFlipActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(DialogInterface dialog, int id) {
			dialog.dismiss();
		}
	}
