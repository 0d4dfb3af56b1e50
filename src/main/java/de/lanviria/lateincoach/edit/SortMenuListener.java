/*
 * Handles the unit sort pop-up: ascending stores and applies mode 2 on the owning activity,
 * descending mode 1, and other items return false so they stay unhandled.
 */
package de.lanviria.lateincoach.edit;

import android.view.MenuItem;

import de.lanviria.lateincoach.R;

/*
 * This class contains methods that are invoked by the pop-up sort menu.
 */
class SortMenuListener implements android.support.v7.widget.PopupMenu.OnMenuItemClickListener {
	final MeineLektionenActivity activity;

	SortMenuListener(MeineLektionenActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {
			case R.id.action_sort_asc :
			    activity.sortMode = 2;
			    activity.refreshList(2);
			    break;
			case R.id.action_sort_desc :
			    activity.sortMode = 1;
			    activity.refreshList(1);
			    break;
			default:
				handled = false;
		}

		return handled;
	}
}
