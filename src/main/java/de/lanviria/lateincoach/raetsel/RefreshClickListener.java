/*
 * Starts a game over all units through the configurator whenever its view is clicked.
 */
package de.lanviria.lateincoach.raetsel;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final RaetselConfigurator configurator;

	RefreshClickListener(RaetselConfigurator configurator) {
		this.configurator = configurator;
	}

	@Override
	public void onClick(View v) {
		this.configurator.startAllUnitsGame();
	}
}
