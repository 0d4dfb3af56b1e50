/*
 * Click handler for the ad banner: each tap calls startEinkauf on the given FormenViewerStart,
 * which opens the purchase screen.
 */
package de.lanviria.lateincoach.grammarbook;

import android.view.View;

class PurchaseClickListener implements View.OnClickListener {
    final FormenViewerStart viewerStart;

    PurchaseClickListener(FormenViewerStart start) {
        viewerStart = start;
    }

    public void onClick(View v) {
        viewerStart.startEinkauf();
    }
}
