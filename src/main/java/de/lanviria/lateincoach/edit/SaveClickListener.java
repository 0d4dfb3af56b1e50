/*
 * Positive-button handler of the edit dialog: reads the shared text field and, depending on the
 * dialog's modus, reports the input to the host through one of several callbacks. Create and
 * rename modes pass the typed text. Copy and move modes pass the source set, the spinner's target
 * set and the source unit. Cases with nothing to do report a dismissal instead.
 */
package de.lanviria.lateincoach.edit;

import android.content.DialogInterface;

import de.lanviria.lateincoach.model.VokabelSet;

class SaveClickListener implements DialogInterface.OnClickListener {
	
	final EditDialogFragment dialog;
	
	SaveClickListener(EditDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int id) {
    	if (id == DialogInterface.BUTTON_POSITIVE){
            // A missing field or text ends as a dismissal instead of a save; an empty string still
            // passes and is sent on.
            if (EditDialogFragment.lektionInput != null && EditDialogFragment.lektionInput.getText() != null) {
                String newEntry = EditDialogFragment.lektionInput.getText().toString();
                // fire action event
            	if (dialog.modus.equals("UNIT_NEW") && !dialog.setsActive){
            		// new unit without set
        			dialog.listener.onDialogPairEntered(dialog, newEntry, null);
            	} else if (this.dialog.modus.equals("UNIT_NEW") && dialog.setsActive){
                    // spinner selection
                    VokabelSet target = (VokabelSet) dialog.assignmentSpinner.getSelectedItem();
                    // With no set selected, for example while the set list is still being filled
                    // by the background load, the unit is reported with a null target.
                    String targetId = (target != null) ? target.key : null;
            		// target set with key targetId
        			dialog.listener.onDialogPairEntered(dialog, newEntry, targetId);
            	} else if (this.dialog.modus.equals("UNIT_EDIT")) {
            		// text, edited unit
            		dialog.listener.onDialogNeutralClicked(dialog, newEntry, dialog.unitId);
	            } else if (dialog.modus.equals("UNIT_COPY")) {
                    // spinner selection
                    VokabelSet target = (VokabelSet) dialog.assignmentSpinner.getSelectedItem();
                    String targetId = (target != null) ? target.key : null;
            		if (dialog.unitId.equals(targetId))
            			dialog.listener.onDialogDismissed(dialog);
            		else
            			// source set / target set / source lesson
            			dialog.listener.onDialogTripleEntered(dialog, dialog.setId, targetId, dialog.unitId);
	            } else if (dialog.modus.equals("UNIT_MOVE")) {
                    // spinner selection
                    VokabelSet target = (VokabelSet) dialog.assignmentSpinner.getSelectedItem();
                    String targetId = (target != null) ? target.key : null;
            		// Moving a unit into the set it already belongs to changes nothing, so it is
            		// reported as a dismissal; a null target still goes to the move callback.
            		if (targetId != null && targetId.equals(dialog.setId))
            			dialog.listener.onDialogDismissed(dialog);
            		else
            			// source set / target set / source lesson
            			dialog.listener.onDialogNeutralTripleClicked(dialog, dialog.setId, targetId, dialog.unitId);
            	} else if (dialog.modus.equals("SET_EDIT")) {
            		// text, edited set
            		dialog.listener.onDialogAltClicked(dialog, newEntry, dialog.setId);
            	} else if (dialog.modus.equals("SET_EDIT")) {
            		// text, edited set
            		dialog.listener.onDialogAltClicked(dialog, newEntry, dialog.setId);
            	} else if (dialog.modus.equals("SET_NEW")) {
            		// A modus that matches none of these branches sends no callback at all.
            		dialog.listener.onDialogTextEntered(dialog, newEntry);
                }
                
			} else {
				// If the edit text is empty, finish dialog
	            dialog.listener.onDialogDismissed(dialog);            		
			}
    	} else {
            // Any other button finishes the dialog
            dialog.listener.onDialogDismissed(dialog);
    	}
	}
}
