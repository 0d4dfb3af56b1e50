/*
 * Negative-button handler of the edit dialog: any click reports the dialog as dismissed to the
 * host's callback listener, whatever the button id.
 */
package de.lanviria.lateincoach.edit;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	
	final EditDialogFragment dialog;
	
	CancelClickListener(EditDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
        // Cancel
		this.dialog.listener.onDialogDismissed(this.dialog);
	}
}
