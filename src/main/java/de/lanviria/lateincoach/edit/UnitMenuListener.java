/*
 * Handles the popup menu for one lesson inside a vocabulary set, identified by setId and unitId.
 * Edit label, move and copy each look up the set with key setId in the activity's setAdapter, read
 * the lesson title from it, and open an EditDialogFragment stored in activity.lektionDialog whose
 * MODUS argument selects UNIT_EDIT, UNIT_MOVE or UNIT_COPY. Delete goes through the activity's
 * confirmation step, and add vocabulary starts the editor activity for unitId. The method returns
 * true for these five items and false for any other.
 */
package de.lanviria.lateincoach.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.model.VokabelSet;

class UnitMenuListener implements android.support.v7.widget.PopupMenu.OnMenuItemClickListener {
	final MeineLektionenActivity activity;
	final String setId;
	final String unitId;
	
	UnitMenuListener(MeineLektionenActivity activity, String setId, String unitId) {
		this.activity = activity;
		this.setId = setId;
		this.unitId = unitId;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		boolean handled = false;
		
        if(item.getItemId() == R.id.edit_edit_unit_label) {
        	String title = null;
        	VokabelSet activeSet = null;
        	// calculate lesson name (falls back to the last set if none matches)
        	for(int s=0, slen=activity.setAdapter.getGroupCount(); s<slen; s++) {
        		activeSet = (VokabelSet) activity.setAdapter.getGroup(s);
        		if(activeSet.key.equals(setId)) {
        			break;
        		}
        	}
        	// activeSet is null only when setAdapter has no groups; then no dialog appears, yet
        	// the item still counts as handled.
        	if(activeSet != null) {
        		title = activeSet.getLessonTitleByKey(unitId);
        		// create dialog to edit lesson title
                activity.lektionDialog = new EditDialogFragment();
                Bundle args = new Bundle();
                args.putString("MODUS", "UNIT_EDIT");
                args.putString("UNIT_NAME", title);
                args.putString("UNIT_ID", unitId);
                // Editing a title passes SETS_ACTIVE false, unlike move and copy below, which pass
                // true together with the source SET_ID.
                args.putBoolean("SETS_ACTIVE", false);
                activity.lektionDialog.setArguments(args);
                // All three dialogs share the fragment tag NewLektionDialog on the activity's
                // fragment manager.
                activity.lektionDialog.show(activity.getFragmentManager(), "NewLektionDialog");
        	}
            handled = true;
        }
        else if(item.getItemId() == R.id.edit_delete_unit) {
        	activity.confirmDeleteLektion(unitId);
        	handled = true;
        }
        else if(item.getItemId() == R.id.edit_move_unit) {
        	String label = null;
        	VokabelSet activeSet = null;
        	// calculate lesson name and source set (falls back to the last set if none matches)
        	for(int s=0, slen=activity.setAdapter.getGroupCount(); s<slen; s++) {
        		activeSet = (VokabelSet) activity.setAdapter.getGroup(s);
        		if(activeSet.key.equals(setId)) {
        			break;
        		}
        	}
        	if(activeSet != null) {
        		label = activeSet.getLessonTitleByKey(unitId);
        		// create dialog to move lesson
                activity.lektionDialog = new EditDialogFragment();
                Bundle args = new Bundle();
                // The source set key is sent as SET_ID from activeSet.key, which after the lookup
                // loop can differ from setId when no group matched.
                args.putString("UNIT_NAME", label);
                args.putString("MODUS", "UNIT_MOVE");
                args.putString("UNIT_ID", unitId);
                args.putString("SET_ID", activeSet.key);
                args.putBoolean("SETS_ACTIVE", true);
                activity.lektionDialog.setArguments(args);
                activity.lektionDialog.show(activity.getFragmentManager(), "NewLektionDialog");
        	}
            handled = true;
        }
        else if(item.getItemId() == R.id.edit_copy_unit) {
        	String title = null;
        	VokabelSet activeSet = null;
        	// calculate lesson name (falls back to the last set if none matches)
        	for(int s=0, slen=activity.setAdapter.getGroupCount(); s<slen; s++) {
        		activeSet = (VokabelSet) activity.setAdapter.getGroup(s);
        		if(activeSet.key.equals(setId)) {
        			break;
        		}
        	}
        	if(activeSet != null) {
        		title = activeSet.getLessonTitleByKey(unitId);
        		// create dialog to copy lesson
                activity.lektionDialog = new EditDialogFragment();
                Bundle args = new Bundle();
                // Copy passes the same arguments as move; only MODUS differs.
                args.putString("MODUS", "UNIT_COPY");
                args.putString("UNIT_NAME", title);
                args.putString("UNIT_ID", unitId);
                args.putString("SET_ID", activeSet.key);
                args.putBoolean("SETS_ACTIVE", true);
                activity.lektionDialog.setArguments(args);
                activity.lektionDialog.show(activity.getFragmentManager(), "NewLektionDialog");
        	}
            handled = true;
        }
        else if(item.getItemId() == R.id.edit_add_vocs) {
            // Add vocabulary passes only unitId; setId plays no part here.
            Intent intent = new Intent(activity.getApplicationContext(), VokabelLektionAction.class);
            intent.putExtra("EDIT_LEKTION_ID", unitId);
            activity.startActivity(intent);      
            handled = true;
        }
        // Any other item id leaves handled false, so the popup does not treat the click as
        // consumed.
        return handled;
	}

}
