/*
 * Worker-thread task that writes the dialog's edited vokabel back to the store and sets message to
 * the changed text followed by the Latin word, or sets error on failure. It always posts
 * onLoadedTask so that finishing happens on the handler thread.
 */
package de.lanviria.lateincoach.custom;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.VokabelStore;

class UpdateVokabelTask implements Runnable {

    UpdateVokabelTask(CustomVocabDialog d) {
        this.dialog = d;
    }

    final CustomVocabDialog dialog;

    @Override
    public void run() {

        try {
            VokabelStore.updateUserVokabel(dialog.getActivity(), dialog.vokabel);
            String msgGeandert =
                    dialog.getActivity().getResources().getString(R.string.cust_vok_geandert);

            dialog.message = msgGeandert + dialog.vokabel.nominative;
        } catch (Throwable e) {
            dialog.error = "Fehler beim Update: " + e.getMessage();
        }

        dialog.handler.post(dialog.onLoadedTask);
    }
}
