/*
 * Posted to the main handler after each load; closes the progress dialog if shown, clears its
 * reference, then rebuilds the list.
 */
package de.lanviria.lateincoach.custom;

class RefreshRunnable implements Runnable {
    final CustomActivity activity;

    RefreshRunnable(CustomActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
        activity.refreshList();
    }
}
