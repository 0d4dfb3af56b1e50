/*
 * Dialog click listener whose onClick does nothing, whichever dialog or button index it gets.
 */
package de.lanviria.lateincoach;

import android.content.DialogInterface;

class FormenNoOpClickListener implements DialogInterface.OnClickListener
{
    final ShowFormenAction action;

    FormenNoOpClickListener(final ShowFormenAction action)
    {
        this.action = action;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
    }
}
