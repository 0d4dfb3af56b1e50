/*
 * Spinner adapter whose items are VokabelSet objects; both the closed view and the drop-down rows
 * show the set's name instead of the item's toString text.
 */
package de.lanviria.lateincoach.learn;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.lanviria.lateincoach.model.VokabelSet;

public class VokabelSetSpinnerAdapter extends ArrayAdapter {

    public VokabelSetSpinnerAdapter(final Context context, final int resource, final int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    @Override
    public View getDropDownView(final int position, View convertView,
                                final ViewGroup parent) {
        final View view = super.getDropDownView(position, convertView, parent);
        final VokabelSet set = (VokabelSet) getItem(position);
        // Casting the returned row to TextView means the resource given to the constructor must
        // inflate to a TextView itself.
        final TextView tv = (TextView) view;
        tv.setText(set.name);
        return view;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View rowView = super.getView(position, convertView, parent);

        final VokabelSet set = (VokabelSet) getItem(position);

        // The closed view is fixed at 18 dip, while drop-down rows keep the layout's own text
        // size.
        final String titleValue = set.name;

        ((TextView) rowView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        ((TextView) rowView).setText(titleValue);

        return rowView;
    }
}
