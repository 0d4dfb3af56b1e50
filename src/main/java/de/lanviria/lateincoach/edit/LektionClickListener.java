/*
 * Forwards a click on a lesson entry to MeineLektionenActivity.showInactiveSetMenu, passing the
 * set name and the clicked view; other hosts are ignored.
 */
package de.lanviria.lateincoach.edit;

import android.view.View;

class LektionClickListener implements View.OnClickListener
{
    final LektionAdapter holder;

    LektionClickListener(final LektionAdapter holder)
    {
        super();
        this.holder = holder;
    }

    @Override
    public void onClick(final View view)
    {
        // The view's tag must be the set name as a String, or this cast fails.
        final String setName = (String)view.getTag();

        if(this.holder.activity instanceof MeineLektionenActivity)
        {
            ((MeineLektionenActivity)this.holder.activity).showInactiveSetMenu(setName, view);
        }
    }
}
