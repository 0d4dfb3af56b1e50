/*
 * Fills one list row per conjugated form: a heading built from the form's mood, tense and voice
 * codes, and six person cells, singular and plural for first, second and third person. getView
 * reuses a recycled row when it gets one and reads its cached RowHolder from the view tag.
 * Otherwise it inflates the row layout and stores a new holder. Missing person forms show "-", and
 * imperative forms, when present, replace the second-person cells.
 */
package de.lanviria.lateincoach;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.lanviria.lateincoach.contol.GrammarLabels;
import de.lanviria.lateincoach.model.ConjugatedForm;

import java.util.List;

/**
 * Raw ArrayAdapter: every item must be a ConjugatedForm, or the cast in getView throws
 * ClassCastException.
 */
public class FormenListAdapter extends ArrayAdapter
{
    /**
     * Takes an Activity rather than any Context because getView casts the context back to get its
     * layout inflater.
     */
    public FormenListAdapter(final Activity context, final List items)
    {
        super(context, R.layout.formen_konjugationen_list_row, items);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent)
    {
        View row = convertView;
        RowHolder rowholder = null;

        if (row == null)
        {
            final LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
            row = inflater.inflate(R.layout.formen_konjugationen_list_row, null);
            rowholder = new RowHolder();
            rowholder.casusModusView = (TextView)row.findViewById(R.id.casusModusForm);
            rowholder.firstPersSgView = (TextView)row.findViewById(R.id.firstPersFormSg);
            rowholder.firstPersPlView = (TextView)row.findViewById(R.id.firstPersFormPl);
            rowholder.secondPersSgView = (TextView)row.findViewById(R.id.secondPersFormSg);
            rowholder.secondPersPlView = (TextView)row.findViewById(R.id.secondPersFormPl);
            rowholder.thirdPersSgView = (TextView)row.findViewById(R.id.thirdPersFormSg);
            rowholder.thirdPersPlView = (TextView)row.findViewById(R.id.thirdPersFormPl);
            // Stored as the tag so a later call that gets this row as convertView skips the
            // lookups.
            row.setTag(rowholder);
        }
        else
        {
            rowholder = (RowHolder)row.getTag();
        }

        final ConjugatedForm row_data = (ConjugatedForm)getItem(position);

        final StringBuffer describeBuf = new StringBuffer();

        // Tense codes T8 and T9 are described as tense-voice without the mood; all others as
        // mood-tense-voice.
        if (row_data.tense.equals("T8") || row_data.tense.equals("T9"))
        {
            describeBuf.append(row_data.tense).append("-").append(row_data.voice);
        }
        else
        {
            describeBuf.append(row_data.mood).append("-").append(row_data.tense).append("-").append(row_data.voice);
        }

        // GrammarLabels turns the joined code string into the heading text.
        final String describedForm = GrammarLabels.describeCode(describeBuf.toString());
        rowholder.casusModusView.setText(describedForm);

        // Each cell shows "-" for a null form, and every cell is set on every call, so a recycled
        // row keeps no stale text.
        if (row_data.firstSingular == null)
        {
            rowholder.firstPersSgView.setText("-");
        }
        else
        {
            rowholder.firstPersSgView.setText(row_data.firstSingular);
        }

        if (row_data.firstPlural == null)
        {
            rowholder.firstPersPlView.setText("-");
        }
        else
        {
            rowholder.firstPersPlView.setText(row_data.firstPlural);
        }

        if (row_data.secondSingular == null)
        {
            rowholder.secondPersSgView.setText("-");
        }
        else
        {
            rowholder.secondPersSgView.setText(row_data.secondSingular);
        }

        if (row_data.secondPlural == null)
        {
            rowholder.secondPersPlView.setText("-");
        }
        else
        {
            rowholder.secondPersPlView.setText(row_data.secondPlural);
        }

        if (row_data.thirdSingular == null)
        {
            rowholder.thirdPersSgView.setText("-");
        }
        else
        {
            rowholder.thirdPersSgView.setText(row_data.thirdSingular);
        }

        if (row_data.thirdPlural == null)
        {
            rowholder.thirdPersPlView.setText("-");
        }
        else
        {
            rowholder.thirdPersPlView.setText(row_data.thirdPlural);
        }

        // Runs after the second-person cells are filled, so a non-null imperative overwrites
        // whatever the second-person field put there.
        if (row_data.imperativeSingular != null)
        {
            rowholder.secondPersSgView.setText(row_data.imperativeSingular);
        }

        if (row_data.imperativePlural != null)
        {
            rowholder.secondPersPlView.setText(row_data.imperativePlural);
        }

        return row;
    }
}
