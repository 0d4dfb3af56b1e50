/*
 * Deletes one lesson through VokabelFileStore.deleteLektion and keeps the returned text in
 * toastMessage. When the result is "OK", it reloads the list the activity is showing. It always
 * ends by posting refreshRunnable.
 */
package de.lanviria.lateincoach.edit;

import de.lanviria.lateincoach.contol.VokabelFileStore;

class ImportLektionTask implements Runnable {
    final MeineLektionenActivity activity;
    final String lektionId;

    ImportLektionTask(MeineLektionenActivity activity, String lektionId) {
        this.activity = activity;
        this.lektionId = lektionId;
    }

    @Override
	public void run() {
		try {
            // Cleared first so an older message is not shown again.
            activity.toastMessage = null;
            activity.toastMessage = VokabelFileStore.deleteLektion(activity.getApplicationContext(), lektionId, true);
            // Only the exact string OK triggers a reload, and any other non-empty text stays in
            // toastMessage as the message. A null result throws on equals and is caught, which
            // gives the generic delete error.
            if (activity.toastMessage.equals("OK")) {
                if (activity.setsActive) {
                    // With sets active, setToggle chooses between the grouped sets and the flat
                    // list; without sets, the flat list is loaded.
                    if (activity.setToggle.isChecked()) {
                        activity.sets = VokabelFileStore.loadUserSetsWithLektionen(activity.getApplicationContext());
                    } else {
                        activity.allLektionen = VokabelFileStore.loadLektionen(activity.getApplicationContext(), true);
                    }
                } else {
                    activity.allLektionen = VokabelFileStore.loadLektionen(activity.getApplicationContext(), true);
                }
            } else if (activity.toastMessage.length() == 0) {
                activity.toastMessage = "Fehler beim Löschen";
            }
	    } catch (Throwable e) {
            activity.toastMessage = "Fehler beim Löschen";
        }
		
	    activity.handler.post(activity.refreshRunnable);
	}
}
