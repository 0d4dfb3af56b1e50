/*
 * Closes the license fragment's progress dialog if one is open, then refreshes the fragment's
 * status.
 */
package de.lanviria.lateincoach.settings;

class DismissProgressRunnable implements Runnable {
	final LicenseFragment owner;

	DismissProgressRunnable(LicenseFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
			// The field is cleared so that a later run skips the dismiss.
			owner.progressDialog = null;
		}
		owner.refreshStatus();
	}
}
