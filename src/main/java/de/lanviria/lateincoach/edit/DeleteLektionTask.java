/*
 * Saves or creates a user set under setName through VokabelFileStore, then reloads the activity's
 * sets and posts refreshRunnable. No lesson is deleted on any path. On failure it logs and posts a
 * toast.
 */
package de.lanviria.lateincoach.edit;

import android.util.Log;
import android.widget.Toast;

import de.lanviria.lateincoach.contol.VokabelFileStore;

class DeleteLektionTask implements Runnable {
	final MeineLektionenActivity activity;
	final String setId;
	final String setName;

	DeleteLektionTask(MeineLektionenActivity activity, String setId, String setName) {
		this.activity = activity;
		this.setId = setId;
		this.setName = setName;
	}

	@Override
	public void run() {
		try {
			// A non-null setId saves that set under setName; null creates a new one. Sets
			// are reloaded regardless of setsActive.
			if (setId != null) {
				VokabelFileStore.saveUserSet(activity.getApplicationContext(), setName, setId);
			} else {
				VokabelFileStore.createUserSet(activity.getApplicationContext(), setName);
			}
            activity.sets  = VokabelFileStore.loadUserSetsWithLektionen(activity.getApplicationContext());
		} catch (Throwable e) {
			Log.e("DeleteLektionTask", "Saving set failed", e);
			// The toast is queued on the handler before refreshRunnable, so the two run in that
			// order.
			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity.getApplicationContext(), "Speichern fehlgeschlagen", Toast.LENGTH_LONG).show();
				}
			});
		}
	    activity.handler.post(activity.refreshRunnable);
	}

}
