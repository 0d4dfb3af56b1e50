/*
 * Once billing setup reports that it has finished, this asks the sell activity to query purchases,
 * whatever the result says.
 */
package de.lanviria.lateincoach.settings;

import com.billing.inapp.helper.util.BillingResult;
import com.billing.inapp.helper.util.SetupFinishedListener;

class BillingReadyListener implements SetupFinishedListener {
	final InAppSellActivity activity;

	BillingReadyListener(InAppSellActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSetupFinished(BillingResult result) {
		activity.queryPurchases();
	}
}
