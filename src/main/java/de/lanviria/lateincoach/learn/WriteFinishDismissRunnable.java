/*
 * Calls ensureCurrentCard on the activity, then closes and forgets any progress dialog, so the
 * dialog stays up until that step has returned.
 */
package de.lanviria.lateincoach.learn;

class WriteFinishDismissRunnable implements Runnable {
	final WriteCardFlipActivity activity;
	WriteFinishDismissRunnable(final WriteCardFlipActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.ensureCurrentCard();
		if (activity.progressDialog != null){
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
	}
}
