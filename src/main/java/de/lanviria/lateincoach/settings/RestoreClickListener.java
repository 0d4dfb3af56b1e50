/*
 * A click on its view calls the license fragment's onActivateClicked handler.
 */
package de.lanviria.lateincoach.settings;

import android.view.View;

class RestoreClickListener implements View.OnClickListener {
	final LicenseFragment owner;

	RestoreClickListener(LicenseFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.onActivateClicked();
	}
}
