package de.lanviria.lateincoach.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;

class CodeCheckRunnable implements Runnable {
	final LicenseFragment activity;
	final String code;

	CodeCheckRunnable(LicenseFragment activity, String code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void run() {
		// check code
		try {
			// update known codes
			activity.statusMessage = activity.loadCodes();
			if (activity.statusMessage.equals("ok")) {
				// test if the code is in the codes list
				if (activity.knownCodes.contains(code)) {
					activity.storePremiumCode(code);
				} else {
					// if no match, check test codes
					if (activity.codeExpiryDates.containsKey(code)) {
						// a match, test if the code is still valid
						long validUntil = activity.codeExpiryDates.get(code);

						// the code is not expired
						if (validUntil > new Date(System.currentTimeMillis()).getTime()) {
							activity.storeTestCode(code, validUntil);
						} else {
							// the code has expired, remove any activation
							Context ctx = activity.activity.getApplicationContext();
							SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
							pref.edit().remove("TEST_CODE_DATE").apply();
							pref.edit().remove("TEST_CODE").apply();
							activity.statusMessage = "Testcode abgelaufen";
						}
					} else {
						// no match at any code
						activity.statusMessage = "Code ungültig";
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		activity.handler.post(activity.statusUpdater);
	}
}
