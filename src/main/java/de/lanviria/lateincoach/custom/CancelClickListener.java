/*
 * Click handler for the delete dialog's negative button; it only dismisses the dialog, whichever
 * button index arrives.
 */
package de.lanviria.lateincoach.custom;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final CustomActivity activity;

    CancelClickListener(CustomActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
