package de.lanviria.lateincoach.settings;

import android.content.DialogInterface;

class DismissDialogListenerThree implements DialogInterface.OnClickListener {
	final ServerSettingsFragment owner;

	DismissDialogListenerThree(ServerSettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
