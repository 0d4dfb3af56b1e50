/*
 * Forwards any click to the dialog's updateSpinnerVisibility with the word type "VERB", whichever
 * view was clicked.
 */
package de.lanviria.lateincoach.grammatik;

import android.view.View;
import android.view.View.OnClickListener;

class VerbFilterClickListener implements OnClickListener {
	final GrammatikFormDialog fragment;
	VerbFilterClickListener(GrammatikFormDialog theFragment){fragment = theFragment;}
	public void onClick(View v) {
		fragment.updateSpinnerVisibility("VERB");
	}
}
