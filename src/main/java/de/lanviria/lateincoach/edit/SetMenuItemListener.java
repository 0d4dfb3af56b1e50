/*
 * Handles the popup menu for the one user set identified by setId. The edit item finds a
 * VokabelSet among the groups of the activity's set adapter and opens an EditDialogFragment in
 * SET_EDIT mode with that set's name and key. The delete item hands setId to the activity's
 * deleteSet. Any other item returns false.
 */
package de.lanviria.lateincoach.edit;

import android.os.Bundle;
import android.view.MenuItem;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.model.VokabelSet;

class SetMenuItemListener implements android.support.v7.widget.PopupMenu.OnMenuItemClickListener {
    final MeineLektionenActivity activity;
    final String setId;

    SetMenuItemListener(MeineLektionenActivity activity, String setId) {
        this.activity = activity;
        this.setId = setId;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean isHandled = false;
        int id = item.getItemId();
        if (id == R.id.edit_set_label) {
            int cnt = activity.setAdapter.getGroupCount();
            VokabelSet selSet = null;
            // Searches for the group whose key equals setId. With no match, selSet is left at
            // the last group; it stays null only when there are no groups.
            for (int i = 0; i < cnt; ++i) {
                selSet = (VokabelSet) activity.setAdapter.getGroup(i);
                // selSet.key is compared with equals, so a group with a null key throws here.
                if (selSet.key.equals(setId))
                    break;
            }
            // The dialog is kept in activity.lektionDialog and shown under the tag
            // NewLektionDialog. isHandled is still true when there are no groups and nothing
            // opens.
            if (selSet != null) {
                activity.lektionDialog = new EditDialogFragment();
                Bundle args = new Bundle();
                args.putString("MODUS", "SET_EDIT");
                args.putString("SET_NAME", selSet.name);
                args.putString("SET_ID", selSet.key);
                args.putBoolean("SETS_ACTIVE", true);
                activity.lektionDialog.setArguments(args);
                activity.lektionDialog.show(activity.getFragmentManager(), "NewLektionDialog");
            }
            isHandled = true;
        } else if (id == R.id.edit_delete_set) {
            activity.deleteSet(setId);
            isHandled = true;
        }
        return isHandled;
    }
}
