/*
 * Flips the configurator's infosVisible flag on each click, so two clicks restore the original
 * value, then has the configurator apply it through updateInfoVisibility.
 */
package de.lanviria.lateincoach.grammatik;

import android.view.View;
import android.view.View.OnClickListener;

class ToggleFlagClickListener implements OnClickListener {
	FormenConfigurator configurator = null;
	ToggleFlagClickListener (FormenConfigurator cfg) {configurator = cfg;}
	
	public void onClick(View v) {
		if (configurator.infosVisible) {
			configurator.infosVisible = false;
		} else {
			configurator.infosVisible = true;
		}
	
		configurator.updateInfoVisibility();
	}
}
