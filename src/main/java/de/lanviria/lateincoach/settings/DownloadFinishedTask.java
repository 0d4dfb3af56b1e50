/*
 * Closes and forgets the fragment's progress dialog, then hands control to downloadFinished. The
 * fragment's onStop removes this task from its handler.
 */
package de.lanviria.lateincoach.settings;

class DownloadFinishedTask implements Runnable {
	final ServerSettingsFragment owner;
	
	DownloadFinishedTask(ServerSettingsFragment owner) {
		this.owner = owner;
	}
	
	public void run() {
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
			owner.progressDialog = null;
		}
		
	    owner.downloadFinished();
	    
	} // end run
	
}
