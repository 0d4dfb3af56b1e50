/*
 * Toggles the activity's info text between shown and hidden and swaps the arrow drawable at the
 * right end of existingLabel to match, keeping activity.expanded in step with what is visible.
 */
package de.lanviria.lateincoach.edit;

import android.graphics.drawable.Drawable;
import android.view.View;

import de.lanviria.lateincoach.R;

class ToggleExpandListener implements View.OnClickListener {
	final MeineLektionenActivity activity;
	
	ToggleExpandListener(MeineLektionenActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View arg0) {
        if(activity.expanded) {
            activity.infoText.setVisibility(View.GONE);
            Drawable createLektImage = activity.getResources().getDrawable(R.drawable.expand);
            // Only the right compound drawable is set; the left, top and bottom ones are cleared
            // to null.
            activity.existingLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, createLektImage, null);
            activity.expanded = false;
        } else {
            activity.infoText.setVisibility(View.VISIBLE);
            Drawable createLektImage = activity.getResources().getDrawable(R.drawable.collaps);
            activity.existingLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, createLektImage, null);
            activity.expanded = true;
        }
    }
}
