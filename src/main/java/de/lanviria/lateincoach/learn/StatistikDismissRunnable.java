/*
 * Runs after statistics loading. It refreshes the statistics table first, then dismisses any
 * progress dialog still held and clears the reference, so a repeated run skips the dismiss.
 */
package de.lanviria.lateincoach.learn;

class StatistikDismissRunnable implements Runnable {
	final StatistikActivity activity;
	StatistikDismissRunnable(final StatistikActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.updateStatistikTable();
		if (activity.progressDialog != null){
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
	}
}
