package de.lanviria.lateincoach.stats;

import android.util.Log;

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
			Log.e(this.getClass().getName(), "Beim Lesen der Lektionsdaten ist ein Fehler aufgetreten. Bitte starte die Anwendung neu!");
		}
		activity.handler.post(activity.refreshTask);
	} // end run
	
}
