/*
 * Handles the buttons of a delete-confirmation dialog for one unit id: the positive button has the
 * activity delete that unit, and the negative one does nothing.
 */
package de.lanviria.lateincoach.edit;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final MeineLektionenActivity activity;
	final String unitId;
	
	DeleteConfirmListener(MeineLektionenActivity activity, String unitId) {
		this.activity = activity;
		this.unitId = unitId;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button, such as a neutral one, matches no case and has no effect.
        switch (which){
        case DialogInterface.BUTTON_POSITIVE:
            // loeschen
            activity.deleteLektion(unitId);
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            // delete canceled
            break;
        }
    }
}
