/*
 * Forwards a click on the deselect-all button to deselectAll, which clears and saves every flag
 * and then reloads the list.
 */
package de.lanviria.lateincoach.settings;

import android.view.View;

class DeselectAllClickListener implements View.OnClickListener {

	private final ConjugationSettingsFragment fragment;

	DeselectAllClickListener(ConjugationSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.deselectAll();
	}

}
