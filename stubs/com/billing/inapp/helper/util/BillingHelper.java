// Stand-in for the Google Play in-app billing helper (Google Play billing is not available here).
// It answers unpaid: the setup succeeds, the inventory holds no purchase and no price, and every
// purchase flow fails. Nothing in it can make a user premium.
package com.billing.inapp.helper.util;

import android.app.Activity;
import android.content.Context;

public class BillingHelper {
	static final int RESULT_OK = 0;
	static final int RESULT_BILLING_UNAVAILABLE = 3;

	final Context context;
	final String publicKey;

	public BillingHelper(Context context, String publicKey) {
		this.context = context;
		this.publicKey = publicKey;
	}

	public void startSetup(SetupFinishedListener listener) {
		listener.onSetupFinished(new BillingResult(RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(QueryFinishedListener listener) {
		listener.onQueryFinished(new BillingResult(RESULT_OK, "Inventory refresh successful."), new Inventory());
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			PurchaseFinishedListener listener, String payload) {
		listener.onPurchaseFinished(new BillingResult(RESULT_BILLING_UNAVAILABLE,
				"Billing unavailable: " + sku + " cannot be bought here."), null);
	}

	public void dispose() {
	}
}
