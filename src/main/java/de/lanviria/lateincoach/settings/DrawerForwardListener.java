/*
 * Relays each drawer event unchanged to the activity's drawerToggle, so the toggle follows the
 * drawer's opening, closing, sliding and state changes. activity.drawerToggle is read on every
 * event, so it must be assigned before the drawer first moves.
 */
package de.lanviria.lateincoach.settings;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerForwardListener implements DrawerLayout.DrawerListener {
	final MySettingsBaseActivity activity;

	DrawerForwardListener(MySettingsBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDrawerStateChanged(int newState) {
		activity.drawerToggle.onDrawerStateChanged(newState);
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		activity.drawerToggle.onDrawerOpened(drawerView);
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
		activity.drawerToggle.onDrawerSlide(drawerView, slideOffset);
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		activity.drawerToggle.onDrawerClosed(drawerView);
	}
}
