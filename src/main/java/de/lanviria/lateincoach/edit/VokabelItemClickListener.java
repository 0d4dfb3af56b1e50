/*
 * Opens an edit dialog for the tapped vocable. Own words open a CustomVocabDialog in EDIT mode
 * with their uid and list position. Other words open an EditTranslationDialog with the id, the
 * Latin, German and English text, the current custom translation and the position. Each new dialog
 * is stored in a static field of VokabelLektionAction before it is shown.
 */
package de.lanviria.lateincoach.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import de.lanviria.lateincoach.custom.CustomVocabDialog;
import de.lanviria.lateincoach.model.Vokabel;

class VokabelItemClickListener implements AdapterView.OnItemClickListener {
    final VokabelLektionAction action;

    VokabelItemClickListener(VokabelLektionAction action) {
        this.action = action;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        // The item comes from the adapter bound at click time, so after filtering, position refers
        // to the filtered list.
        Vokabel vokabel = (Vokabel) parent.getItemAtPosition(position);
        if (vokabel.ownWord) {
            VokabelLektionAction.customStore = new CustomVocabDialog();
            Bundle args = new Bundle();
            args.putString("ACTION_MODUS", "EDIT");
            args.putString("EDIT_ID", vokabel.uid);
            args.putInt("VOK_POS", position);
            VokabelLektionAction.customStore.setArguments(args);
            VokabelLektionAction.customStore.show(action.getFragmentManager(), "NewCustomVocableDialog");
        } else {
            VokabelLektionAction.lastVokabelSet = new EditTranslationDialog();
            Bundle args = new Bundle();
            args.putString("edit_translation_id", vokabel.uid);
            args.putString("edit_translation_latein", vokabel.nominative);
            args.putString("edit_translation_deutsch", vokabel.german);
            args.putString("edit_translation_english", vokabel.english);
            // The custom translation travels as vok.ownTranslation, the comma-separated list the adapter
            // renders.
            args.putString("edit_translation_customTranslation", vokabel.ownTranslation);
            args.putInt("edit_translation_position", position);
            VokabelLektionAction.lastVokabelSet.setArguments(args);
            // Besides its arguments Bundle, this dialog also receives a direct reference to this
            // action.
            VokabelLektionAction.lastVokabelSet.setActivity(action);
            VokabelLektionAction.lastVokabelSet.show(action.getFragmentManager(), "Translation");
        }
    }
}
