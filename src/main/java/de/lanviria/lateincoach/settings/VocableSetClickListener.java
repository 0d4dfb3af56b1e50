/*
 * Forwards clicks on the vocable-set checkbox to the fragment's toggleSetting, which sees the
 * checkbox's new state.
 */
package de.lanviria.lateincoach.settings;

import android.view.View;

class VocableSetClickListener implements View.OnClickListener {
	final VocableSetFragment fragment;

	VocableSetClickListener(VocableSetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.toggleSetting();
	}
}
