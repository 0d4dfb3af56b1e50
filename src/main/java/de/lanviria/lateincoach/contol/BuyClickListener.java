/*
 * Buy-button handler: closes the premium dialog first, then has the owning PremiumHintDialog start
 * the purchase screen.
 */
package de.lanviria.lateincoach.contol;

import android.view.View;

class BuyClickListener implements View.OnClickListener {
    final BuyDialogShowListener listener;

    BuyClickListener(BuyDialogShowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.dialog.dismiss();
        listener.fragment.openPurchaseScreen();
    }
}
