/*
 * Click handler that ignores the clicked view and calls startEinkauf on the
 * SpezialCardFlipActivity passed in.
 */
package de.lanviria.lateincoach.learn;

import android.view.View;

class SpezialEinkaufListener implements View.OnClickListener {

    private final SpezialCardFlipActivity activity;

    SpezialEinkaufListener(SpezialCardFlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.startEinkauf();
    }

}
