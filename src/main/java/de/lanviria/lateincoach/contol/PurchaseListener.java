/*
 * Last step of the billing check started by PremiumManager: it reads the inventory query result.
 * On success it stores whether the configured SKU is owned under "isWerbefrei" and notifies the
 * registered callback if it is; on failure it only disposes the helper.
 */
package de.lanviria.lateincoach.contol;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.lanviria.lateincoach.R;

/**
 * Wertet die Inventarabfrage aus und speichert den Werbefrei-Status.
 */
class PurchaseListener implements com.billing.inapp.helper.util.QueryFinishedListener {

    final SetupListener owner;

    PurchaseListener(SetupListener owner) {
        this.owner = owner;
    }

    @Override
    public void onQueryFinished(com.billing.inapp.helper.util.BillingResult result, com.billing.inapp.helper.util.Inventory inventory) {
        // On failure nothing is written, so any previously stored "isWerbefrei" value stays.
        if (result.isFailure()) {
            // Handle failure to query inventory
            owner.helper.dispose();

        } else {
            // SKU of the purchase
            String mySKU1 = owner.context.getResources().getString(R.string.SKU);
            boolean isPremium = inventory.hasPurchase(mySKU1);

            SharedPreferences sharedPref = PreferenceManager
                    .getDefaultSharedPreferences(owner.context.getApplicationContext());
            // The value is stored on every successful query, so a missing purchase resets it to
            // false.
            sharedPref.edit().putBoolean("isWerbefrei", isPremium).apply();

            // The callback is static and may still be null if verification started before it was
            // registered.
            if (isPremium && PremiumManager.premiumCallback != null) {
                PremiumManager.premiumCallback.onPremiumEnabled();
            }

        }
    }
}
