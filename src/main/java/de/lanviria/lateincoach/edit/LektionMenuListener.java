/*
 * Handles the popup menu for a single lesson identified by lektionId. Edit label opens a rename
 * dialog filled with the lesson's current title, delete hands off to the activity's confirmation
 * step, and add vocabulary starts the editor activity for that lesson. The rename dialog is stored
 * on the activity in lektionDialog, and its mode, name, id and a false SETS_ACTIVE flag travel in
 * its argument bundle.
 */
package de.lanviria.lateincoach.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.model.Lektion;

class LektionMenuListener implements android.support.v7.widget.PopupMenu.OnMenuItemClickListener {
	final MeineLektionenActivity activity;
	final String lektionId;
	
	LektionMenuListener(MeineLektionenActivity activity, String lektionId) {
		this.activity = activity;
		this.lektionId = lektionId;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Stays false for any other menu item, so the popup does not treat the click as consumed.
		boolean handled = false;
		
        if(item.getItemId() == R.id.edit_edit_unit_label) {
        	String title = null;
        	Lektion activeLektion = null;
        	// find active lektion (falls back to the last one if none matches)
        	for(int l=0, llen=activity.lektionAdapter.getCount(); l<llen; l++) {
        		activeLektion = (Lektion) activity.lektionAdapter.getItem(l);
        		if(activeLektion.id.equals(lektionId)) {
        			break;
        		}
        	}
        	
        	// Null only when the adapter is empty; then no dialog opens, but the click still
        	// counts as handled.
        	if(activeLektion != null) {
            	title = activeLektion.title;
            	// create dialog to name or rename lektion
                activity.lektionDialog = new EditDialogFragment();
                Bundle args = new Bundle();
                args.putString("MODUS", "UNIT_EDIT");
                args.putString("UNIT_NAME", title);
                args.putString("UNIT_ID", activeLektion.id);
                args.putBoolean("SETS_ACTIVE", false);
                activity.lektionDialog.setArguments(args);
                activity.lektionDialog.show(activity.getFragmentManager(), "NewLektionDialog");
        	}
            handled = true;
        }
        else if(item.getItemId() == R.id.edit_delete_unit) {
        	activity.confirmDeleteLektion(lektionId);
        	handled = true;
        }
        else if(item.getItemId() == R.id.edit_add_vocs) {
            Intent intent = new Intent(activity.getApplicationContext(), VokabelLektionAction.class);
            intent.putExtra("EDIT_LEKTION_ID", lektionId);
            activity.startActivity(intent);
            handled = true;
        }
        
        return handled;
	}

}
