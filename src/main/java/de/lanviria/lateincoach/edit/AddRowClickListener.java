/*
 * Forwards clicks on the dialog's add button to EditTranslationDialog.addTranslationRow, which
 * inflates and appends one empty translation row.
 */
package de.lanviria.lateincoach.edit;

import android.view.View;

class AddRowClickListener implements View.OnClickListener
{
    final EditTranslationDialog dialog;

    AddRowClickListener(final EditTranslationDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view)
    {
        this.dialog.addTranslationRow();
    }
}
