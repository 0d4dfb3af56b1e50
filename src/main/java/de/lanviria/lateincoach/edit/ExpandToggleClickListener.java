/*
 * Switches the action screen's description text between hidden and shown on each click. It swaps
 * the header's end icon to match and flips showEmptyHint, which records the state: true means the
 * description is visible.
 */
package de.lanviria.lateincoach.edit;

import android.graphics.drawable.Drawable;
import android.view.View;

import de.lanviria.lateincoach.R;

class ExpandToggleClickListener implements View.OnClickListener {
    final VokabelLektionAction action;

    ExpandToggleClickListener(VokabelLektionAction action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action.showEmptyHint) {
            action.descText.setVisibility(View.GONE);
            Drawable icon = action.getResources().
                    getDrawable(R.drawable.expand);
            // Only the end drawable is given, so passing null for the others removes any start,
            // top or bottom drawable on headerText.
            action.headerText.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, icon, null);
            action.showEmptyHint = false;
        } else {
            action.descText.setVisibility(View.VISIBLE);
            Drawable icon = action.getResources().
                    getDrawable(R.drawable.collaps);
            action.headerText.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, icon, null);
            action.showEmptyHint = true;
        }
    }
}
