/*
 * Forwards a click on the select-all button to selectAll, which sets and saves every flag and then
 * reloads the list.
 */
package de.lanviria.lateincoach.settings;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
	
	private final ConjugationSettingsFragment fragment;
	
	SelectAllClickListener(ConjugationSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.selectAll();
	}

}
