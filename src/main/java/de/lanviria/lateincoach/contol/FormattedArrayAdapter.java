/*
 * Spinner-style adapter whose items are code strings. Both the collapsed view and the drop-down
 * rows display GrammarLabels.describeCode(code) instead of the raw code, replacing the text the
 * base ArrayAdapter already put in the row.
 */
package de.lanviria.lateincoach.contol;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class FormattedArrayAdapter extends ArrayAdapter {
    public FormattedArrayAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup container) {
        // The base class inflates or recycles the row and fills it with the raw item; the line
        // after this overwrites that text.
        View view = super.getDropDownView(position, convertView, container);
        String code = (String) getItem(position);
        // These casts need every item to be a String and the row layout's root view itself to be a
        // TextView; otherwise a ClassCastException is thrown.
        TextView textView = (TextView) view;
        textView.setText(GrammarLabels.describeCode(code));
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        View view = super.getView(position, convertView, container);
        String code = (String) getItem(position);
        TextView textView = (TextView) view;
        textView.setText(GrammarLabels.describeCode(code));
        return view;
    }
}
