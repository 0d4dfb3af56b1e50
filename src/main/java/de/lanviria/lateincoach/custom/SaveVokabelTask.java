/*
 * Worker-thread task that inserts a new entry, storing its returned id in savedId and a success
 * text in message; any failure becomes error text instead. It always posts onLoadedTask, which
 * then calls finishEdit.
 */
package de.lanviria.lateincoach.custom;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.VokabelStore;
import de.lanviria.lateincoach.model.Vokabel;

class SaveVokabelTask implements Runnable {

    SaveVokabelTask(CustomVocabDialog d, Vokabel vok) {

        this.dialog = d;
        this.vokabel = vok;
    }

    final CustomVocabDialog dialog;
    final Vokabel vokabel;

    @Override
    public void run() {

        try {
            dialog.savedId = VokabelStore.addUserVokabel(dialog.getActivity(), this.vokabel);
            dialog.message = dialog.getResources().getString(R.string.vocab_saved);
        } catch (Throwable e) {
            dialog.error = "Fehler beim Update: " + e.getMessage();
        }

        dialog.handler.post(dialog.onLoadedTask);
    }
}
