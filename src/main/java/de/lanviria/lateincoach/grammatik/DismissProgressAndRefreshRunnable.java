package de.lanviria.lateincoach.grammatik;

/**
 *
 * Close the progress dialog and notify the activity that the vocabs are loaded
 *
 */
class DismissProgressAndRefreshRunnable implements Runnable {

    final GrammatikActivity activity;

    DismissProgressAndRefreshRunnable(final GrammatikActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // dismiss progress dialog
        if (activity.progressDialog != null) {
            // The null check lets this run when no progress dialog is open. onVocabsLoaded is
            // called in either case.
            activity.progressDialog.dismiss();

            // allow GC to collect
            activity.progressDialog = null;
        }

        activity.onVocabsLoaded();
    }

}
