/*
 * Show listener for the buy variant of PremiumHintDialog. Once the dialog is shown, it attaches
 * BuyClickListener to the positive button (dismiss, then open the purchase screen) and
 * CancelClickListener2 to the negative button (dismiss only). Both handlers reach the dialog and
 * fragment through this object's fields.
 */
package de.lanviria.lateincoach.contol;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class BuyDialogShowListener implements DialogInterface.OnShowListener {
    final PremiumHintDialog fragment;
    final AlertDialog dialog;

    BuyDialogShowListener(PremiumHintDialog fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

        Button mPositiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        mPositiveButton.setOnClickListener(new BuyClickListener(this));

        Button mNegativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        mNegativeButton.setOnClickListener(new CancelClickListener2(this));
    }
}
