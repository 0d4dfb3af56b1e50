/*
 * Runnable posted after a load: dismisses and clears any busy dialog, then calls onLoaded so the
 * form shows the result.
 */
package de.lanviria.lateincoach.custom;

class DismissThenRefreshTask implements Runnable {
    
    DismissThenRefreshTask(CustomVocabDialog d) {
        this.dialog = d;
    }
    
    final CustomVocabDialog dialog;
    
    @Override
    public void run() {
        if (dialog.busyDialog != null) {
            dialog.busyDialog.dismiss();
            dialog.busyDialog = null;
        }
        dialog.onLoaded();
    }
}
