/*
 * Passes each spinner selection's position to LearnActivity.selectSet. The long id argument is
 * ignored, and clearing the selection does nothing.
 */
package de.lanviria.lateincoach.learn;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectedListener implements AdapterView.OnItemSelectedListener{
	final LearnActivity activity;

	ItemSelectedListener(LearnActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View selectedView, int pos, long position) {
		activity.selectSet(pos);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}	
}
