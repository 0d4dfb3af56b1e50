/*
 * Callback contract for a host of dialog fragments. It covers dismissal, entry of one, two or
 * three text values, and neutral or alternate button clicks together with the dialog's current
 * texts.
 */
package de.lanviria.lateincoach.edit;

import android.app.DialogFragment;

public interface DialogCallbacks
    {
        public void onDialogDismissed(DialogFragment dialog);

        public void onDialogTextEntered(DialogFragment dialog, String text);

        public void onDialogPairEntered(DialogFragment dialog, String text1, String text2);

        public void onDialogTripleEntered(DialogFragment dialog, String text1, String text2,
            String text3);

        public void onDialogNeutralClicked(DialogFragment dialog, String text, String text2);

        public void onDialogNeutralTripleClicked(DialogFragment dialog, String text, String text2, String text3);

        public void onDialogAltClicked(DialogFragment dialog, String text, String text2);
    }
