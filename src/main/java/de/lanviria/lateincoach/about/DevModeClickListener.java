/*
 * Counts taps on the welcome text: taps one to ten raise tapCount to 10, and the eleventh resets
 * it to 0 and reveals the delete button.
 */
package de.lanviria.lateincoach.about;

import android.view.View;

class DevModeClickListener implements View.OnClickListener {
	final AboutActivity activity;
	
	DevModeClickListener(final AboutActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(final View v) {
		if(activity.tapCount < 10)
			activity.tapCount = activity.tapCount + 1;
		else {
			activity.tapCount = 0;
			 activity.deleteAllButton.setVisibility(View.VISIBLE);
		}
		
	}

}
