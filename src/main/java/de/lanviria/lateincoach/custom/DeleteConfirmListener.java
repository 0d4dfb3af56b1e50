/*
 * Deletes one vocabulary entry when the confirmation dialog's positive button is pressed: removes
 * it from storage through VokabelStore, then from allVocables, from filteredVocables when a filter
 * is active, and from the adapter, refreshes the list and shows a toast ending with the entry's
 * nominative.
 */
package de.lanviria.lateincoach.custom;

import android.content.DialogInterface;
import android.widget.Toast;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.VokabelStore;
import de.lanviria.lateincoach.model.Vokabel;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final CustomActivity activity;
    final Vokabel vokabel;

    DeleteConfirmListener(CustomActivity activity, Vokabel vokabel) {
        this.activity = activity;
        this.vokabel = vokabel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ( which == DialogInterface.BUTTON_POSITIVE) {
            // Any Throwable stops the remaining steps without a message; if the store delete
            // fails, every list stays unchanged.
            try {
                VokabelStore.deleteUserVokabel(activity.getApplicationContext(), vokabel);
                activity.allVocables.remove(vokabel);
                if (activity.filteredVocables.size() > 0)
                    activity.filteredVocables.remove(vokabel);
                activity.adapter.remove(vokabel);
                activity.adapter.notifyDataSetChanged();
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.vocab_was_deleted) + vokabel.nominative, Toast.LENGTH_SHORT).show();
            } catch (Throwable ignored) {}
        }
    }
}
