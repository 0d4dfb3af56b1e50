/*
 * On click, this starts the purchase flow for the activity's sku with a fresh 36-character random
 * payload.
 */
package de.lanviria.lateincoach.settings;

import android.view.View;

class PurchaseClickListener implements View.OnClickListener {
	final InAppSellActivity activity;

	PurchaseClickListener(InAppSellActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// random payload sent along with the purchase
		String developerPayload = new RandomCodeGenerator(activity, 36).generateCode();
		// The PurchaseResultListener gets this listener and reaches the activity through it.
		activity.billingProcessor.launchPurchaseFlow(activity, activity.sku, activity.buyRequestCode, new PurchaseResultListener(this), developerPayload);
	}
}
