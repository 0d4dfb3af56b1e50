/*
 * Deletes a user set through VokabelFileStore.deleteUserSet and keeps its reply in toastMessage.
 * On "OK", it reloads sets or the flat lesson list depending on setsActive. Every path then clears
 * activeGroupPositions and posts refreshRunnable.
 */
package de.lanviria.lateincoach.edit;

import de.lanviria.lateincoach.contol.VokabelFileStore;

class ResetLektionTask implements Runnable {
    final MeineLektionenActivity activity;
    final String setId;

    ResetLektionTask(MeineLektionenActivity activity, String setId) {
        this.activity = activity;
        this.setId = setId;
    }

	@Override
	public void run() {
		try {
            activity.toastMessage = null;
            activity.toastMessage = VokabelFileStore.deleteUserSet(activity.getApplicationContext(), setId);
			if ("OK".equals(activity.toastMessage)) {
                if (activity.setsActive) {
                    activity.sets = VokabelFileStore.loadUserSetsWithLektionen(activity.getApplicationContext());
                } else {
                    activity.allLektionen = VokabelFileStore.loadLektionen(activity.getApplicationContext(), true);
                }
			} else if (activity.toastMessage == null) {
                activity.toastMessage = "Fehler beim Löschen";
			}
		} catch (Throwable e) {
            activity.toastMessage = "Fehler beim Löschen";
        }
        // This runs after success and failure alike, so no stored group positions carry over into
        // the redraw.
        activity.activeGroupPositions.clear();
	    activity.handler.post(activity.refreshRunnable);
	}

}
