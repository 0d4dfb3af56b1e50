/*
 * Forwards any click to the dialog's updateSpinnerVisibility with the word type "ADJ", whichever
 * view was clicked.
 */
package de.lanviria.lateincoach.grammatik;

import android.view.View;
import android.view.View.OnClickListener;

class AdjFilterClickListener implements OnClickListener {
	final GrammatikFormDialog fragment;
	AdjFilterClickListener(GrammatikFormDialog theFragment){fragment = theFragment;}
	public void onClick(View v) {
		fragment.updateSpinnerVisibility("ADJ");
	}
}
