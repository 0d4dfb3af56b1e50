/*
 * Opens the vocabulary dialog in edit mode for the tapped list entry, passing its uid, list
 * position and the activity's current pickMode as arguments. The dialog is stored in the shared
 * static vocableDialog and shown under the same tag as the create dialog.
 */
package de.lanviria.lateincoach.custom;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import de.lanviria.lateincoach.model.Vokabel;

class EditItemClickListener implements AdapterView.OnItemClickListener {
    final CustomActivity activity;

    EditItemClickListener(CustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long rowId) {
        Vokabel vok = (Vokabel)adapter.getItemAtPosition(position);
        CustomActivity.vocableDialog = new CustomVocabDialog();
        Bundle args = new Bundle();
        args.putString("ACTION_MODUS", "EDIT");
        args.putString("EDIT_ID", vok.uid);
        args.putInt("VOK_POS", position);
        args.putInt("PICK_MODE", activity.pickMode);
        CustomActivity.vocableDialog.setArguments(args);
        CustomActivity.vocableDialog.show(activity.getFragmentManager(), "NewCustomVocableDialog");
    }
}
