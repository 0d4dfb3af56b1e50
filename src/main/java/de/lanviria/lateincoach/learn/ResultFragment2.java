/*
 * Shows the totals of a finished quiz. It inflates the result layout, sets the header, writes the
 * asked, known and unknown counts in German or English depending on the device language, and makes
 * the save button visible. It writes to CardFlipActivity's static headerLabel and tableLink views,
 * so that activity must have set them before this view is created.
 */
package de.lanviria.lateincoach.learn;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.lanviria.lateincoach.R;

import java.util.Locale;

public class ResultFragment2 extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.learn_fragment_abfrageergebnis, container,false);
		
		// Hide table link
		CardFlipActivity.tableLink.setVisibility(View.GONE);

		// Find references for views
		TextView anzahlV = (TextView)view.findViewById(R.id.ergebnisAnzahlVok);
		TextView anzahlG = (TextView)view.findViewById(R.id.ergebnisAnzahlGewusst);
		TextView anzahlNG = (TextView)view.findViewById(R.id.ergebnisAnzahlNichtGewusst);	
		Button speichern = (Button)view.findViewById(R.id.ergebnisSpeichern);

		// Set header
		String aktSpr = Locale.getDefault().getLanguage();
		// Only a device language of exactly de gets German text; every other locale gets English.
		if (aktSpr.equals("de")){
			CardFlipActivity.headerLabel.setText("Ergebnis");
		} else {
			CardFlipActivity.headerLabel.setText("Result");		
		}

		// Read arguments and update UI
		Bundle b = getArguments();
		// The counts arrive as strings under gewusst, nichtgewusst and gesamt. Without arguments
		// the labels keep their layout text and the save button keeps its layout visibility.
		if (b!=null){
			String anzahlgewusst = b.getString("gewusst");
			String anzahlnichtgewußt = b.getString("nichtgewusst");
			// The values are shown as passed and are not checked against each other; a missing key
			// yields null, which string concatenation prints as null.
			String anzahlgesamt = b.getString("gesamt");

			// User interface:
			if (aktSpr.equals("de")){
				anzahlV.setText("Abgefragt gesamt: "+ anzahlgesamt);
				String gewusst = "davon gewußt: "+anzahlgewusst;
				String nichtgewusst = "davon nicht gewußt: "+anzahlnichtgewußt;
				anzahlG.setText(gewusst);
				anzahlNG.setText(nichtgewusst );
			} else {
				anzahlV.setText("Asked words: "+ anzahlgesamt);
				String gewusst = "known: "+ anzahlgewusst;
				String nichtgewusst = "unknown: "+ anzahlnichtgewußt;
				anzahlG.setText(gewusst);
				anzahlNG.setText(nichtgewusst);
			}

			// Allow result to be saved
			speichern.setVisibility(Button.VISIBLE);
		}

		return view;
	}
}
