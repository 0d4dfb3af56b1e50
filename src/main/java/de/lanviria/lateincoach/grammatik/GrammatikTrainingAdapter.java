/*
 * Renders each Vokabel of a training list as a numbered row, styled by the item's learning status,
 * with the row text chosen by displayMode. Rows are recycled through a GrammatikListRowHolder kept
 * as the view tag, so findViewById runs only when a row is first inflated.
 */
package de.lanviria.lateincoach.grammatik;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.model.Vokabel;

import java.util.List;

public class GrammatikTrainingAdapter extends ArrayAdapter {

	/**
	 * 0 puts the lemma on top with the display code below; any other value shows the display code
	 * with the meaning or base word below.
	 */
	private int displayMode = -1;
	private Activity activity = null;

	/**
	 * The activity serves as the adapter's context, cast back in getView to get its inflater, and
	 * as the source of string resources.
	 */
	public GrammatikTrainingAdapter(Activity activity, List vokabelNachName, int displayMode) {
		super(activity, R.layout.grammar_training_listrow, vokabelNachName);
        this.activity = activity;
        this.displayMode = displayMode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		GrammatikListRowHolder tempHolder = null;

		// A new row is inflated with a null parent and its three text views are cached in a holder
		// tag; a recycled row reuses that holder.
		if (row == null) {
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			row = inflater.inflate(R.layout.grammar_training_listrow, null);

			tempHolder = new GrammatikListRowHolder();
			tempHolder.formView = (TextView) row.findViewById(R.id.frageNachGrammarForm);
			tempHolder.baseLabelView = (TextView) row
					.findViewById(R.id.vonGrundformLabel);
            tempHolder.numberView = (TextView) row.findViewById(R.id.frageNo);

			row.setTag(tempHolder);

		} else {
			tempHolder = (GrammatikListRowHolder) row.getTag();
		}

		final Vokabel vokabel = (Vokabel) this
				.getItem(position);

        // New items get a light background with larger coloured text; learned and mastered items
        // get a filled green or red background with smaller light text.
        if (vokabel.status == Vokabel.STATUS_NEW) {
            row.setBackgroundColor(0xFFEFEFEF);
            tempHolder.baseLabelView.setTextColor(0xFFAA0000);
            tempHolder.formView.setTextColor(0xFF194270);
            tempHolder.baseLabelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tempHolder.formView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        }
        else if (vokabel.status == Vokabel.STATUS_LEARNED) {
            row.setBackgroundColor(0xFF00AA00);
            tempHolder.baseLabelView.setTextColor(Color.WHITE);
            tempHolder.formView.setTextColor(0xFFEDEDED);
            tempHolder.baseLabelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tempHolder.formView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
        else if (vokabel.status == Vokabel.STATUS_MASTERED) {
            row.setBackgroundColor(0xFFAA0000);
            tempHolder.baseLabelView.setTextColor(Color.WHITE);
            tempHolder.formView.setTextColor(0xFFEDEDED);
            tempHolder.baseLabelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tempHolder.formView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }

        if (displayMode ==  0) {
            if (vokabel.grammarForm != null) {
                // set question form
                tempHolder.formView.setText(vokabel.grammarForm.getLemma());
                // For a new item the code is withheld and the label asks instead whether the
                // learner knows the form.
                if (vokabel.status != Vokabel.STATUS_NEW)
                    tempHolder.baseLabelView
                            .setText(vokabel.grammarForm.getDisplayCode());
                else {
                    String neueForm = activity.getResources()
                            .getString(R.string.kennst_du_diese_form);
                    tempHolder.baseLabelView.setText(neueForm);
                }
            }
			// Numbering is one-based: position 0 shows "1.".
			tempHolder.numberView.setText(String.valueOf(position+1)+".");
        }
        else {
            if (vokabel.grammarForm != null) {
                // set question form
                tempHolder.formView.setText(vokabel.grammarForm.getDisplayCode());
                // Without a stored meaning, the label falls back to "von " followed by the item's
                // nominative.
                if (vokabel.grammarForm.getMeaning() != null)
                    tempHolder.baseLabelView
                            .setText(vokabel.grammarForm.getMeaning());
                else
                    tempHolder.baseLabelView
                            .setText("von " + vokabel.nominative);
            }
			tempHolder.numberView.setText(String.valueOf(position+1)+".");
        }
		return row;
	}
}
