// Stand-in for the Google Play in-app billing helper (not available here): details of a product.
package com.billing.inapp.helper.util;

public class SkuDetails {
	String price;

	public String getPrice() {
		return price;
	}
}
