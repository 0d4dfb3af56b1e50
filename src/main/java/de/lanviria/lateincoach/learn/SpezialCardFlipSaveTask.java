/*
 * Shows the saved-result message on SpezialCardFlipActivity, then closes the progress dialog if
 * one is open and clears the field.
 */
package de.lanviria.lateincoach.learn;

class SpezialCardFlipSaveTask implements Runnable {
    final SpezialCardFlipActivity activity;

    SpezialCardFlipSaveTask(final SpezialCardFlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showResultSavedMessage();

        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }
}
