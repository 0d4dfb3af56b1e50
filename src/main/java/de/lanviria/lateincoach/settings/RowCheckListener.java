/*
 * Reads the row index that renderList stored as the checkbox tag and passes it to updateSetting
 * together with the checked state. The checkbox toggles before its click listener runs, so
 * isChecked is already the new value.
 */
package de.lanviria.lateincoach.settings;

import android.view.View;
import android.widget.CheckBox;

class RowCheckListener implements View.OnClickListener {

	private final ConjugationSettingsFragment fragment;
	
	RowCheckListener(ConjugationSettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		CheckBox chkPlatzhalter = (CheckBox) v;
		
		fragment.updateSetting(chkPlatzhalter.isChecked(), position);
	}

}
