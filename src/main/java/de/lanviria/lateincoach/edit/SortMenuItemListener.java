package de.lanviria.lateincoach.edit;

import android.view.MenuItem;

import de.lanviria.lateincoach.R;

class SortMenuItemListener implements android.support.v7.widget.PopupMenu.OnMenuItemClickListener {
    final VokabelLektionAction action;

    SortMenuItemListener(VokabelLektionAction action) {
        this.action = action;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean isHandled = false;
        int id = item.getItemId();
        // sortMode is stored on the action before updateList runs: 2 for ascending, 1 for
        // descending (Vokabel.compareByNominative). Any other item id returns false.
        if (id == R.id.action_sort_asc) {
            action.sortMode = 2;
            action.updateList(action.sortMode);
            isHandled = true;
        } else if (id == R.id.action_sort_desc) {
            action.sortMode = 1;
            action.updateList(action.sortMode);
            isHandled = true;
        }
        return isHandled;
    }
}
