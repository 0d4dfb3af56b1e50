/*
 * Forwards every click on the view it is attached to into the owning MeineLektionenActivity's
 * startEinkauf method, ignoring the clicked view itself.
 */
package de.lanviria.lateincoach.edit;

import android.view.View;

/*
 * Opens the in-app shop
 */
class EinkaufClickListener implements View.OnClickListener {
	final MeineLektionenActivity activity;

	EinkaufClickListener(MeineLektionenActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.startEinkauf();			
	}
}
