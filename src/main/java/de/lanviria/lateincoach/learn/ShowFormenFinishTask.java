/*
 * Refreshes the form tables, the gerund toggle and the info dialog of ShowFormenTabellen in that
 * order, then dismisses the loading dialog if present and clears the field.
 */
package de.lanviria.lateincoach.learn;

class ShowFormenFinishTask implements Runnable {
    final ShowFormenTabellen activity;

    ShowFormenFinishTask(final ShowFormenTabellen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showForms();
        activity.updateGerundiumToggle();
        activity.showFormInfoDialog();

        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
    }
}
