package de.lanviria.lateincoach.settings;

import android.content.DialogInterface;

class DismissDialogListenerTwo implements DialogInterface.OnClickListener {
	final ServerSettingsFragment owner;

	DismissDialogListenerTwo(ServerSettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
