/*
 * Forwards taps on the download button to the owning fragment, passing the tapped view along.
 */
package de.lanviria.lateincoach.settings;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
	final ServerSettingsFragment owner;
	
	DownloadClickListener(ServerSettingsFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
	    owner.onDownloadClicked(v);
	}	
	
}
