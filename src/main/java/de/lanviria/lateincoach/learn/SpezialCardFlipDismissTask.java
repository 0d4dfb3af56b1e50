/*
 * Shows the current card of SpezialCardFlipActivity, then dismisses its progress dialog and sets
 * the field to null so a later dismiss is skipped.
 */
package de.lanviria.lateincoach.learn;

class SpezialCardFlipDismissTask implements Runnable {
    final SpezialCardFlipActivity activity;

    SpezialCardFlipDismissTask(final SpezialCardFlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showCurrentCard();

        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }
}
