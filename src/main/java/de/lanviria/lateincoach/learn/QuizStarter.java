/*
 * Puts a new Vokabelabfrage on the activity, loads the selected units, then posts loadTask to the
 * activity's handler, so loadTask runs only after both steps.
 */
package de.lanviria.lateincoach.learn;

import de.lanviria.lateincoach.contol.Vokabelabfrage;

class QuizStarter implements Runnable {

    private final SpezialCardFlipActivity activity;

    QuizStarter(SpezialCardFlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.quiz = new Vokabelabfrage();
        activity.loadSelectedUnits();
        activity.handler.post(activity.loadTask);
    }

}
