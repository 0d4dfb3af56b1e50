/*
 * Loads the vocable sets into the activity's sets field through loadVokabelSets and logs any
 * failure. It then posts refreshRunnable, so the UI redraws with whatever sets now holds.
 */
package de.lanviria.lateincoach.edit;

import android.util.Log;

import de.lanviria.lateincoach.contol.VokabelFileStore;

class LoadSetsTask implements Runnable {
    final MeineLektionenActivity activity;

    LoadSetsTask(MeineLektionenActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
		try {
            activity.sets = VokabelFileStore.loadVokabelSets(activity.getApplicationContext());
	    } catch (Throwable e) {
	        Log.e("LoadSetsTask", "Loading vocable sets failed", e);
	    }
	    activity.handler.post(activity.refreshRunnable);
	}

}
