/*
 * Click handler for the purchase banner that opens the in-app purchase screen through
 * SearchActivity.startEinkauf.
 */
package de.lanviria.lateincoach.search;

import android.view.View;

/**
 * Öffne das InApp Kaufangebot
 */
class PurchaseBannerListener implements View.OnClickListener {

    final SearchActivity activity;

    PurchaseBannerListener(SearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startEinkauf();
    }
}
