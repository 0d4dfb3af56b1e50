/*
 * Closes and forgets the fragment's progress dialog, then hands control to uploadFinished. The
 * fragment's onStop removes this task from its handler.
 */
package de.lanviria.lateincoach.settings;

class UploadFinishedTask implements Runnable {
	final ServerSettingsFragment owner;
	
	UploadFinishedTask(ServerSettingsFragment owner) {
		this.owner = owner;
	}
	
	public void run() {
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
			owner.progressDialog = null;
		}
		
	    owner.uploadFinished();
	    
	} // end run
	
}
