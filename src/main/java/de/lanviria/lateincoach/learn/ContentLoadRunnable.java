package de.lanviria.lateincoach.learn;

import de.lanviria.lateincoach.contol.VokabelStore;

/**
 * Fetches the wrong answers for the current vocabulary in the background and stores them on the
 * activity.
 */
class ContentLoadRunnable implements Runnable {

    private final SpezialCardFlipActivity activity;
    private final String correctAnswer;
    private final String wordType;
    private final String language;

    ContentLoadRunnable(SpezialCardFlipActivity activity, String correctAnswer, String wordType, String language) {
        this.activity = activity;
        this.correctAnswer = correctAnswer;
        this.wordType = wordType;
        this.language = language;
    }

    @Override
    public void run() {
        // falseMeanings is assigned before showMultipleChoiceTask is posted, so it is already set
        // when that task runs.
        activity.falseMeanings = VokabelStore.loadDistractors(activity.getApplicationContext(), correctAnswer, wordType, language);
        // Ziel wird im UI-Thread ausgeführt:
        activity.handler.post(activity.showMultipleChoiceTask);
    }

}
