/*
 * Shows the end screen for SpezialCardFlipActivity in one of two forms, chosen by the ABFRAGE_TYP
 * argument. For ANSEHEN it prints a closing message, worded by the modus argument, and hides the
 * save button and both count lines. For any other type it prints the total, known and unknown
 * counts with German or English labels, as ResultFragment does. It also hides the activity's
 * shared forms-table link and sets the shared header to "Ergebnis".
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

public class ViewResultFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.learn_fragment_abfrageergebnis, container, false);
        
		// Tabellen-Link ausblenden
		SpezialCardFlipActivity.formenTabelleLink.setVisibility(View.GONE);
		TextView anzahlVokText = (TextView) rootView.findViewById(R.id.ergebnisAnzahlVok);
		TextView anzahlGewusstText = (TextView) rootView.findViewById(R.id.ergebnisAnzahlGewusst);
		TextView anzahlNichtGewusstText = (TextView) rootView.findViewById(R.id.ergebnisAnzahlNichtGewusst);
		Button ergebnisSpeichern = (Button) rootView.findViewById(R.id.ergebnisSpeichern);
		
		SpezialCardFlipActivity.headerLabel.setText("Ergebnis");
		
		// Text ersetzen
		Bundle args = getArguments();
		String sprache = Locale.getDefault().getLanguage();
		
		// Without arguments neither branch runs, so the count lines and save button keep the
		// visibility the layout gives them.
		if (args != null){
			// ABFRAGE_TYP must be present whenever arguments are passed, because equals is called
			// on it directly; any other value, including a different letter case, takes the
			// counting branch.
			String typ = args.getString("ABFRAGE_TYP");
			if (typ.equals("ANSEHEN")){
				// nur Ansehen
				String gesamt = args.getString("gesamt");
				String modus = args.getString("modus");
				// A missing modus is treated like any value other than ONLY and gets the message
				// about all words.
				if (modus != null && modus.equals("ONLY")){
					if (sprache.equals("de"))
						anzahlVokText.setText("ENDE - Es wurden jeweils nur die bisher NICHT-gewußten Vokabeln der ausgewählten Lektionen gezeigt!");
					else
						anzahlVokText.setText("END - You have learned all in your last test unkown words of selected lessons!");
				} else {
					if (sprache.equals("de"))
						anzahlVokText.setText("ENDE - Es wurden jeweils alle Vokabeln der ausgewählten Lektionen gezeigt!");
					else
						anzahlVokText.setText("END - You have learned all words of selected lessons!");
				}
				// The ANSEHEN branch reads no known or unknown counts, so the save button and
				// count lines are hidden.
				ergebnisSpeichern.setVisibility(View.GONE);
				anzahlGewusstText.setVisibility(View.GONE);
				anzahlNichtGewusstText.setVisibility(View.GONE);
			} else {
				// normale Abfrage
				String anzahlGewusst = args.getString("gewusst");
				String anzahlNichtGewusst = args.getString("nichtgewusst");
				String anzahlGesamt = args.getString("gesamt");
				
				// Only a language code of exactly "de" gets German labels; every other language
				// falls back to English.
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
				
				// Set visible here so the counting branch shows these views even when an earlier
				// state had hidden them.
				ergebnisSpeichern.setVisibility(View.VISIBLE);
				anzahlGewusstText.setVisibility(View.VISIBLE);
				anzahlNichtGewusstText.setVisibility(View.VISIBLE);
			}
		}
        return rootView;
    }
	
}
