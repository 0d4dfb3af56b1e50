/*
 * Applies the sort menu choice: ascending sets sort order 2, descending 1. sortOrder is stored on
 * the activity before re-sorting so refreshList keeps the same order after later reloads; other
 * items return false.
 */
package de.lanviria.lateincoach.custom;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import de.lanviria.lateincoach.R;

class SortMenuListener implements PopupMenu.OnMenuItemClickListener {
    final CustomActivity activity;

    SortMenuListener(CustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();

        if (id == R.id.action_sort_asc )  {
            activity.sortOrder = 2;
            activity.changeSortOrder(2);
        }
        else if (id == R.id.action_sort_desc )  {
            activity.sortOrder =  1;
            activity.changeSortOrder(1);
        }
        else handled = false;
        return  handled;
    }
}
