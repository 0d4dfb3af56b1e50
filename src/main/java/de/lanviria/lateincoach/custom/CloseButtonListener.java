/*
 * Click handler for the dialog's close button that reports a canceled close to the listener,
 * passing the list position and pick mode but no id.
 */
package de.lanviria.lateincoach.custom;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {

    CloseButtonListener(CustomVocabDialog d) {
        this.dialog = d;
    }

    final CustomVocabDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.listener.onDialogClosed(dialog, true, dialog.position, dialog.pickMode, null);
    }
}
