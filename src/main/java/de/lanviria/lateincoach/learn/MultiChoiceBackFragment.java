/*
 * Builds the multiple-choice side of a card and grades the answer. onCreateView picks the
 * direction from ABFRAGE_SPRACHE and puts the right solution and the wrong meanings FALSCH1 and
 * FALSCH2 into three option views at a random position. It also prepares the hidden solution area
 * with the Latin word, translation and grammar line. Each option's Choice listener calls
 * showResult with a fixed id; showResult compares the chosen text with rightSolution, colours the
 * result line and reveals the solution and next button. Like CardBackFragment, this fragment sets
 * the shared header label and forms-table link of SpezialCardFlipActivity.
 */
package de.lanviria.lateincoach.learn;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.lanviria.lateincoach.model.Vokabel;
import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.GrammarLabels;

import java.util.Locale;
import java.util.Random;

public class MultiChoiceBackFragment extends Fragment {

    /**
     * The three answer options; they are assigned in onCreateView, so showResult only works after
     * the view was built.
     */
    TextView radio1 = null;
    TextView radio2 = null;
    TextView radio3 = null;
    TextView result = null;

    /**
     * Prompt word and the line above it that states the direction of the question.
     */
    TextView vokFrage = null;
    TextView topLabel = null;
    /**
     * Hidden in onCreateView and shown by showResult after an answer.
     */
    LinearLayout loesungsLayout = null;

    View rootView = null;

    /**
     * Text of the correct option, set in onCreateView; showResult counts a choice right only when
     * its text equals this string.
     */
    String rightSolution = null;

    /**
     * Solution views, named like local Strings in onCreateView, which is why that method reaches
     * them through this.
     */
    TextView latein = null;
    TextView deutsch = null;
    TextView add = null;
    Button nextBtn = null;


    /**
     * Auswertung der Multiple-Choice Antwort
     *
     * @param radioID welcher Radio-Button angeklickt wurde
     */
    final void showResult(String radioID) {
        // check language
        String language_code = Locale.getDefault().getLanguage();

        // click on radio deactivates all radio buttons
        radio1.setEnabled(false);
        // After the first choice all three options are disabled, so a card is graded once.
        radio2.setEnabled(false);
        radio3.setEnabled(false);

        // Lösung einblenden
        latein.setVisibility(View.VISIBLE);
        deutsch.setVisibility(View.VISIBLE);
        // The grammar line shows only when onCreateView put non-empty text into it.
        if(add.getText() != null && add.getText().toString().length() > 0)
            add.setVisibility(View.VISIBLE);
        else
            add.setVisibility(View.GONE);
        nextBtn.setVisibility(View.VISIBLE);

        // check which radio is chosen
        String selection;
        // Any id other than "1" or "2" reads the third option.
        if (radioID.equals("1")) {
            selection = radio1.getText().toString();
        } else if (radioID.equals("2")) {
            selection = radio2.getText().toString();
        } else {
            selection = radio3.getText().toString();
        }

        // compare with correct solution
        if (selection.equals(rightSolution)) {
            // Matching is by text: if a wrong meaning has the same text as the solution, choosing
            // it also counts as right. A null rightSolution makes every choice wrong.
            if (language_code.equals("de")) {
                result.setText("Super, das war richtig!");
            } else {
                result.setText("Super, that was right!");
            }
            result.setTextColor(Color.WHITE);
            result.setBackgroundColor(0xFF4FBB9B);

            // Lösung zeigen
            loesungsLayout.setVisibility(View.VISIBLE);

            // add Tag for handle right or wrong
            nextBtn.setTag("Richtig");
        }
        // wrong answer
        else {
            // The wrong branch mirrors the right one, with its own text and colour and the tag
            // "Falsch" instead of "Richtig" on the next button.
            if (language_code.equals("de")) {
                result.setText("Das war leider falsch!");
            } else {
                result.setText("Unfortunately that was wrong!");
            }
            result.setTextColor(Color.WHITE);
            result.setBackgroundColor(0xFFD94F35);

            // Lösung zeigen
            loesungsLayout.setVisibility(View.VISIBLE);

            // add Tag for handle right or wrong
            nextBtn.setTag("Falsch");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching; the framework adds the returned view to container.
        rootView = inflater.inflate(R.layout.learn_fragment_card_back_multi, container, false);

        // Lösungslayout laden und ausblenden:
        loesungsLayout = (LinearLayout) rootView.findViewById(R.id.loesungLayout);
        loesungsLayout.setVisibility(View.GONE);

        // label header
        SpezialCardFlipActivity.headerLabel.setText("Lösung");
        // Overwritten further down with the card position.
        topLabel = (TextView) rootView.findViewById(R.id.multiFrageheader);

        // make question visible
        vokFrage = (TextView) rootView.findViewById(R.id.multiVokabelfrage);
        vokFrage.setVisibility(View.VISIBLE);

        // make radio button visible
        radio1 = (TextView) rootView.findViewById(R.id.multiRadio1);
        radio1.setVisibility(View.VISIBLE);
        radio2 = (TextView) rootView.findViewById(R.id.multiRadio2);
        radio2.setVisibility(View.VISIBLE);
        radio3 = (TextView) rootView.findViewById(R.id.multiRadio3);
        radio3.setVisibility(View.VISIBLE);

        // add onClickListener
        radio1.setOnClickListener(new ChoiceOneListener(this));
        // Each listener passes its own fixed option id to showResult.
        radio2.setOnClickListener(new ChoiceTwoListener(this));
        radio3.setOnClickListener(new ChoiceThreeListener(this));

        // make invisible for this mode
        result = (TextView) rootView.findViewById(R.id.multi_vokabelabfrage_ergebnis);
        nextBtn = (Button) rootView.findViewById(R.id.multi_vokabelabfrage_nextBtn);
        // Next button and solution views stay hidden until showResult reveals them.
        nextBtn.setVisibility(View.GONE);

        // initialize latein, deutsch TextViews
        latein = (TextView) rootView.findViewById(R.id.multiKarteLatein);
        latein.setVisibility(View.GONE);
        deutsch = (TextView) rootView.findViewById(R.id.multiKarteDeutsch);
        deutsch.setVisibility(View.GONE);
        add = (TextView) rootView.findViewById(R.id.multiKarteAdd);
        add.setVisibility(View.GONE);

        //*****************************************
        // get remaining false meanings:
        Bundle bundle = getArguments();
        // A missing wrong meaning comes back null and later shows as an empty option.
        String falsch1 = bundle.getString("FALSCH1");
        String falsch2 = bundle.getString("FALSCH2");

        // get language
        String alsoLanguage = bundle.getString("ABFRAGE_SPRACHE");

        // get latin, german translation, ...
        String latein = bundle.getString("LATEIN");
        // These local Strings hide the TextView fields of the same names, so the method reaches
        // those fields through this.
        String deutsch = bundle.getString("DEUTSCH");
        String english = bundle.getString("ENGLISH");
        String translation = bundle.getString("CUSTOM_TRANSLATION");

        // bestimme Position der Lösung
        Random rand = new Random();
        // pos is 0, 1 or 2 and picks the option that gets the right solution.
        int pos = rand.nextInt(3);

        // check language
        String language_code = Locale.getDefault().getLanguage();

        // Frage ist für Deutsch
        if (alsoLanguage != null && (alsoLanguage.equals("DE") || alsoLanguage.equals("EN"))) {
            // Antwort ist die lateinische Vokabeln
            rightSolution = latein;

            // Frage stellen
            if (language_code.equals("de")) {
                topLabel.setText("Wähle das lateinische Wort für:");
            } else {
                topLabel.setText("Choose the right latin word for:");
            }

            // With ABFRAGE_SPRACHE DE or EN the prompt is the translation and the answer is the
            // Latin word. A non-empty custom translation takes precedence over the German or
            // English text, which is chosen by device language.
            if (language_code.equals("de")) {
                if (translation != null && translation.length() > 0) {
                    vokFrage.setText(translation);
                } else {
                    vokFrage.setText(deutsch);
                }
            } else {
                if (translation != null && translation.length() > 0) {
                    vokFrage.setText(translation);
                } else {
                    vokFrage.setText(english);
                }
            }
        }
        // Frage ist für Latein
        else {
            // Frage stellen
            if (language_code.equals("de")) {
                topLabel.setText("Welche deutsche Bedeutung ist richtig?");
            } else {
                topLabel.setText("Choose the correct translation for:");
            }
            // Antwort ist die deutsche Übersetzungen
            if (language_code.equals("de")) {
                // In the other direction the prompt is the Latin word and rightSolution is the
                // translation, picked with the same precedence as above.
                if (translation != null && translation.length() > 0) {
                    rightSolution = translation;
                } else {
                    rightSolution = deutsch;
                }
            } else {
                if (translation != null && translation.length() > 0) {
                    rightSolution = translation;
                } else {
                    rightSolution = english;
                }
            }
            vokFrage.setText(latein);
        }

        // E.g. pos 1 gives FALSCH1, solution, FALSCH2 from top to bottom; the wrong meanings
        // always keep that order around the solution.
        if (pos == 0) {
            radio1.setText(rightSolution);
            if (falsch1 != null) {
                radio2.setText(falsch1);
            } else {
                // An empty option can still be chosen; showResult then compares "" with
                // rightSolution.
                radio2.setText("");
            }
            if (falsch2 != null) {
                radio3.setText(falsch2);
            } else {
                radio3.setText("");
            }
        } else if (pos == 1) {
            if (falsch1 != null) {
                radio1.setText(falsch1);
            } else {
                radio1.setText("");
            }
            radio2.setText(rightSolution);
            if (falsch2 != null) {
                radio3.setText(falsch2);
            } else {
                radio3.setText("");
            }
        } else {
            if (falsch1 != null) {
                radio1.setText(falsch1);
            } else {
                radio1.setText("");
            }
            if (falsch2 != null) {
                radio2.setText(falsch2);
            } else {
                radio2.setText("");
            }
            radio3.setText(rightSolution);
        }

        // ----------- set Unit and card index -------------
        boolean eigeneVok = bundle.getBoolean("EIGENE_VOK");
        // Extras for the grammar line, read the same way as in CardBackFragment.
        String wortart = bundle.getString("WORTART");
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

        // Index anzeigen
        int indexCard = bundle.getInt("INDEX");
        int unitSize = bundle.getInt("UNIT_SIZE");
        // E.g. INDEX 2 and UNIT_SIZE 15 give "2/15", replacing the "Lösung" label.
        SpezialCardFlipActivity.headerLabel.setText(indexCard + "/" + unitSize);

        // grammatischer Check
        if (bundle != null) {
            // The link shows only for built-in W0, W1 and W2 entries; CardFrontFragment hides it
            // again for the next question.
            if (!eigeneVok && (wortart.equals("W0") || wortart.equals("W1") || wortart.equals("W2"))) {
                SpezialCardFlipActivity.formenTabelleLink.setVisibility(View.VISIBLE);
            } else {
                SpezialCardFlipActivity.formenTabelleLink.setVisibility(View.GONE);
            }
        }
        //----------------------------------------------------------------------------

        if (bundle != null) {
            this.latein.setText(latein);

            // A non-empty custom translation is shown as HTML via Vokabel.ownTranslationHtml and
            // Html.fromHtml.
            if (translation != null && translation.length() > 0) {
                this.deutsch.setText(Html.fromHtml(Vokabel.ownTranslationHtml(translation)));
            } else {
                if (language_code.equals("de")) {
                    this.deutsch.setText(deutsch);
                } else {
                    this.deutsch.setText(english);
                }
            }

            StringBuffer bf = new StringBuffer();


            // Same grammar lines as CardBackFragment, but with GrammarLabels.getLabel for every
            // code. E.g. built-in W0 with genitive G, genus g and label L gives "G,[g], L".
            if (wortart.equals("W0")) {
                if (eigeneVok) {
                    // The text "null" in ADJ_FORMEN is treated like a missing value.
                    if (adjFormen != null && !adjFormen.equals("null") && !adjFormen.equals("")) {
                        bf.append(adjFormen).append(",[").append(GrammarLabels.getLabel(genus)).append("], ")
                                .append("; ");
                        bf.append(GrammarLabels.getLabel(deklTyp));
                    } else {
                        bf.append(GrammarLabels.getLabel(deklTyp));
                    }
                } else {
                    bf.append(genitivSg).append(",[").append(genus).append("], ")
                            .append(GrammarLabels.getLabel(deklTyp));
                }

            } else if (wortart.equals("W1")) {
                if (eigeneVok) {
                    if (adjFormen != null && !adjFormen.equals("null") && !adjFormen.equals("")) {
                        bf.append(adjFormen).append("; ");
                        bf.append(GrammarLabels.getLabel(konjTyp));
                    } else {
                        bf.append(GrammarLabels.getLabel(konjTyp));
                    }
                } else {
                    // Built-in W1 yields "L: <P>, <F>, <X>" from the label and the three stored
                    // forms.
                    bf.append(GrammarLabels.getLabel(konjTyp) + ": ")
                            .append("<" + praesFirst).append(">, <").append(perfektFirst).append(">, <")
                            .append(ppp + ">");
                }

            } else if (wortart.equals("W2")) {
                if (eigeneVok) {
                    if (adjFormen != null && !adjFormen.equals("null") && !adjFormen.equals("")) {
                        bf.append(adjFormen).append("; (");
                        bf.append(GrammarLabels.getLabel(deklTyp)).append(")");
                    }
                    else {
                        bf.append("(").append(GrammarLabels.getLabel(deklTyp)).append(")");
                    }
                } else {
                    // Built-in W2 gives "A; (L)" from the stored forms A and the declension label.
                    bf.append(adjFormen).append("; (").append(GrammarLabels.getLabel(deklTyp)).append(")");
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
                // The null test looks at transAdd for both languages; with transAdd null nothing
                // is appended, even for English.
                if(transAdd != null) {
                    if(language_code.equals("de"))
                        bf.append(transAdd);
                    else
                        bf.append(transAddEN);
                }
            }
            // An empty buffer leaves the grammar line empty, and showResult then keeps it hidden.
            if (bf.length() > 0) {
                add.setText(bf.toString());
            } else {
                add.setText("");
            }

            // Formentabelle einblenden:
            SpezialCardFlipActivity.formenTabelleLink.setOnClickListener(new MultiFormenTabellenListener(this, vokID, unitID, unitName));

        }


        // The forms-table link listener was just replaced, so it now opens the table for this
        // card.
        return rootView;

    }

}
