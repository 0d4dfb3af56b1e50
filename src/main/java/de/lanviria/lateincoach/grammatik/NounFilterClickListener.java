/*
 * Forwards any click to the dialog's updateSpinnerVisibility with the word type "SUBSTANTIV",
 * whichever view was clicked.
 */
package de.lanviria.lateincoach.grammatik;

import android.view.View;
import android.view.View.OnClickListener;

class NounFilterClickListener implements OnClickListener {
	final GrammatikFormDialog fragment;
	NounFilterClickListener(GrammatikFormDialog theFragment){fragment = theFragment;}
	public void onClick(View v) {
		fragment.updateSpinnerVisibility("SUBSTANTIV");
	}
}
