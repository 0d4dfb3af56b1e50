/*
 * On click, hides the configurator's unit box, empties its selected units and has it recompute the
 * start state so the cleared selection takes effect.
 */
package de.lanviria.lateincoach.grammatik;

import android.view.View;
import android.view.View.OnClickListener;

class ClearResultsClickListener implements OnClickListener {

	FormenConfigurator configurator = null;
	ClearResultsClickListener (FormenConfigurator cfg) {configurator = cfg;}
	
	public void onClick(View v) {						
		configurator.unitBox.setVisibility(View.GONE);
		// clear active filter setting
		if (configurator.selectedUnits.size() > 0) {
			configurator.selectedUnits.clear();
		}
		
		configurator.updateStartState();
	}
}
