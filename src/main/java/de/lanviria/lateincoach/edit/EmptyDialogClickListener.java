/*
 * Dialog button listener with an empty onClick, for buttons that need no action of their own.
 */
package de.lanviria.lateincoach.edit;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener
{
    final NewVokabelAction owner;

    EmptyDialogClickListener(final NewVokabelAction owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
    }
}
