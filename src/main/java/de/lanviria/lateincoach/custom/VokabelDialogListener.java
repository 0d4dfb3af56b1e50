package de.lanviria.lateincoach.custom;

import android.app.DialogFragment;

/**
 * Listener must be implemented by the activity that started the dialog.
 */

public interface VokabelDialogListener {

    /**
     * canceled is true for the close button. uid is the new id after an insert, otherwise null.
     */
    public void onDialogClosed(DialogFragment dialog, boolean canceled, int pos, int pickMode,
            String uid);
}
