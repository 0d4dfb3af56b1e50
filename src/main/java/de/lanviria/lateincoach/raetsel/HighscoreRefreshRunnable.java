/*
 * Loads the scores, then posts the activity's refresh task to its handler, so that task runs only
 * after loading has finished.
 */
package de.lanviria.lateincoach.raetsel;

class HighscoreRefreshRunnable implements Runnable {

    final HighscoreActivity activity;

    HighscoreRefreshRunnable(HighscoreActivity activ) {
        activity = activ;
    }

    @Override
    public void run() {
        activity.loadScores();
        activity.handler.post(activity.refreshTask);
    }
}
