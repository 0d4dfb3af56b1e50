/*
 * Purchase screen for the premium version. onCreate reads the product id from resources, wires the
 * buy button and starts the billing helper's asynchronous setup with a listener that receives this
 * activity. queryPurchases asks the helper for the owned items asynchronously, and onDestroy
 * disposes the helper. Both therefore rely on onCreate having built the helper first.
 */
package de.lanviria.lateincoach.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import com.billing.inapp.helper.util.BillingHelper;
import com.billing.inapp.helper.util.Purchase;

import de.lanviria.lateincoach.R;

/**
 * Kaufseite der Premiumversion: zeigt den Preis und startet den Kauf ueber das In-App-Billing.
 */
public class InAppSellActivity extends AppCompatActivity {

	static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	BillingHelper billingProcessor;
	String sku;
	int buyRequestCode = 10001;
	Purchase billingCheck = null;
	Button buyButton;
	TextView feedbackView;

	final void queryPurchases() {
		billingProcessor.queryInventoryAsync(new PurchaseInfoListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp_sell);
		setSupportActionBar((Toolbar) findViewById(R.id.inAppToolBar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		sku = getResources().getString(R.string.SKU);
		buyButton = (Button) findViewById(R.id.inAppBuyButton);
		buyButton.setOnClickListener(new PurchaseClickListener(this));
		feedbackView = (TextView) findViewById(R.id.inAppFeedback);

		// The helper is built with a key read from resources; startSetup returns at once and
		// reports readiness to BillingReadyListener later.
		billingProcessor = new BillingHelper(this, getResources().getString(R.string.key1));
		billingProcessor.startSetup(new BillingReadyListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		billingProcessor.dispose();
	}
}
