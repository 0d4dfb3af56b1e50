/*
 * Shows the summary at the end of a write quiz. It shows the total, known and unknown counts,
 * passed in as ready-made strings under gesamt, gewusst and nichtgewusst, with German or English
 * labels. It also sets WriteCardFlipActivity's shared header to "Ergebnis" and makes the save
 * button and both count lines visible.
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

public class ResultFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.learn_fragment_abfrageergebnis, container, false);
        
		TextView anzahlVokText = (TextView) rootView.findViewById(R.id.ergebnisAnzahlVok);
		TextView anzahlGewusstText = (TextView) rootView.findViewById(R.id.ergebnisAnzahlGewusst);
		TextView anzahlNichtGewusstText = (TextView) rootView.findViewById(R.id.ergebnisAnzahlNichtGewusst);
		Button ergebnisSpeichern = (Button) rootView.findViewById(R.id.ergebnisSpeichern);
		
		WriteCardFlipActivity.headerLabel.setText("Ergebnis");
		
		// Text ersetzen
		Bundle args = getArguments();
		String sprache = Locale.getDefault().getLanguage();
		
		// Without arguments the layout is returned as inflated, so the save button and count lines
		// keep the visibility the layout gives them.
		if (args != null){
			String anzahlGewusst = args.getString("gewusst");
			String anzahlNichtGewusst = args.getString("nichtgewusst");
			// The counts are concatenated as given, e.g. gesamt "20" gives "Asked words: 20"; a
			// missing key is printed as "null".
			String anzahlGesamt = args.getString("gesamt");
			
			// Only a language code of exactly "de" gets German labels; every other language falls
			// back to English.
			if (sprache.equals("de")){
				anzahlVokText.setText("Abgefragt gesamt: "+anzahlGesamt);
				String gewusstStr = "davon gewußt: "+anzahlGewusst;
				String nichtgewusstStr = "davon nicht gewußt: "+anzahlNichtGewusst;
				anzahlGewusstText.setText(gewusstStr);
				anzahlNichtGewusstText.setText(nichtgewusstStr);
			} else {
				anzahlVokText.setText("Asked words: "+anzahlGesamt);
				String gewusstStr = "known: "+anzahlGewusst;
				String nichtgewusstStr = "unknown: "+anzahlNichtGewusst;
				anzahlGewusstText.setText(gewusstStr);
				anzahlNichtGewusstText.setText(nichtgewusstStr);
			}
			
			ergebnisSpeichern.setVisibility(View.VISIBLE);
			anzahlGewusstText.setVisibility(View.VISIBLE);
			anzahlNichtGewusstText.setVisibility(View.VISIBLE);
		}
        return rootView;
    }
	
}
