/*
 * Routes clicks on the dialog's save button to EditTranslationDialog.saveTranslations.
 */
package de.lanviria.lateincoach.edit;

import android.view.View;

class SaveClickListener2 implements View.OnClickListener
{
    final EditTranslationDialog dialog;

    SaveClickListener2(final EditTranslationDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view)
    {
        this.dialog.saveTranslations();
    }
}
