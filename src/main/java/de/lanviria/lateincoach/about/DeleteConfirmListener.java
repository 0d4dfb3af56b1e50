/*
 * Handles the delete dialog: the positive button hides the delete button again and starts the
 * background deletion through AboutActivity.deleteAllData. Other button ids are ignored.
 */
package de.lanviria.lateincoach.about;

import android.content.DialogInterface;
import android.view.View;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final AboutActivity activity;

	DeleteConfirmListener(final AboutActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(DialogInterface _dialog, int _id) {
		if (_id == DialogInterface.BUTTON_POSITIVE) {
			activity.deleteAllButton.setVisibility(View.GONE);
			activity.deleteAllData();
		}
	}
	
}
