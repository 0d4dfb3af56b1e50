/*
 * Builds the answer side of a flash card from the fragment arguments: the Latin word, a
 * translation, one line of grammar details chosen by the word-type code in WORTART, and an
 * optional remark. It also drives views held statically by CardFlipActivity. It sets the shared
 * header to "Lösung", shows or hides the forms-table link, and points that link at this card's
 * vocabulary entry. A user-defined translation takes precedence over the stock one. Otherwise the
 * device language picks between the German and English texts.
 */
package de.lanviria.lateincoach.learn;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.lanviria.lateincoach.model.Vokabel;
import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.GrammarLabels;

import java.util.Locale;

/**
 * A fragment representing the back of the card.
 */
public class CardBackFragment2 extends Fragment {


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.learn_fragment_card_back, container, false);
        
		CardFlipActivity.headerLabel.setText("Lösung");
		
		// Text ersetzen
		Bundle params = getArguments();
		
		TextView karteLatein = (TextView) rootView.findViewById(R.id.karteLatein);
		TextView karteDeutsch = (TextView) rootView.findViewById(R.id.karteDeutsch);
		TextView karteAdd = (TextView) rootView.findViewById(R.id.karteAdd);
		TextView karteBemerkung = (TextView) rootView.findViewById(R.id.karteBemerkung);
		boolean eigeneVok = params.getBoolean("EIGENE_VOK");
		String wortart = params.getString("WORTART");
		String latein = params.getString("LATEIN");
		String customDeutsch = params.getString("CUSTOM_TRANSLATION");
		String deutsch = params.getString("DEUTSCH");
		String englisch = params.getString("ENGLISH");
		String adjFormen = params.getString("ADJ_FORMEN");
		String genus = params.getString("GENUS");
		String deklTyp = params.getString("DEKL_TYP");
		String genitiv = params.getString("GENITIV_SG");
		String konjTyp = params.getString("KONJ_TYP");
		String praF = params.getString("PRAES_FIRST");
		String perF = params.getString("PERFEKT_FIRST");
		String ppfP = params.getString("PPP");
		String vokId = params.getString("VOKABEL_ID");
		String vokBem = params.getString("TRANS_ADD");
		String vokBemE = params.getString("TRANS_ADD_EN");
		String lektionId = params.getString("UNIT_ID");
		String lektionName = params.getString("UNIT_NAME");
		
		// Only a language code of exactly "de" selects the German texts below; every other
		// language uses the English ones.
		String sprache = Locale.getDefault().getLanguage();
		
		// Tabelle aktivieren, wenn Vokabel eine Tabelle hat
		if (params != null){
			// User-defined vocabulary never gets the forms-table link; stock entries get it only
			// for the word types W0, W1 and W2.
			if (eigeneVok == true){
				// keine Tabelle
				CardFlipActivity.tableLink.setVisibility(View.GONE);
			} else if (wortart.equals("W0") || wortart.equals("W1") || wortart.equals("W2"))
				CardFlipActivity.tableLink.setVisibility(View.VISIBLE);
			else 
				CardFlipActivity.tableLink.setVisibility(View.GONE);
		}
		
		if (params != null){
			karteLatein.setText(latein);
			// CUSTOM_TRANSLATION is set only for a user translation, so a non-null value skips the
			// language choice entirely.
			if (customDeutsch != null){
				// hier die Markierungen durch HTML ersetzen
				// Wort*, Wort2* dann fett und ohne *
				// Html.fromHtml turns the <strong> tags into bold text.
				karteDeutsch.setText(Html.fromHtml(Vokabel.ownTranslationHtml(customDeutsch)));
			} else {
				if (sprache.equals("de")){
					karteDeutsch.setText(deutsch);
				} else {
					karteDeutsch.setText(englisch);
				}
			}
			// Collects the grammar line shown in karteAdd; each word-type branch below appends its
			// own format, and types not listed leave it empty.
			StringBuffer optional = new StringBuffer();
			// For stock nouns the line is genitive, gender in brackets, then the declension label,
			// e.g. genitiv "servi" and genus "m" give "servi,[m], " followed by the describeCode
			// text for deklTyp.
			if (wortart.equals("W0")){
				// Nomen
				if (eigeneVok == true){
					// Adjektivische Nomen anders darstellen, wenn vorhanden
					if (adjFormen != null && !adjFormen.equals("null") && !adjFormen.equals("")){
						// ADJ_FORMEN can arrive as null, as the literal text "null" or empty, and
						// all three are treated as absent; gender uses the short label form here.
						optional.append(adjFormen).append(",[").append(GrammarLabels.describeCodeShort(genus)).append("], ").append("; ");
					}
					optional.append(GrammarLabels.describeCode(deklTyp));
				} else
				
					optional.append(genitiv).append(",[").append(genus).append("], ").append(GrammarLabels.describeCode(deklTyp));
			} else if (wortart.equals("W1")){
				// Verben
				
				if (eigeneVok == true){
					// Adjektivische Verben anders darstellen, wenn vorhanden
					if (adjFormen != null && !adjFormen.equals("null") && !adjFormen.equals("")){
						optional.append(adjFormen).append("; ");
					}
					// For stock verbs the else branch writes the conjugation label and three forms
					// in angle brackets, e.g. "label: <laudo>, <laudavi>, <laudatum>".
					optional.append(GrammarLabels.describeCode(konjTyp));
				} else
					
					// normale Formenreihenfolge
					optional.append(GrammarLabels.describeCode(konjTyp) + ": ").append("<"+praF).append(">, <").append(perF).append(">, <").append(ppfP+">");
			} else if (wortart.equals("W2")){
				// Adjektiv
				if (eigeneVok == true){
					// Adjektivformen anders darstellen, wenn vorhanden
					if (adjFormen != null && !adjFormen.equals("null") && !adjFormen.equals("")){
						optional.append(adjFormen).append("; ");
					}
					// User adjectives wrap the declension label in parentheses after any stored
					// forms; stock adjectives append ADJ_FORMEN unchecked, followed by the same
					// parenthesised label.
					optional.append("(").append(GrammarLabels.describeCode(deklTyp)).append(")");
				} else
					optional.append(adjFormen).append("; (").append(GrammarLabels.describeCode(deklTyp)).append(")");
					
			} else if (wortart.equals("W4")){
				// feste Verbindung
				if (eigeneVok == true){
					// Adjektivische Feste Ausdrücke anders darstellen, wenn vorhanden
					if (adjFormen != null && !adjFormen.equals("null") && !adjFormen.equals("")){
						// For W4 only user entries add anything, and only their stored forms, with
						// no grammar label.
						optional.append(adjFormen);
					}
				}
			} else if (wortart.equals("W3")){
				// Feste Aussdrücke
				if (sprache.equals("de")){
					// W3 entries reuse the remark in the UI language as their grammar line, so the
					// same text can also appear in karteBemerkung below.
					if (vokBem != null)
						optional.append(vokBem);
				} else {
					if (vokBemE != null)
						optional.append(vokBemE);
				}
			}
			
			// An empty line is set explicitly so that no text left from the layout remains
			// visible.
			if (optional.length() > 0)
				karteAdd.setText(optional.toString());
			else {
				// leerer Platzhalter
				karteAdd.setText("");
			}
			
			// Visibility depends on the remark in the UI language: hidden when null, "null" or at
			// most one character.
			String bem = sprache.equals("de") ? vokBem : vokBemE;
			// A remark such as "-" (one character) is hidden just like a missing one.
			if (bem == null || bem.equals("null") || bem.length() <= 1){
				karteBemerkung.setVisibility(View.GONE);
			} else {
				if (sprache.equals("de")){
					karteBemerkung.setVisibility(View.VISIBLE);
					karteBemerkung.setText(vokBem);
				} else {
					
					karteBemerkung.setVisibility(View.VISIBLE);
					karteBemerkung.setText(vokBemE);
				}
			}
			// The shared link gets a new listener each time a back side is built, so it always
			// opens the forms table for the card shown last.
			CardFlipActivity.tableLink.setOnClickListener( new FormenTabellenClickListener(this, vokId, lektionId, lektionName));
		}
		
        return rootView;
    }
	
}
