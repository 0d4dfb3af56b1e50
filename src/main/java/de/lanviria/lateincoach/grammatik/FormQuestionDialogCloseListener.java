/*
 * Close button listener that dismisses its FormQuestionDialog through closeDialog, sending no
 * result to the host activity.
 */
package de.lanviria.lateincoach.grammatik;

import android.view.View;

/**
 *
 * Listens to close button
 *
 */
class FormQuestionDialogCloseListener implements View.OnClickListener {

    final FormQuestionDialog dialog;

    FormQuestionDialogCloseListener(final FormQuestionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.closeDialog();
    }

}
