package de.lanviria.lateincoach.edit;

import de.lanviria.lateincoach.contol.VokabelFileStore;

class ResetLektionTask implements Runnable {
    final MeineLektionenActivity activity;
    final String name;

    ResetLektionTask(MeineLektionenActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

	@Override
	public void run() {
		try {
            activity.toastMessage = null;
            // On "OK" the data is reloaded; any other result leaves it unchanged.
            activity.toastMessage = VokabelFileStore.deleteUserSet(activity.getApplicationContext(), name);
			if (activity.toastMessage.equals("OK")) {
                if (activity.setsActive) {
                    activity.sets = VokabelFileStore.loadUserSetsWithLektionen(activity.getApplicationContext());
                } else {
                    activity.allLektionen = VokabelFileStore.loadLektionen(activity.getApplicationContext(), true);
                }
			}
            // Expanded group positions are cleared even when the result was not "OK", since they
            // may not match the reloaded groups.
            activity.activeGroupPositions.clear();
		} catch (Throwable e) {}
	    activity.handler.post(activity.refreshRunnable);
	}

}
