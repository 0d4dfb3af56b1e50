/*
 * Opens the owner's edit flow for the word in the tapped row when the host is a NewVokabelAction.
 */
package de.lanviria.lateincoach.edit;

import android.view.View;

class EditButtonClickListener implements View.OnClickListener
{
    final VokabelListAdapter adapter;

    EditButtonClickListener(final VokabelListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view)
    {
        // getView sets this tag and shows the edit button only for custom words, so the tag holds
        // the row position at the time of the last bind.
        final Integer position = ((Integer)view.getTag());

        if(this.adapter.activity != null
            && this.adapter.activity instanceof NewVokabelAction)
        {
            ((NewVokabelAction)this.adapter.activity).editVokabel(position.intValue());
        }
    }
}
