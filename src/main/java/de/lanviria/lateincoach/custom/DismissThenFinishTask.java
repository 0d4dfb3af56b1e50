/*
 * Runnable posted after an insert or update: dismisses and clears any busy dialog, then calls
 * finishEdit on the dialog.
 */
package de.lanviria.lateincoach.custom;

class DismissThenFinishTask implements Runnable {

    DismissThenFinishTask(CustomVocabDialog d) {
        this.dialog = d;
    }

    final CustomVocabDialog dialog;

    @Override
    public void run() {
        if (dialog.busyDialog != null) {
            dialog.busyDialog.dismiss();
            dialog.busyDialog = null;
            }
        dialog.finishEdit();
        }
}
