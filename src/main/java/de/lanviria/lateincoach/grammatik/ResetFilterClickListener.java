/*
 * Forwards a click on any view to the dialog's closeDialog; no filter state is read or changed
 * here.
 */
package de.lanviria.lateincoach.grammatik;

import android.view.View;
import android.view.View.OnClickListener;

class ResetFilterClickListener implements OnClickListener {
	final GrammatikFormDialog fragment;
	ResetFilterClickListener(GrammatikFormDialog theFragment){fragment = theFragment;}
	public void onClick(View v) {
		fragment.closeDialog();
	}
}
