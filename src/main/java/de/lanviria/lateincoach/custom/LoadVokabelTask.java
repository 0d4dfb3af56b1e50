/*
 * Worker-thread task that reads one user vocabulary entry by id into the dialog's vokabel field.
 * It records any failure as error text and always posts onRefreshTask to the dialog's handler.
 */
package de.lanviria.lateincoach.custom;

import de.lanviria.lateincoach.contol.VokabelStore;

class LoadVokabelTask implements Runnable {

    LoadVokabelTask(CustomVocabDialog d, String id) {
        this.dialog = d;
        this.vokabelId = id;
    }

    final CustomVocabDialog dialog;
    final String vokabelId;

    @Override
    public void run() {
        try {
            dialog.vokabel = VokabelStore.loadUserVokabel(dialog.getActivity(), vokabelId, true);
        } catch (Throwable e) {
            dialog.error = "Fehler beim lesen der eigenen Vokabel: " + e.getMessage();
        }

        dialog.handler.post(dialog.onRefreshTask);
    }
}
