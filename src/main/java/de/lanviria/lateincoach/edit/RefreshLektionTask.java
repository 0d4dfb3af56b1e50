package de.lanviria.lateincoach.edit;

import android.util.Log;

import de.lanviria.lateincoach.contol.VokabelFileStore;

class RefreshLektionTask implements Runnable {
    final MeineLektionenActivity activity;

    RefreshLektionTask(MeineLektionenActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
		try {
            // Reloads only the flat lesson list, whatever setsActive says; errors are logged
            // before the refresh.
            activity.allLektionen = VokabelFileStore.loadLektionen(activity.getApplicationContext(), true);
	    } catch (Throwable e) {
	        Log.e("RefreshLektionTask", "Loading lessons failed", e);
	    }
		
	    activity.handler.post(activity.refreshRunnable);
	}

}
