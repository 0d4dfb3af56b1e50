/*
 * Click handler whose only job is to call startEinkauf on the LearnActivity it was built with.
 */
package de.lanviria.lateincoach.learn;

import android.view.View;

class PurchaseClickListener implements View.OnClickListener{
	final LearnActivity activity;
	
	PurchaseClickListener(LearnActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startEinkauf();	
	}
}
