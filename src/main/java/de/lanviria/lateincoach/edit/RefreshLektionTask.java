package de.lanviria.lateincoach.edit;

import de.lanviria.lateincoach.contol.VokabelFileStore;

class RefreshLektionTask implements Runnable {
    final MeineLektionenActivity activity;

    RefreshLektionTask(MeineLektionenActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
		try {
            // Reloads only the flat lesson list, whatever setsActive says; errors are ignored
            // before the refresh.
            activity.allLektionen = VokabelFileStore.loadLektionen(activity.getApplicationContext(), true);
	    } catch (Throwable e) {}
		
	    activity.handler.post(activity.refreshRunnable);
	}

}
