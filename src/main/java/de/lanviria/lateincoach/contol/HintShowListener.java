/*
 * Show listener for the close-only variant of PremiumHintDialog. After the dialog appears, it
 * binds the single positive button to DialogDismissClickListener, which closes the dialog through
 * this object's dialog field.
 */
package de.lanviria.lateincoach.contol;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class HintShowListener implements DialogInterface.OnShowListener {

    final PremiumHintDialog fragment;
    final AlertDialog dialog;

    HintShowListener(PremiumHintDialog fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

        // getButton returns a button only once the dialog has been shown, which is why the binding
        // happens here and not at build time.
        Button mPositiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        mPositiveButton.setOnClickListener(new DialogDismissClickListener(this));
    }
}
