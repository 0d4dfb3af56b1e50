// Stand-in for the Google Play in-app billing helper (not available here): result of a billing call.
package com.billing.inapp.helper.util;

public class BillingResult {
	final int response;
	final String message;

	BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}
