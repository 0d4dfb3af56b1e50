/*
 * Dialog button handler whose click does nothing; the held activity is never used.
 */
package de.lanviria.lateincoach.learn;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final ShowFormenTabellen activity;

    NoOpDialogListener(final ShowFormenTabellen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
