/*
 * Close-button handler of the buy dialog; it only dismisses the dialog held by its
 * BuyDialogShowListener.
 */
package de.lanviria.lateincoach.contol;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
    final BuyDialogShowListener listener;

    CancelClickListener2(BuyDialogShowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.dialog.dismiss();
    }
}
