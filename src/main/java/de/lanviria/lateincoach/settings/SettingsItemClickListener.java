/*
 * Routes taps in the settings drawer. The tapped text is compared with entries 0 to 4 of the
 * German and English label arrays, so either language picks the same action. Entry 0 goes home and
 * entry 3 shows the server settings. Entries 1, 2 and 4 replace the settings container with a new
 * conjugation, vocable set or license fragment.
 */
package de.lanviria.lateincoach.settings;

import android.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import de.lanviria.lateincoach.R;

class SettingsItemClickListener implements AdapterView.OnItemClickListener {
	final MySettingsBaseActivity activity;

	SettingsItemClickListener(MySettingsBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Adapter items must be Strings, or this cast throws.
		String itemstring = (String) parent.getItemAtPosition(position);
		// Matching uses exact equality, so text found in neither array falls through with no
		// action except closing the drawer.
		if (itemstring.equals(MySettingsBaseActivity.drawerItemsGerman[0]) ||
			itemstring.equals(MySettingsBaseActivity.drawerItemsEnglish[0])) {
			activity.goHome();
		} else if (itemstring.equals(MySettingsBaseActivity.drawerItemsGerman[1]) ||
				itemstring.equals(MySettingsBaseActivity.drawerItemsEnglish[1])) { // conjugational forms
			ConjugationSettingsFragment fragment = new ConjugationSettingsFragment();
			// Each tap creates a new fragment, so it starts without the state of the fragment it
			// replaces.
			FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.settingfragmentLayout, fragment).commit();
		} else if (itemstring.equals(MySettingsBaseActivity.drawerItemsGerman[2]) ||
				itemstring.equals(MySettingsBaseActivity.drawerItemsEnglish[2])) {
			// show the vocable sets
			VocableSetFragment fragment = new VocableSetFragment();
			FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.settingfragmentLayout, fragment).commit();
		} else if (itemstring.equals(MySettingsBaseActivity.drawerItemsGerman[3]) ||
				itemstring.equals(MySettingsBaseActivity.drawerItemsEnglish[3])) {
			activity.showServerSettingsFragment();
		} else if (itemstring.equals(MySettingsBaseActivity.drawerItemsGerman[4]) ||
				itemstring.equals(MySettingsBaseActivity.drawerItemsEnglish[4])) {  // license key
			LicenseFragment fragment = new LicenseFragment();
			FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.settingfragmentLayout, fragment).commit();
		}
		// This runs after every branch, including unmatched text, so the drawer always closes
		// after a tap.
		activity.drawerLayout.closeDrawer(activity.drawerList);
	}
}
