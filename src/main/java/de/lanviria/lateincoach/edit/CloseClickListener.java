/*
 * Routes clicks on the dialog's close button to EditTranslationDialog.close, which dismisses
 * without saving.
 */
package de.lanviria.lateincoach.edit;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
    final EditTranslationDialog dialog;

    CloseClickListener(final EditTranslationDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view)
    {
        this.dialog.close();
    }
}
