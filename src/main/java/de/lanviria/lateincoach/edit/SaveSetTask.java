package de.lanviria.lateincoach.edit;

import android.widget.Toast;

import de.lanviria.lateincoach.contol.VokabelFileStore;

class SaveSetTask implements Runnable {
	
    final MeineLektionenActivity activity;
    final String lektionId;
    final String lektionName;
    final String setId;

    SaveSetTask(MeineLektionenActivity activity, String lektionId, String lektionName, String setId) {
        this.activity = activity;
        this.lektionId = lektionId;
        this.lektionName = lektionName;
        this.setId = setId;
    }

	@Override
	public void run() {
		try {
            // A non-null lektionId renames that lesson. Null creates a new user lesson, which is
            // added to the "DEFAULT" set only when sets are active.
            if (lektionId != null) {
                VokabelFileStore.renameLektion(activity.getApplicationContext(), lektionName, lektionId, setId);
            } else {
                String newLektionId  = VokabelFileStore.createUserLektion(activity.getApplicationContext(), lektionName);
                if (newLektionId == null) {
                    throw new IllegalStateException("Lektion nicht gespeichert");
                }
                if (activity.setsActive) {
                    VokabelFileStore.addUnitSet(activity.getApplicationContext(), "DEFAULT", newLektionId);
                }
            }
            if (activity.setsActive) {
                activity.sets = VokabelFileStore.loadUserSetsWithLektionen(activity.getApplicationContext());
            } else {
                activity.allLektionen =  VokabelFileStore.loadLektionen(activity.getApplicationContext(), true);
            }
    	} catch (Throwable e) {
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "Lektion konnte nicht gespeichert werden.", Toast.LENGTH_LONG).show();
                }
            });
        }
	    // Errors are reported to the user; refreshRunnable is posted in every case so the screen redraws with
	    // whatever was loaded.
	    activity.handler.post(activity.refreshRunnable);
		
	}

}
