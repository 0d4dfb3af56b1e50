/*
 * Close-button handler of the close-only hint dialog; it dismisses the dialog held by its
 * HintShowListener.
 */
package de.lanviria.lateincoach.contol;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final HintShowListener listener;

    DialogDismissClickListener(HintShowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.dialog.dismiss();
    }
}
