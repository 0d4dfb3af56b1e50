/*
 * Forwards taps on the upload button to the owning fragment, which checks connectivity before
 * anything is sent.
 */
package de.lanviria.lateincoach.settings;

import android.view.View;

class UploadClickListener implements View.OnClickListener {
	final ServerSettingsFragment owner;
	
	UploadClickListener(ServerSettingsFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
	    owner.onUploadClicked();
	}			
	
}
