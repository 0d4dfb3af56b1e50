/*
 * Rebuilds the dialog's mode spinner whenever a tense is chosen. The choices come from one of two
 * lists on the dialog: future codes for "T5" and "T6", verb form codes for every other tense. When
 * a list has exactly one entry, that entry goes straight into the dialog's pendingText and the
 * mode spinner is hidden.
 */
package de.lanviria.lateincoach.grammatik;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Spinner;

import de.lanviria.lateincoach.contol.FormattedArrayAdapter;

import java.util.ArrayList;

class SpinnerSelectionListener implements OnItemSelectedListener {
	final GrammatikFormDialog fragment;
	SpinnerSelectionListener(GrammatikFormDialog theFragment){fragment = theFragment;}
	/**
	 * Only reacts when the parent view passed in is a Spinner. The selected item is cast to String
	 * and dereferenced, so a null selection throws.
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		if (parent instanceof Spinner) {
			final Spinner tenseSpinner = (Spinner)parent;
			String tense = (String)tenseSpinner.getSelectedItem();
			
			if (tense.equals("T5") || tense.equals("T6")) {
				final ArrayList<String> futureCodes = fragment.getKnownFutureCodes();
				
				// If there is exactly one future code, the adapter is not refilled, so the hidden
				// spinner keeps its earlier entries. With zero codes, the adapter is cleared and
				// the spinner stays visible.
				if (futureCodes.size() == 1) {
					fragment.pendingText = futureCodes.get(0);
					fragment.modusSpinner.setVisibility(View.GONE);
				} else {
					final FormattedArrayAdapter modusAdapter = (FormattedArrayAdapter)fragment.modusSpinner.getAdapter();
					modusAdapter.clear();
					modusAdapter.addAll(futureCodes);
					modusAdapter.notifyDataSetChanged();
					fragment.modusSpinner.setVisibility(View.VISIBLE);
				}
			} else { 
				final FormattedArrayAdapter adapter = (FormattedArrayAdapter)fragment.modusSpinner.getAdapter();
				final ArrayList<String> codes = fragment.getKnownVerbFormCodes();
				adapter.clear();
				adapter.addAll(codes);
				adapter.notifyDataSetChanged();
				// check, whether there is only one modus
				if (adapter.getCount() == 1) {
					fragment.modusSpinner.setVisibility(View.GONE);
					fragment.pendingText = codes.get(0);
				} else {
					fragment.modusSpinner.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	public void onNothingSelected(AdapterView<?> parent) {}
}
