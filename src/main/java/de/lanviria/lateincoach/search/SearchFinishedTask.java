/*
 * Runs on the main thread after a SearchWorker finishes, showing the loaded results and then
 * closing the loading dialog.
 */
package de.lanviria.lateincoach.search;

/**
 * Suche beendet Event Dispatcher
 *
 */
class SearchFinishedTask implements Runnable {

    final SearchActivity activity;

    SearchFinishedTask(SearchActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.showResults();
        // Checked because onStop may already have dismissed and cleared the dialog.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }
}
