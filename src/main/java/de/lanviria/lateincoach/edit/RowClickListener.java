/*
 * Lets a tap anywhere on a vocabulary row toggle that row's checkbox and report the new state to a
 * NewVokabelAction host.
 */
package de.lanviria.lateincoach.edit;

import android.view.View;

class RowClickListener implements View.OnClickListener
{
    final VokabelListAdapter adapter;

    final RowViewHolder holder;

    RowClickListener(final VokabelListAdapter adapter, final RowViewHolder holder)
    {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(final View view)
    {
        // The position is read from the checkbox tag at click time, not captured at creation,
        // because the holder is reused for other positions when rows are recycled.
        final int position = ((Integer)this.holder.checkBox.getTag()).intValue();

        if(this.holder.checkBox.isChecked())
        {
            // setChecked does not fire the checkbox's click listener, so CheckBoxClickListener
            // stays silent and the host is told here directly.
            this.holder.checkBox.setChecked(false);

            if(this.adapter.activity != null
                && this.adapter.activity instanceof NewVokabelAction)
            {
                ((NewVokabelAction)this.adapter.activity).setVokabelInLesson(false,
                    position);
            }
        }
        else
        {
            this.holder.checkBox.setChecked(true);

            if(this.adapter.activity != null
                && this.adapter.activity instanceof NewVokabelAction)
            {
                ((NewVokabelAction)this.adapter.activity).setVokabelInLesson(true,
                    position);
            }
        }
    }
}
