package de.lanviria.lateincoach.grammatik;

import android.util.Log;

import de.lanviria.lateincoach.contol.VokabelStore;

/**
 *
 * Searches the vocabs in the background
 *
 */
class CheckAnswerRunnable implements Runnable {

    final GrammatikActivity activity;

    CheckAnswerRunnable(final GrammatikActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs off the UI thread. On failure activity.vokabeln keeps its old value, but runnable
        // is still posted so the UI is updated.
        try {
            activity.vokabeln = VokabelStore.loadExercises(
                    activity.getApplicationContext(),
                    activity.unitList,
                    activity.wortartenList);
        } catch (Throwable t) {
            Log.e(this.getClass().getName(), "Bei der Prüfung ist ein Fehler aufgetreten. ");
        }

        // Get the Handler for the UI thread to the Runnable
        activity.handler.post(activity.refreshRunnable);
    }

}
