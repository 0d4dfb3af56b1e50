/*
 * Handles the sort pop-up of the set view: each known menu item stores a numeric sort mode on the
 * activity and refreshes the list with the same value, and unknown items are reported as
 * unhandled.
 */
package de.lanviria.lateincoach.edit;

import android.view.MenuItem;

import de.lanviria.lateincoach.R;

/*
 * This class contains methods that are invoked by the pop-up sort menu.
 */
class SetSortMenuListener implements android.support.v7.widget.PopupMenu.OnMenuItemClickListener {
	final MeineLektionenActivity activity;

	SetSortMenuListener(MeineLektionenActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {
			// Set items map to modes 4 and 5, and unit items to 1 and 2, the same codes
			// SortMenuListener uses for units.
			case R.id.action_set_sort_desc :
			    activity.sortMode = 4;
			    activity.refreshList(4);
			    break;
			case R.id.action_set_sort_asc :
			    activity.sortMode = 5;
			    activity.refreshList(5);
			    break;
			case R.id.action_sort_units_desc :
			    activity.sortMode = 1;
			    activity.refreshList(1);
			    break;
			case R.id.action_sort_units_asc :
			    activity.sortMode = 2;
			    activity.refreshList(2);
			    break;
			default:
				handled = false;
		}

		return handled;
	}
	
}
