/*
 * When the privacy dialog appears, replaces the OK button's click handling with
 * PrivacyAgreeClickListener. That listener dismisses the dialog only if the checkbox is ticked and
 * otherwise colours the checkbox text red.
 */
package de.lanviria.lateincoach.contol;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.CheckBox;

class PrivacyDialogShowListener implements DialogInterface.OnShowListener {
	final PrivacyDialogFragment owner;
	final AlertDialog dialog;
	final CheckBox checkBox;
	
	PrivacyDialogShowListener(final PrivacyDialogFragment _owner, final AlertDialog _dialog, final CheckBox _checkBox) {
		owner = _owner;
		dialog = _dialog;
		checkBox = _checkBox;
	}

	@Override
	public void onShow(final DialogInterface _dialog) {
		Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		okButton.setOnClickListener(new PrivacyAgreeClickListener(this));
	}

}
