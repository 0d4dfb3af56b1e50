/*
 * A click on its view calls the settings activity's startEinkauf method.
 */
package de.lanviria.lateincoach.settings;

import android.view.View;

class BuyClickListener implements View.OnClickListener {
	final MySettingsBaseActivity activity;

	BuyClickListener(MySettingsBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startEinkauf();
	}
}
