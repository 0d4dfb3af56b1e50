package de.lanviria.lateincoach.grammatik;

import android.content.DialogInterface;

/**
 *
 * Listens to dialog click - but does nothing
 *
 */
class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    final GrammatikActivity activity;

    NoOpDialogClickListener(final GrammatikActivity activity) {
        this.activity = activity;
    }

    /**
     * For dialog buttons that need no action beyond the closing that AlertDialog does by itself.
     */
    @SuppressWarnings("EmptyMethod")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing at all
    }

}
