/*
 * Closes the activity's loading dialog if it is showing and nulls the field so later checks see no
 * dialog, then redraws through updateLayout.
 */
package de.lanviria.lateincoach.edit;

class DismissProgressAndRefresh implements Runnable {
    final MeineLektionenActivity activity;

    DismissProgressAndRefresh(MeineLektionenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }

        activity.updateLayout();
    }
}
