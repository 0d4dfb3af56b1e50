/*
 * Reports whether ConnectivityManager has an active network that is both available and connected.
 * Any Throwable raised while querying yields false, so callers always get a plain boolean.
 */
package de.lanviria.lateincoach.contol;

import android.content.Context;
import android.net.ConnectivityManager;

public class ConnectivityUtils {

	public static boolean isOnline(final Context _activity) {
		boolean mIsOnline = false;
		try {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) _activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// The null check comes first because getActiveNetworkInfo returns null when no network
			// is active; short-circuit evaluation keeps the two later calls from running in that
			// case.
			if (mConnectivityManager.getActiveNetworkInfo() != null
					&& mConnectivityManager.getActiveNetworkInfo().isAvailable()
					&& mConnectivityManager.getActiveNetworkInfo().isConnected()) {
				mIsOnline = true;
			} else {
				mIsOnline = false;
			}
		} catch (Throwable e) {
			mIsOnline = false;
		}
		return mIsOnline;

	}
}
