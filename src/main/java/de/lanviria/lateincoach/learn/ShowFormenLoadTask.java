/*
 * Loads the vocabulary identified by the activity's searchedVokId, then posts the activity's
 * updateRunnable to its handler.
 */
package de.lanviria.lateincoach.learn;

class ShowFormenLoadTask implements Runnable {
    final ShowFormenTabellen activity;

    ShowFormenLoadTask(final ShowFormenTabellen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadVokabel(activity.searchedVokId);
        activity.handler.post(activity.updateRunnable);
    }
}
