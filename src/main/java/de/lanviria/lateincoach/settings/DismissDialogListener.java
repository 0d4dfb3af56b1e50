/*
 * Dialog button handler that only closes the dialog, whatever button was pressed.
 */
package de.lanviria.lateincoach.settings;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final ServerSettingsFragment owner;

	DismissDialogListener(ServerSettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
