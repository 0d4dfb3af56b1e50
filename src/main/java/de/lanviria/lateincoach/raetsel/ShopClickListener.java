/*
 * Hands a click on its view to the configurator's startEinkauf and keeps no state of its own.
 */
package de.lanviria.lateincoach.raetsel;

import android.view.View;

class ShopClickListener implements View.OnClickListener {
	final RaetselConfigurator configurator;

	ShopClickListener(RaetselConfigurator configurator) {
		this.configurator = configurator;
	}

	@Override
	public void onClick(View v) {
		this.configurator.startEinkauf();
	}
}
