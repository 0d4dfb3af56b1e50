/*
 * Dialog button listener that does nothing on click, for buttons that need a listener but no
 * action of their own.
 */
package de.lanviria.lateincoach.edit;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final VokabelLektionAction action;

    NoOpDialogClickListener(VokabelLektionAction action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
