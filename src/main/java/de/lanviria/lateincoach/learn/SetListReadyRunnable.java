/*
 * Main-thread step after the sets finish loading. It closes the fragment's progress dialog if one
 * is open, hides the status text, enables the start button and fills the set spinner.
 */
package de.lanviria.lateincoach.learn;

import android.view.View;

class SetListReadyRunnable implements Runnable {
	final IndividualFragment fragment;
	
	SetListReadyRunnable(IndividualFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run(){
		// Replace progress by data
		if (fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
			fragment.progressDialog = null;			
		}

		// Enable quiz start
		fragment.statusText.setVisibility(View.GONE);
		fragment.startButton.setEnabled(true);

		// Refresh set spinner
		fragment.populateSetSpinner();
	}
}
