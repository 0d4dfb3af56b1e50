/*
 * Hides the unit panel and empties the selected unit tags. The start button is updated last, so it
 * sees the cleared selection.
 */
package de.lanviria.lateincoach.raetsel;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
	final RaetselConfigurator configurator;

	ResetClickListener(RaetselConfigurator configurator) {
		this.configurator = configurator;
	}

	@Override
	public void onClick(View v) {
		this.configurator.unitBox.setVisibility(View.GONE);
		
		if(this.configurator.selectedUnitTags.size() > 0) {
			this.configurator.selectedUnitTags.clear();
		}
		
		this.configurator.updateStartButton();
	}
}
