package de.lanviria.lateincoach.learn;

import android.graphics.drawable.Drawable;
import android.view.View;

import de.lanviria.lateincoach.R;

/**
 * Toggles the activity's description area and swaps the header's right-hand icon to match.
 */
class ExpandToggleListener implements View.OnClickListener {
	final LearnActivity activity;

	ExpandToggleListener(LearnActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Drawable img;

		// descriptionShown true means the description is shown. This click hides it,
		// shows the expand icon, and flips the flag so the next click reverses it.
		if (activity.descriptionShown){
			activity.descriptionView.setVisibility(View.GONE);

			img = activity.getResources().getDrawable(R.drawable.expand);
			activity.headerView.setCompoundDrawablesWithIntrinsicBounds( null, null, img, null);  
			activity.descriptionShown = false;
		} else {
			activity.descriptionView.setVisibility(View.VISIBLE);

			img = activity.getResources().getDrawable(R.drawable.collaps);
			activity.headerView.setCompoundDrawablesWithIntrinsicBounds( null, null, img, null);  
			activity.descriptionShown = true;
		}
	}
}
