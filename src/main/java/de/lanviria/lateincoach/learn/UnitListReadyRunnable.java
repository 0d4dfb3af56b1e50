package de.lanviria.lateincoach.learn;

import android.view.View;

/**
 * Callback for finished lesson loading. It dismisses any progress dialog, hides the status text,
 * enables start and redraws the units.
 */
class UnitListReadyRunnable implements Runnable {
	final IndividualFragment fragment;
	
	UnitListReadyRunnable(IndividualFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run(){
		// Replace progress by unit list
		if (fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
			fragment.progressDialog = null;			
		}

		// Update unit list
		fragment.statusText.setVisibility(View.GONE);
		// Enabled first; refreshUnitList disables it again when no units were loaded.
		fragment.startButton.setEnabled(true);

		// Show units with status
		fragment.refreshUnitList();
	}
}
