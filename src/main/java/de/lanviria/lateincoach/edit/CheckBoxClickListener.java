/*
 * Click listener on each vocabulary row's checkbox that tells a NewVokabelAction host whether the
 * word at that row is now in the lesson.
 */
package de.lanviria.lateincoach.edit;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxClickListener implements View.OnClickListener
{
    final VokabelListAdapter adapter;

    CheckBoxClickListener(final VokabelListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view)
    {
        if(view instanceof CheckBox)
        {
            final CheckBox box = (CheckBox)view;
            // getView stores the row position as an Integer tag on the checkbox at every bind, so
            // a recycled row still reports its current position.
            final int position = ((Integer)box.getTag()).intValue();
            // A CheckBox toggles itself before its click listener runs, so isChecked already gives
            // the new state.
            final boolean newValue = box.isChecked();

            if(this.adapter.activity != null
                && this.adapter.activity instanceof NewVokabelAction)
            {
                ((NewVokabelAction)this.adapter.activity).setVokabelInLesson(
                    newValue,
                    position);
            }
        }
    }
}
