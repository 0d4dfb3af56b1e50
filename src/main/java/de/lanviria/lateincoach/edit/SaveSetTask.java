package de.lanviria.lateincoach.edit;

import android.widget.Toast;

import de.lanviria.lateincoach.contol.VokabelFileStore;

class SaveSetTask implements Runnable {
	
    final MeineLektionenActivity activity;
    final String name;
    final String setId;
    final String extra;

    SaveSetTask(MeineLektionenActivity activity, String name, String setId, String extra) {
        this.activity = activity;
        this.name = name;
        this.setId = setId;
        this.extra = extra;
    }

	@Override
	public void run() {
		try {
            // A non-null name renames the existing entry. Null creates a new user lesson, which is
            // added to the "DEFAULT" set only when sets are active.
            if (name != null) {
                VokabelFileStore.renameLektion(activity.getApplicationContext(), setId, name, extra);
            } else {
                String lektionId  = VokabelFileStore.createUserLektion(activity.getApplicationContext(), setId);
                if (lektionId == null) {
                    throw new IllegalStateException("Lektion nicht gespeichert");
                }
                if (activity.setsActive) {
                    VokabelFileStore.addUnitSet(activity.getApplicationContext(), "DEFAULT", lektionId);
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
