/*
 * Supplies one text view per letter of the word-search grid. Each cell shows the letter at its
 * position and carries that position as its tag, so code holding a touched view can map it back to
 * a grid index.
 */
package de.lanviria.lateincoach.raetsel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import de.lanviria.lateincoach.R;

import java.util.ArrayList;

public class GridFieldAdapter extends ArrayAdapter<String> {

    public GridFieldAdapter(Activity context, ArrayList<String> gridLetters, GridView gameGrid) {
        super(context, R.layout.wortsuche_gridfield, gridLetters);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled view is reused as is; the inflated layout's root must be a TextView, since
        // the view is cast to TextView below.
        if (row == null) {
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            row = inflater.inflate(R.layout.wortsuche_gridfield, null);
        }
        ((TextView) row).setText((String) getItem(position));
        // Tag the field with its position
        ((TextView) row).setTag(position);
        return row;
    }
}
