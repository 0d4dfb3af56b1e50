/*
 * Forwards a click on any view to the dialog's searchAllForms; the clicked view itself is never
 * inspected.
 */
package de.lanviria.lateincoach.grammatik;

import android.view.View;
import android.view.View.OnClickListener;

class SearchAllClickListener implements OnClickListener {
	final GrammatikFormDialog fragment;
	SearchAllClickListener(GrammatikFormDialog theFragment){fragment = theFragment;}
	public void onClick(View v) {
		fragment.searchAllForms();
	}
}
