/*
 * Background task started by startSearch that loads the results off the main thread and then hands
 * display back to the activity.
 */
package de.lanviria.lateincoach.search;

/**
 * Startet die Suche in der Vokabeldatenbank
 */
class SearchWorker implements Runnable {

    final SearchActivity activity;
    final String query;

    SearchWorker(SearchActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    public void run() {
        activity.loadResults(this.query);
        // Posting is unconditional, so the dialog also closes when this worker's stale hits were
        // discarded.
        activity.handler.post(activity.hideTask);
    }
}
