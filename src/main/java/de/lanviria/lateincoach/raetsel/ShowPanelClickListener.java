/*
 * Makes the configurator's unit panel visible, then asks the configurator to load lesson data.
 */
package de.lanviria.lateincoach.raetsel;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {
	final RaetselConfigurator configurator;

	ShowPanelClickListener(RaetselConfigurator configurator) {
		this.configurator = configurator;
	}

	@Override
	public void onClick(View v) {
		this.configurator.unitBox.setVisibility(View.VISIBLE);
		// Load lesson data
		this.configurator.loadLessons();
	}
}
