/*
 * Click handler for the save button: in EDIT mode it updates the loaded entry, in any other mode
 * it stores a new one.
 */
package de.lanviria.lateincoach.custom;

import android.view.View;

class SaveButtonListener implements View.OnClickListener {

    SaveButtonListener(CustomVocabDialog d) {
        this.dialog = d;
    }

    final CustomVocabDialog dialog;

    @Override
    public void onClick(View v) {
        if (dialog.mode != null && dialog.mode.equals("EDIT")) {
            dialog.updateVokabel();
        } else {
            dialog.saveNewVokabel();
        }
    }
}
