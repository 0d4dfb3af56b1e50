// Stand-in for the Google Play in-app billing helper (not available here).
package com.billing.inapp.helper.util;

public interface SetupFinishedListener {
	void onSetupFinished(BillingResult result);
}
