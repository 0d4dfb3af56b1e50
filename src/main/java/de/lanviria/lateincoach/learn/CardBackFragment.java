/*
 * Builds the answer side of a flash card from the fragment's argument bundle: the Latin word, its
 * translation, a grammar line and an optional remark, plus the buttons for rating the answer. It
 * writes to the static headerLabel and formenTabelleLink views of SpezialCardFlipActivity.
 * CardFrontFragment and MultiChoiceBackFragment change those views too, so whichever fragment
 * builds its view last decides their text and visibility. A click on the forms-table link goes to
 * a FormenTabellenListener created here with the card's word id, unit id and unit name.
 */
package de.lanviria.lateincoach.learn;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.lanviria.lateincoach.model.Vokabel;
import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.GrammarLabels;

import java.util.Locale;

/**
 * Die Rückseite der Kartenabfrage mit Anzeige der Lösung und Rückmeldung, ob die
 * Vokabel gewusst oder nicht gewusst wurde.
 *
 */
public class CardBackFragment extends Fragment {

    /**
     * Reads every extra straight from getArguments, so the caller must set the arguments.
     * ABFRAGE_TYP and WORTART must also be non-null, because equals is called on them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.learn_fragment_card_back, container, false);

        // check language
        String language_code = Locale.getDefault().getLanguage();
        // Only the device language code "de" gives German labels; every other language gets the
        // English text.
        if (language_code.equals("de")) {
            SpezialCardFlipActivity.headerLabel.setText("Lösung");
        } else {
            SpezialCardFlipActivity.headerLabel.setText("Result");
        }

        // ***** Variablen laden
        TextView karteLatein = (TextView) rootView.findViewById(R.id.karteLatein);
        TextView karteDeutsch = (TextView) rootView.findViewById(R.id.karteDeutsch);
        TextView karteAdd = (TextView) rootView.findViewById(R.id.karteAdd);
        TextView karteBemerkung = (TextView) rootView.findViewById(R.id.karteBemerkung);

        Button neinBtn = (Button) rootView.findViewById(R.id.karteNeinBtn);
        Button jaBtn = (Button) rootView.findViewById(R.id.karteJaBtn);

        // Daten holen
        Bundle bundle = getArguments();
        // Strings missing from the bundle come back as null; the grammar code below treats the
        // text "null" in ADJ_FORMEN the same way.
        boolean eigeneVok = bundle.getBoolean("EIGENE_VOK");
        String wortart = bundle.getString("WORTART");
        String latein = bundle.getString("LATEIN");
        String translation = bundle.getString("CUSTOM_TRANSLATION");
        String deutsch = bundle.getString("DEUTSCH");
        String english = bundle.getString("ENGLISH");
        String adjFormen = bundle.getString("ADJ_FORMEN");
        String genus = bundle.getString("GENUS");
        String deklTyp = bundle.getString("DEKL_TYP");
        String genitivSg = bundle.getString("GENITIV_SG");
        String konjTyp = bundle.getString("KONJ_TYP");
        String praesFirst = bundle.getString("PRAES_FIRST");
        String perfektFirst = bundle.getString("PERFEKT_FIRST");
        String ppp = bundle.getString("PPP");
        String vokID = bundle.getString("VOKABEL_ID");
        String transAdd = bundle.getString("TRANS_ADD");
        String transAddEN = bundle.getString("TRANS_ADD_EN");
        String unitID = bundle.getString("UNIT_ID");
        String unitName = bundle.getString("UNIT_NAME");

        // Modus ANSEHEN
        String abfrageTyp = bundle.getString("ABFRAGE_TYP");
        // In ANSEHEN mode the card is only viewed, so the no button disappears and the yes button
        // moves on; in every other mode both rating buttons show.
        if (abfrageTyp.equals("ANSEHEN")) {
            neinBtn.setVisibility(View.GONE);
            if (language_code.equals("de")) {
                jaBtn.setText("Nächste Vokabel");
            } else {
                jaBtn.setText("Next word");
            }
            // Index anzeigen
            int indexCard = bundle.getInt("INDEX");
            int unitSize = bundle.getInt("UNIT_SIZE");
            // The header shows the card position, e.g. INDEX 3 and UNIT_SIZE 20 give "3/20",
            // replacing the label set above.
            SpezialCardFlipActivity.headerLabel.setText(indexCard + "/" + unitSize);
        } else {
            neinBtn.setVisibility(View.VISIBLE);
            if (language_code.equals("de")) {
                jaBtn.setText("Ja gewußt");
            } else {
                jaBtn.setText("Yes, I know");
            }
            SpezialCardFlipActivity.headerLabel.setText(language_code.equals("de") ? "Lösung" : "Result");
        }

        // grammatischer Check
        if (bundle != null) {
            // The forms-table link appears only for built-in entries of word type W0, W1 or W2;
            // own entries never get it.
            if (!eigeneVok && (wortart.equals("W0") || wortart.equals("W1") || wortart.equals("W2"))) {
                SpezialCardFlipActivity.formenTabelleLink.setVisibility(View.VISIBLE);
            } else {
                SpezialCardFlipActivity.formenTabelleLink.setVisibility(View.GONE);
            }
        }

        if (bundle != null) {
            karteLatein.setText(latein);

            // A custom translation wins whenever it is non-null, even when empty, and is rendered
            // as HTML through Vokabel.ownTranslationHtml and Html.fromHtml.
            if (translation != null) {
                karteDeutsch.setText(Html.fromHtml(Vokabel.ownTranslationHtml(translation)));
            } else {
                if (language_code.equals("de")) {
                    karteDeutsch.setText(deutsch);
                } else {
                    karteDeutsch.setText(english);
                }
            }

            StringBuffer bf = new StringBuffer();

            // Builds the grammar line per word type. For an own W0 entry with forms A, the line
            // reads "A,[s], ; L", where s is the short genus label and L the declension label.
            if (wortart.equals("W0")) {
                if (eigeneVok) {
                    if (adjFormen != null && !adjFormen.equals("null") && !adjFormen.equals("")) {
                        bf.append(adjFormen).append(",[").append(GrammarLabels.describeCodeShort(genus)).append("], ")
                                .append("; ");
                        bf.append(GrammarLabels.describeCode(deklTyp));
                    } else {
                        bf.append(GrammarLabels.describeCode(deklTyp));
                    }
                } else {
                    // Built-in W0 shows the raw genus code, e.g. genitive G, genus g and label L
                    // give "G,[g], L".
                    bf.append(genitivSg).append(",[").append(genus).append("], ")
                            .append(GrammarLabels.describeCode(deklTyp));
                }

            } else if (wortart.equals("W1")) {
                if (eigeneVok) {
                    if (adjFormen != null && !adjFormen.equals("null") && !adjFormen.equals("")) {
                        bf.append(adjFormen).append("; ");
                        bf.append(GrammarLabels.describeCode(konjTyp));
                    } else {
                        bf.append(GrammarLabels.describeCode(konjTyp));
                    }
                } else {
                    // Built-in W1 yields "L: <P>, <F>, <X>" from the conjugation label L and the
                    // three stored forms P, F and X.
                    bf.append(GrammarLabels.describeCode(konjTyp) + ": ")
                            .append("<" + praesFirst).append(">, <").append(perfektFirst).append(">, <")
                            .append(ppp + ">");
                }

            } else if (wortart.equals("W2")) {
                if (eigeneVok) {
                    if (adjFormen != null && !adjFormen.equals("null") && !adjFormen.equals("")) {
                        bf.append(adjFormen).append("; (");
                        bf.append(GrammarLabels.describeCode(deklTyp)).append(")");
                    }
                    else {
                        bf.append("(").append(GrammarLabels.describeCode(deklTyp)).append(")");
                    }
                } else {
                    // Built-in W2 gives "A; (L)" from the stored forms A and the declension label
                    // L.
                    bf.append(adjFormen).append("; (").append(GrammarLabels.describeCode(deklTyp)).append(")");
                }

            } else if (wortart.equals("W4")) {
                if (eigeneVok) {
                    if (adjFormen != null && !adjFormen.equals("null") && !adjFormen.equals("")) {
                        bf.append(adjFormen);
                    }
                }
            }
            // Zusatzangaben (Wortart W3)
            else if(wortart.equals("W3")) {
                // W3 shows the extra text in the device language; a null text leaves the line
                // empty.
                if(language_code.equals("de")) {
                    if(transAdd != null)
                        bf.append(transAdd);
                } else {
                    if(transAddEN != null)
                        bf.append(transAddEN);
                }
            }
            if (bf.length() > 0) {
                karteAdd.setText(bf.toString());
            } else {
                karteAdd.setText("");
            }

            // zusätzliche Bemerkung
            // The remark in the UI language shows if it has more than one character.
            String bem = language_code.equals("de") ? transAdd : transAddEN;
            // The text "null" counts as absent. For W3 the same text already fills karteAdd, so it
            // then shows in both places.
            if(bem != null && !bem.equals("null") && bem.length() > 1) {
                karteBemerkung.setVisibility(View.VISIBLE);
                karteBemerkung.setText(bem);
            } else {
                karteBemerkung.setVisibility(View.GONE);
            }

            // Formentabelle einblenden:
            SpezialCardFlipActivity.formenTabelleLink.setOnClickListener(new FormenTabellenListener(this, vokID, unitID, unitName));

        }

        // The link listener was just replaced, so a click opens the forms table for this card
        // rather than an earlier one.
        return rootView;

    }

}
