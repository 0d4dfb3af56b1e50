/*
 * Forwards clicks on the hidden delete button to AboutActivity.deleteAllCustomData, which opens
 * the confirmation dialog.
 */
package de.lanviria.lateincoach.about;

import android.view.View;

class DeleteAllClickListener implements View.OnClickListener {
	final AboutActivity activity;

	
	DeleteAllClickListener(final AboutActivity _activity) {
		activity = _activity;
	}
	@Override
	public void onClick(final View v) {
		activity.deleteAllCustomData(v);
		
	}
}
