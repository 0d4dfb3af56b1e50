/*
 * Opens the in-app shop screen through the activity's startEinkauf when the ad banner is clicked.
 */
package de.lanviria.lateincoach.custom;

import android.view.View;

class ShopClickListener implements View.OnClickListener {
    final CustomActivity activity;

    ShopClickListener(CustomActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startEinkauf();
    }
}
