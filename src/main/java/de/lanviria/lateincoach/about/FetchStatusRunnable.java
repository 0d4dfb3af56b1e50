/*
 * Runs on the worker thread. It deletes user data through LessonExporter, stores the returned
 * message in toastMessage, and then posts toastTask so the toast appears on the handler's thread.
 */
package de.lanviria.lateincoach.about;

import de.lanviria.lateincoach.contol.LessonExporter;

class FetchStatusRunnable implements Runnable {
	final AboutActivity activity;
	
	FetchStatusRunnable(final AboutActivity _activity) {
		activity = _activity;
	}
	@Override
	public void run() {
		activity.toastMessage = LessonExporter.deleteUserData(activity.getApplicationContext());

		activity.handler.post(activity.toastTask);

	}
}
