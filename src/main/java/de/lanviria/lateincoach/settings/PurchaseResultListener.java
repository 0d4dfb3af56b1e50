/*
 * Reacts to the end of a purchase flow. On success it stores the isWerbefrei flag, shows a
 * thank-you, disables the buy button and queries purchases again.
 */
package de.lanviria.lateincoach.settings;

import android.preference.PreferenceManager;
import android.view.View;

import com.billing.inapp.helper.util.BillingResult;
import com.billing.inapp.helper.util.Purchase;
import com.billing.inapp.helper.util.PurchaseFinishedListener;

class PurchaseResultListener implements PurchaseFinishedListener {
	final PurchaseClickListener parent;

	PurchaseResultListener(PurchaseClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onPurchaseFinished(BillingResult result, Purchase purchase) {
		// A cancelled or failed purchase changes neither the preference nor the screen.
		if (result.isSuccess()) {
			PreferenceManager.getDefaultSharedPreferences(parent.activity.getApplicationContext()).edit().putBoolean("isWerbefrei", true).apply();
			parent.activity.feedbackView.setVisibility(View.VISIBLE);
			parent.activity.feedbackView.setText("Vielen Dank, dass Sie meine Arbeit unterstützen!");
			parent.activity.buyButton.setEnabled(false);
			parent.activity.queryPurchases();
		}
	}
}
