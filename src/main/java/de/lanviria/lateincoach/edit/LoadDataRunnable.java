package de.lanviria.lateincoach.edit;

import de.lanviria.lateincoach.contol.LessonExporter;
import de.lanviria.lateincoach.contol.VokabelFileStore;

/**
 * Reloads one list in the background, chosen by setsActive, then hands control back to the
 * activity's refresh on the UI thread.
 */
class LoadDataRunnable implements Runnable {
	final MeineLektionenActivity activity;
	final String lektionId;
	
	LoadDataRunnable(MeineLektionenActivity activity, String lektionId) {
		this.activity = activity;
		this.lektionId = lektionId;
	}
	
    @Override
    public void run() {
		try {
			// check ob sample-lektion vorhanden ist
			LessonExporter.createSampleLesson(activity.getApplicationContext(), lektionId);
			// lektionen einlesen
			if(activity.setsActive)
				activity.sets = VokabelFileStore.loadVokabelSets(activity.getApplicationContext());
			else
				activity.allLektionen = VokabelFileStore.loadLektionen(activity.getApplicationContext(), true);
		} catch(Throwable t) {
			t.printStackTrace();
		}
        // durch posten eines runnables die übergebene funktion wieder auf dem UI-Thread ausführen
        activity.handler.post(activity.refreshRunnable);
    }
}
