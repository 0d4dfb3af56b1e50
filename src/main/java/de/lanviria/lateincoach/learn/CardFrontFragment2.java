/*
 * Builds the question side of a flash card from its arguments. It shows the Latin word, hides the
 * description line and writes the card position into CardFlipActivity's shared header. It also
 * hides the shared forms-table link, which only the back side may show again.
 */
package de.lanviria.lateincoach.learn;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.lanviria.lateincoach.R;

/**
 * A fragment representing the front of the card.
 */
public class CardFrontFragment2 extends Fragment {

	/**
	 * Reassigned on every onCreateView, so both fields refer to the views of the most recent
	 * inflation.
	 */
	TextView frontQuestion = null;
	TextView frontDescription = null;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.learn_fragment_card_front, container, false);
        
		frontQuestion = (TextView) rootView.findViewById(R.id.karteVorneFrage);
		frontDescription = (TextView) rootView.findViewById(R.id.karteVorneDesc);
		
		// Text ersetzen
		Bundle params = getArguments();
		if (params != null){
			int index = params.getInt("INDEX");
			int unitSize = params.getInt("UNIT_SIZE");
			// Position is written as index/size, e.g. INDEX 3 and UNIT_SIZE 20 give "3/20"; a
			// missing key reads as 0.
			CardFlipActivity.headerLabel.setText(index+"/"+unitSize);
			String vokellatein = params.getString("VOK_LATEIN");
			frontQuestion.setText(vokellatein);
			frontDescription.setVisibility(View.GONE);
		}
		
		// keine Tabelle
		CardFlipActivity.tableLink.setVisibility(View.GONE);
        return rootView;
    }
	
}
