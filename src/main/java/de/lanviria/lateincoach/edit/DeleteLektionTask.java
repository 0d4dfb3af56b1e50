package de.lanviria.lateincoach.edit;

import android.util.Log;
import android.widget.Toast;

import de.lanviria.lateincoach.contol.VokabelFileStore;

class DeleteLektionTask implements Runnable {
	final MeineLektionenActivity activity;
	final String name;
	final String setId;

	DeleteLektionTask(MeineLektionenActivity activity, String name, String setId) {
		this.activity = activity;
		this.name = name;
		this.setId = setId;
	}

	@Override
	public void run() {
		try {
			// A non-null name saves the existing set under that name; null creates a new one. Sets
			// are reloaded regardless of setsActive.
			if (name != null) {
				VokabelFileStore.saveUserSet(activity.getApplicationContext(), setId, name);
			} else {
				VokabelFileStore.createUserSet(activity.getApplicationContext(), setId);
			}
            activity.sets  = VokabelFileStore.loadUserSetsWithLektionen(activity.getApplicationContext());
		} catch (Throwable e) {
			Log.e("DeleteLektionTask", "Saving set failed", e);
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
