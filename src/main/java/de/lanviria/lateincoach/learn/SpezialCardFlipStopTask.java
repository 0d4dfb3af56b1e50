/*
 * Switches SpezialCardFlipActivity to its multiple-choice view; it keeps no state besides the
 * activity.
 */
package de.lanviria.lateincoach.learn;

class SpezialCardFlipStopTask implements Runnable {
    final SpezialCardFlipActivity activity;

    SpezialCardFlipStopTask(final SpezialCardFlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showMultipleChoice();
    }
}
