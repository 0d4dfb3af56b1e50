/*
 * Shows or hides the two settings description texts as the info toggle changes. When checked, both
 * become visible; when unchecked, both are set to GONE, so they take no layout space and the rows
 * move up.
 */
package de.lanviria.lateincoach.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

class InfoToggleListener implements CompoundButton.OnCheckedChangeListener {

	private final ConjugationSettingsFragment fragment;
	private final TextView description1;
	private final TextView description2;
	
	InfoToggleListener(ConjugationSettingsFragment fragment, TextView description1, TextView description2) {
		this.fragment = fragment;
		this.description1 = description1;
		this.description2 = description2;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			description1.setVisibility(View.VISIBLE);
			description2.setVisibility(View.VISIBLE);
		} else {
			description1.setVisibility(View.GONE);
			description2.setVisibility(View.GONE);
		}
	}
	
}
