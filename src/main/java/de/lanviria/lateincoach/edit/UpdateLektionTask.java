/*
 * Calls VokabelFileStore.removeUnitSet with a source set, a target set and a lesson. It then
 * reloads the data the activity shows and posts refreshRunnable to the activity's handler.
 */
package de.lanviria.lateincoach.edit;

import android.util.Log;

import de.lanviria.lateincoach.contol.VokabelFileStore;

class UpdateLektionTask implements Runnable {
    final MeineLektionenActivity activity;
    final String sourceSetId;
    final String targetSetId;
    final String lektionId;

    UpdateLektionTask(MeineLektionenActivity activity, String sourceSetId, String targetSetId, String lektionId) {
        this.activity = activity;
        this.sourceSetId = sourceSetId;
        this.targetSetId = targetSetId;
        this.lektionId = lektionId;
    }

    @Override
	public void run() {
		try {
            // Removes via removeUnitSet, then reloads the sets or the flat lesson list depending
            // on setsActive. Failures are logged and shown, and the refresh is posted regardless.
            VokabelFileStore.removeUnitSet(activity.getApplicationContext(), sourceSetId, targetSetId, lektionId);
            if (activity.setsActive) {
                activity.sets = VokabelFileStore.loadUserSetsWithLektionen(activity.getApplicationContext());
            } else {
                activity.allLektionen =  VokabelFileStore.loadLektionen(activity.getApplicationContext(), true);
            }
    	} catch (Throwable e) {
            Log.e("UpdateLektionTask", "Removing lesson or reloading sets failed", e);
            // toastMessage is set only on failure; on success this task leaves the field as it
            // was.
            activity.toastMessage = "Fehler beim Verschieben";
        }
	    activity.handler.post(activity.refreshRunnable);
			
	}

	}
