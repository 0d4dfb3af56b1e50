/*
 * Receives the end of billing setup. On success it starts the asynchronous inventory query,
 * handing itself to PurchaseListener so that listener can reach the helper and context; on failure
 * it disposes the helper.
 */
package de.lanviria.lateincoach.contol;

import android.content.Context;

/**
 * Reagiert auf das Ende des Billing-Setups.
 */
final class SetupListener implements com.billing.inapp.helper.util.SetupFinishedListener {
    final com.billing.inapp.helper.util.BillingHelper helper;
    final Context context;

    SetupListener(com.billing.inapp.helper.util.BillingHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void onSetupFinished(com.billing.inapp.helper.util.BillingResult result) {
        // A failed setup ends the chain here; PurchaseListener is never created, and the stored
        // flags stay unchanged.
        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
            helper.dispose();
        } else {
            helper.queryInventoryAsync(new PurchaseListener(this));
        }
    }

}
