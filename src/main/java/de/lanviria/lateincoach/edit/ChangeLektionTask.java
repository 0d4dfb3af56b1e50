/*
 * Copies one lesson from a source set to a target set through VokabelFileStore.copyLektion and
 * keeps the returned text in the activity's toastMessage. It then reloads one of the activity's
 * lists and posts the activity's refreshRunnable to its handler, so the redraw happens there
 * rather than in run.
 */
package de.lanviria.lateincoach.edit;

import de.lanviria.lateincoach.contol.VokabelFileStore;

class ChangeLektionTask implements Runnable {
    final MeineLektionenActivity activity;
    final String sourceSetId;
    final String targetSetId;
    final String lektionId;

    ChangeLektionTask(MeineLektionenActivity activity, String sourceSetId, String targetSetId, String lektionId) {
        this.activity = activity;
        this.sourceSetId = sourceSetId;
        this.targetSetId = targetSetId;
        this.lektionId = lektionId;
    }

    @Override
	public void run() {
		try {
            // Copies via copyLektion and reloads only the view that setsActive selects; any
            // error is shown by updateLayout and refreshRunnable still runs.
            activity.toastMessage = VokabelFileStore.copyLektion(activity.getApplicationContext(), sourceSetId, targetSetId, lektionId);
            if (activity.setsActive) {
                activity.sets = VokabelFileStore.loadUserSetsWithLektionen(activity.getApplicationContext());
            } else {
                activity.allLektionen =  VokabelFileStore.loadLektionen(activity.getApplicationContext(), true);
            }
	    } catch (Throwable e) {
	        // This overwrites whatever copyLektion returned, so a failure during the reload is
	        // also reported as a copy error.
	        activity.toastMessage = "Fehler beim Kopieren";
	    }
	    activity.handler.post(activity.refreshRunnable);
			
	}

}
