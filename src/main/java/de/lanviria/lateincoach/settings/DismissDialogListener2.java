/*
 * A dialog button handler that just dismisses the dialog, whichever button was pressed, and leaves
 * the stored activity untouched.
 */
package de.lanviria.lateincoach.settings;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final InAppSellActivity activity;

	DismissDialogListener2 (InAppSellActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
