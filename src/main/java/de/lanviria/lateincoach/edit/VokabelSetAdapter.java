/*
 * Spinner adapter over VokabelSet items that shows each set's full name in the dropdown and a
 * shortened name in the closed view. Both views must be TextViews.
 */
package de.lanviria.lateincoach.edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.lanviria.lateincoach.model.VokabelSet;

public class VokabelSetAdapter extends ArrayAdapter
{
    public VokabelSetAdapter(final Context context, final int resource, final int textViewResourceId)
    {
        super(context, resource, textViewResourceId);
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent)
    {
        final View view = super.getDropDownView(position, convertView, parent);
        final VokabelSet set = (VokabelSet)getItem(position);
        // The row layout's view must itself be a TextView, or this cast fails.
        final TextView tv = (TextView)view;
        tv.setText(set.name);

        return view;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent)
    {
        final View view = super.getView(position, convertView, parent);
        final VokabelSet set = (VokabelSet)getItem(position);
        final TextView tv = (TextView)view;
        String text = set.name;

        // Names longer than 15 characters are cut to 15 plus "...". Example: "Lektion 12
        // Wiederholung" shows as "Lektion 12 Wied...", and a name of exactly 15 characters is left
        // whole.
        if(text.length() > 15)
        {
            text = text.substring(0, 15) + "...";
        }

        tv.setText(text);

        return view;
    }
}
