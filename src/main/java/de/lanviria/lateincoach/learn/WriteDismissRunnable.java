/*
 * Runs after results are stored. It shows the activity's saved toast, then dismisses any progress
 * dialog still held and clears the reference.
 */
package de.lanviria.lateincoach.learn;

class WriteDismissRunnable implements Runnable {
	final WriteCardFlipActivity activity;
	WriteDismissRunnable(final WriteCardFlipActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.showResultSavedToast();
		if (activity.progressDialog != null){
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
	}
}
