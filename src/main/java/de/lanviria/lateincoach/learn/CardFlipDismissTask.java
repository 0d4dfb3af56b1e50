/*
 * Shows the next vocabulary card on the given CardFlipActivity, then dismisses its progress dialog
 * if one is open and clears the field.
 */
package de.lanviria.lateincoach.learn;

class CardFlipDismissTask implements Runnable {
    final CardFlipActivity activity;

    CardFlipDismissTask(final CardFlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showNextVokabel();

        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }
}
