/*
 * Click handler that ignores the clicked view and calls startEinkauf on the CardFlipActivity
 * passed in.
 */
package de.lanviria.lateincoach.learn;

import android.view.View;

class EinkaufListener implements View.OnClickListener {

    private final CardFlipActivity activity;

    EinkaufListener(CardFlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.startEinkauf();
    }

}
