/*
 * Loads all lessons on a worker thread and hands them to LearnStatsActivity through its handler,
 * which then redraws.
 */
package de.lanviria.lateincoach.stats;

import android.util.Log;
import android.widget.Toast;

import de.lanviria.lateincoach.contol.VokabelFileStore;

class LoadLessonsTask implements Runnable {
	final LearnStatsActivity activity;
	
	LoadLessonsTask(LearnStatsActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		try {
			activity.lessons = VokabelFileStore.loadLektionen(activity.getApplicationContext(), false);		    
		} catch (Throwable th) {
			// On failure lessons keeps its earlier value. The error is logged, and the long toast
			// is posted to the main thread, where a toast has to be shown.
			Log.e(this.getClass().getName(), "Beim Lesen der Lektionsdaten ist ein Fehler aufgetreten. Bitte starte die Anwendung neu!", th);
			activity.handler.post(new Runnable() {
				public void run() {
					Toast.makeText(activity, "Beim Lesen der Lektionsdaten ist ein Fehler aufgetreten. Bitte starte die Anwendung neu!", Toast.LENGTH_LONG).show();
				}
			});
		}
		// Posted after success and failure alike, so the screen redraws from whatever lessons now
		// holds.
		activity.handler.post(activity.refreshTask);
	} // end run
	
}
