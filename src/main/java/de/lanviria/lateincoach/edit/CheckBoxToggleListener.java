/*
 * Switches the owner between custom-word mode and word-type filtering when the mode checkbox is
 * clicked. It swaps which of the new-word button and the word-type spinner is visible, then
 * reloads the list.
 */
package de.lanviria.lateincoach.edit;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxToggleListener implements View.OnClickListener
{
    final NewVokabelAction owner;

    CheckBoxToggleListener(final NewVokabelAction owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(final View view)
    {
        final CheckBox checkBox = (CheckBox)view;

        if(checkBox.isChecked())
        {
            // customMode is static and is read by LoadVokabelsRunnable, so it must be set before
            // reloadVokabeln is called.
            NewVokabelAction.customMode = true;
            this.owner.newVokabelButton.setVisibility(View.VISIBLE);
            this.owner.wordTypeSpinner.setVisibility(View.GONE);
            this.owner.reloadVokabeln();
        }
        else
        {
            NewVokabelAction.customMode = false;
            this.owner.wordTypeSpinner.setVisibility(View.VISIBLE);
            this.owner.newVokabelButton.setVisibility(View.GONE);
            this.owner.reloadRequested = true;
            this.owner.reloadVokabeln();
        }
    }
}
