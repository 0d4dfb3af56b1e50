package de.lanviria.lateincoach.edit;

import de.lanviria.lateincoach.contol.VokabelFileStore;

class ChangeLektionTask implements Runnable {
    final MeineLektionenActivity activity;
    final String name;
    final String setId;
    final String extra;

    ChangeLektionTask(MeineLektionenActivity activity, String name, String setId, String extra) {
        this.activity = activity;
        this.name = name;
        this.setId = setId;
        this.extra = extra;
    }

    @Override
	public void run() {
		try {
            // Copies via copyLektion and reloads only the view that setsActive selects; any
            // error is shown by updateLayout and refreshRunnable still runs.
            activity.toastMessage = VokabelFileStore.copyLektion(activity.getApplicationContext(), name, setId, extra);
            if (activity.setsActive) {
                activity.sets = VokabelFileStore.loadUserSetsWithLektionen(activity.getApplicationContext());
            } else {
                activity.allLektionen =  VokabelFileStore.loadLektionen(activity.getApplicationContext(), true);
            }
	    } catch (Throwable e) {
	        activity.toastMessage = "Fehler beim Kopieren";
	    }
	    activity.handler.post(activity.refreshRunnable);
			
	}

}
