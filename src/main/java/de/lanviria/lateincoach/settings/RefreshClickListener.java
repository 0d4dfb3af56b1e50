/*
 * A click on its view calls the license fragment's sendEmail method.
 */
package de.lanviria.lateincoach.settings;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final LicenseFragment owner;

	RefreshClickListener(LicenseFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.sendEmail();
	}
}
