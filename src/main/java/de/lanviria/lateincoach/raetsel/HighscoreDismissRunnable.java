/*
 * Refreshes the highscore activity's list, then closes and clears its wait dialog if one is open,
 * so the dialog disappears only after the list is updated.
 */
package de.lanviria.lateincoach.raetsel;

class HighscoreDismissRunnable implements Runnable {

    final HighscoreActivity activity;

    HighscoreDismissRunnable(HighscoreActivity activ) {

        activity = activ;
    }

    @Override
    public void run() {

        activity.refreshList();
        if (activity.waitDialog != null) {
            activity.waitDialog.dismiss();
            activity.waitDialog = null;
        }
    }
}
