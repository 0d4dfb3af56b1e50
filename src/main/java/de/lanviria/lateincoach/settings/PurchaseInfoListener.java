/*
 * Handles the inventory query for the sell screen. On success it shows the sku's price, records
 * any existing purchase, then sets the buy button and thank-you text to match and stores the
 * isWerbefrei flag when a purchase exists. On failure it disables the buy button and shows a
 * network hint as a toast.
 */
package de.lanviria.lateincoach.settings;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.billing.inapp.helper.util.BillingResult;
import com.billing.inapp.helper.util.Inventory;
import com.billing.inapp.helper.util.QueryFinishedListener;
import com.billing.inapp.helper.util.SkuDetails;

import de.lanviria.lateincoach.R;

class PurchaseInfoListener implements QueryFinishedListener {
	final InAppSellActivity activity;

	PurchaseInfoListener(InAppSellActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryFinished(BillingResult result, Inventory inventory) {
		if (result.isSuccess()) {
			SkuDetails skuDetails = inventory.getSkuDetails(activity.sku);
			// If the sku has no details, neither the price nor billingCheck is updated.
			if (skuDetails != null) {
				String str = skuDetails.getPrice();
				((TextView)activity.findViewById(R.id.premiumPrize)).setText(str);
				activity.billingCheck = inventory.getPurchase(activity.sku);
			}
			// billingCheck keeps its earlier value when details were missing, so a purchase
			// recorded before still counts here.
			if (activity.billingCheck != null) {
				activity.buyButton.setEnabled(false);
				activity.feedbackView.setVisibility(View.VISIBLE);
				activity.feedbackView.setText("Vielen Dank, dass Sie dieses Feature gekauft haben!");
				PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putBoolean("isWerbefrei", true).apply();
			} else {
				activity.buyButton.setEnabled(true);
				activity.feedbackView.setVisibility(View.GONE);
			}
		} else {
			// The button stays disabled until a later successful query enables it again.
			activity.buyButton.setEnabled(false);
			Toast.makeText(activity, "Informationen konnten nicht geladen werden. Prüfen Sie bitte die Netzwerkverbindung!", Toast.LENGTH_LONG).show();
		}
	}
}
