/*
 * Closes the dialog when any of its buttons is clicked, ignoring which button was pressed.
 */
package de.lanviria.lateincoach.grammatik;

import android.content.DialogInterface;

/**
 *
 * Listens to dialog click
 *
 */
class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final GrammatikActivity activity;

    DismissDialogClickListener(final GrammatikActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
