/*
 * Posted through the activity's handler once deletion has finished, and shows the stored message
 * as a toast.
 */
package de.lanviria.lateincoach.about;

class ToastRunnable implements Runnable {
	final AboutActivity activity;
	
	ToastRunnable(final AboutActivity _activity) {
		activity = _activity;
	}

	@Override
	public void run() {
		activity.showToast();
	}
}
