package de.lanviria.lateincoach.learn;

import de.lanviria.lateincoach.contol.VokabelStore;

/**
 * Fetches the wrong answers for the current vocabulary in the background and stores them on the
 * activity.
 */
class ContentLoadRunnable implements Runnable {

    private final SpezialCardFlipActivity activity;
    private final String totalVokIds;
    private final String totalVokIdsEinkaufen;
    private final String currentVokId;

    ContentLoadRunnable(SpezialCardFlipActivity activity, String totalVokIds, String totalVokIdsEinkaufen, String currentVokId) {
        this.activity = activity;
        this.totalVokIds = totalVokIds;
        this.totalVokIdsEinkaufen = totalVokIdsEinkaufen;
        this.currentVokId = currentVokId;
    }

    @Override
    public void run() {
        // falseMeanings is assigned before stopTask is posted, so it is already set when stopTask
        // runs.
        activity.falseMeanings = VokabelStore.loadDistractors(activity.getApplicationContext(), totalVokIds, totalVokIdsEinkaufen, currentVokId);
        // Ziel wird im UI-Thread ausgeführt:
        activity.handler.post(activity.stopTask);
    }

}
