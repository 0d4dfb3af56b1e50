/*
 * Dialog button handler that asks the owning CardFlipActivity to open the premium purchase flow,
 * whichever button id arrives.
 */
package de.lanviria.lateincoach.learn;

import android.content.DialogInterface;

class CardFlipConfirmListener implements DialogInterface.OnClickListener {
		final CardFlipActivity activity;
		CardFlipConfirmListener(final CardFlipActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(DialogInterface dialog, int id) {
			activity.openPremiumPurchase();
		}
	}
