/*
 * Closes the delete confirmation dialog when its negative button is pressed, without deleting
 * anything.
 */
package de.lanviria.lateincoach.about;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final AboutActivity activity;

	DismissDialogListener(final AboutActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(final DialogInterface _dialog, final int _which) {
		_dialog.dismiss();
		
	}

}
