/*
 * Shows one vocabulary card of a writing drill and grades what the learner types. onCreateView
 * reads the card from the fragment arguments and derives the expected answers: the German meanings
 * as a lowercase list, and the adjective forms parsed according to the extra note. It then shows
 * only the grammar rows that fit the word type. onStart restores from shared preferences which
 * extra forms are asked, and checkAnswers compares the translation and every enabled, visible
 * form, building error texts and a solution text. The fragment itself is handed to separate
 * listener objects for the checkboxes, the remark text and the check button.
 */
package de.lanviria.lateincoach.learn;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.GrammarLabels;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class LearnWriteCardFragment extends Fragment {

    /**
     * One checkbox per optional form; onStart sets each from its own preference key and enables or
     * disables the matching input to the same value.
     */
    private CheckBox genitivCheckBox = null;
    private CheckBox praesensCheckBox = null;
    private CheckBox perfektCheckBox = null;
    private CheckBox adjFCheckBox = null;
    private CheckBox adjNCheckBox = null;
    private CheckBox genusCheckBox = null;
    private CheckBox pppCheckBox = null;
    private CheckBox konjCheckBox = null;
    private CheckBox deklCheckBox = null;

    private TextView questionView = null;
    private TextView remarkView = null;
    private TextView resultView = null;
    private EditText answerField = null;

    /**
     * Inputs for the extra forms; checkAnswers only grades an input that is enabled and whose row
     * is visible.
     */
    EditText genitivField = null;
    EditText praesensField = null;
    EditText perfektField = null;
    EditText pppField = null;
    EditText adjFField = null;
    EditText adjNField = null;
    Spinner genusSpinner = null;
    Spinner konjSpinner = null;
    Spinner deklSpinner = null;

    /**
     * Rows that onCreateView hides or shows by word type; checkAnswers also reads their
     * visibility, so hiding a row removes its check.
     */
    private LinearLayout genitivRow = null;
    private LinearLayout praesensRow = null;
    private LinearLayout perfektRow = null;
    private LinearLayout adjFRow = null;
    private LinearLayout adjNRow = null;
    private LinearLayout genusRow = null;
    private LinearLayout resultRow = null;
    private LinearLayout checkRow = null;
    private LinearLayout nextRow = null;
    LinearLayout remarkRow = null;
    private LinearLayout pppRow = null;
    private LinearLayout konjRow = null;
    private LinearLayout deklRow = null;

    /**
     * latin is the Latin headword; german is the custom translation when one is given, else the
     * regular German text.
     */
    private String latin = null;
    private String german = null;
    /**
     * Lowercased, trimmed meanings split from german on ';' and ','; a typed token counts as
     * correct only if it equals one of these entries exactly.
     */
    private ArrayList germanWords = new ArrayList();

    /**
     * Expected grammar forms taken from the arguments; an entry may be null when the card has no
     * such form.
     */
    private String genitive = null;
    private String praesens = null;
    private String perfekt = null;
    private String genus = null;
    private String feminineForm = null;
    private String neuterForm = null;
    private String adjGenitive = null;
    /**
     * "1", "2" or "3" for the adjective kind found in extraNote, "X" when none matches, and null
     * for non-adjectives or cards without adjective forms or note.
     */
    String adjKind = null;
    private String extraNote = null;
    private boolean ownVocab = false;
    private String konjType = null;
    private String deklType = null;
    private String ppp = null;

    /**
     * "LAT" means the Latin word is shown and a German meaning is expected; any other value shows
     * German and expects the Latin word.
     */
    private String queryLanguage = null;
    /**
     * Word type code: "W0" nouns, "W1" verbs, "W2" adjectives, as the branches in onCreateView
     * handle them.
     */
    private String wordType = null;

    private Button nextButton = null;
    private Button checkButton = null;

    /**
     * Becomes true after a check with no missing input; onCreateView uses it to show the result
     * and next rows instead of the check row.
     */
    private boolean checked = false;
    /**
     * Starts true and checkAnswers only ever clears it, so a wrong attempt on this card still
     * counts after a later correct attempt.
     */
    private boolean allCorrect = true;

    /**
     * Runs after onCreateView has bound the views, so the stored choices replace the enabled state
     * the layout started with; every key defaults to true, meaning a form is asked until the user
     * unchecks it.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Same preferences file as in onCreateView and showHintDialog.
        SharedPreferences settings=this.getActivity().getSharedPreferences("de.example.lateincoach", Context.MODE_PRIVATE);
        genusCheckBox.setChecked(settings.getBoolean("writeGenusAktiv", true));
        genusSpinner.setEnabled(settings.getBoolean("writeGenusAktiv", true));
        genitivCheckBox.setChecked(settings.getBoolean("writeGenitivAktiv", true));
        genitivField.setEnabled(settings.getBoolean("writeGenitivAktiv", true));
        adjFCheckBox.setChecked(settings.getBoolean("writeAdjFAktiv", true));
        adjFField.setEnabled(settings.getBoolean("writeAdjFAktiv", true));
        perfektCheckBox.setChecked(settings.getBoolean("writePerfektAktiv", true));
        perfektField.setEnabled(settings.getBoolean("writePerfektAktiv", true));
        adjNCheckBox.setChecked(settings.getBoolean("writeAdjNAktiv", true));
        adjNField.setEnabled(settings.getBoolean("writeAdjNAktiv", true));
        praesensCheckBox.setChecked(settings.getBoolean("writePraesensAktiv", true));
        praesensField.setEnabled(settings.getBoolean("writePraesensAktiv", true));
        pppCheckBox.setChecked(settings.getBoolean("writePPPAktiv", true));
        pppField.setEnabled(settings.getBoolean("writePPPAktiv", true));
        konjCheckBox.setChecked(settings.getBoolean("writeKonjAktiv", true));
        konjSpinner.setEnabled(settings.getBoolean("writeKonjAktiv", true));
        deklCheckBox.setChecked(settings.getBoolean("writeDeklAktiv", true));
        deklSpinner.setEnabled(settings.getBoolean("writeDeklAktiv", true));
    }

    /**
     * Collects three texts: errorMessages is shown only when input is missing, results holds the
     * solution, and hint holds notes on doubtful meanings. some_errors marks missing input only; a
     * wrong value just clears allCorrect and the card is still evaluated.
     */
    final void checkAnswers() {
        StringBuffer errorMessages = new StringBuffer();
        StringBuffer results = new StringBuffer();
        StringBuffer hint = new StringBuffer();

        boolean some_errors = false;
        // An empty translation is treated as missing input, so the card stays open for another
        // try.
        if (answerField.getText() == null || answerField.getText().toString().length() <= 0) {
            some_errors = true;
            allCorrect = false;
            errorMessages.append("Es wurde keine Vokabelübersetzung eingegeben!");
        } else {
            // Latin was shown: the answer is split on ';' and ',' and passes if at least one token
            // matches a known meaning. Example: meanings ["haus", "heim"] and input "Heim; Hütte"
            // pass through "heim", while " Hütte" gives a hint note.
            if (queryLanguage.equals("LAT")) {
                String ownAnswer = answerField.getText().toString();
                StringTokenizer token = new StringTokenizer(ownAnswer, ";,");
                boolean one_correct = false;
                while (token.hasMoreTokens()) {
                    String tabWord = token.nextToken();
                    if (germanWords.contains(tabWord.toLowerCase().trim()))
                        one_correct = true;
                    else {
                        // The header is added once; the " - " separator only appears once the hint
                        // already holds a first note beyond the header.
                        if (hint.length() == 0)
                            hint.append("Anm. z. Übersetz.:");
                        else if (hint.length() > "Anm. z. Übersetz.:".length())
                            hint.append(" - ");
                        hint.append(tabWord).append(" ist u. U. falsch");
                    }
                }
                // No matching token at all makes the translation wrong.
                if (!one_correct) {
                    allCorrect = false;
                    errorMessages.append("Die Übersetzung ist leider falsch.");
                }
                // The solution always lists the full German text, not only the matching meanings.
                results.append(german);
            } else {
                // German was shown: the typed Latin word must equal latin ignoring case; unlike
                // the form checks, surrounding spaces are not trimmed here.
                String checkString = answerField.getText().toString();
                if (!latin.toLowerCase().equals(checkString.toLowerCase())) {
                    allCorrect = false;
                    if (errorMessages.length() > 0)
                        errorMessages.append("\n").append("Die lat. Übersetzung ist leider falsch.");
                    else
                        errorMessages.append("Die lat. Übersetzung ist leider falsch.");
                }
                results.append(latin);
            }
        }
        // Own vocabulary skips all grammar checks and solution lines; only the translation is
        // graded.
        if (!ownVocab) {
            if (wordType.equals("W0")) {
                // An enabled, visible but empty genitive field counts as missing input and blocks
                // evaluation.
                if (genitivField.isEnabled() && genitivRow.getVisibility() == View.VISIBLE) {
                    if (genitivField.getText() == null || genitivField.getText().toString().length() <= 0) {
                        some_errors = true;
                        allCorrect = false;
                        if (errorMessages.length() > 0)
                            errorMessages.append("\n").append("Die Genitivform fehlt.");
                        else
                            errorMessages.append("Die Genitivform fehlt.");
                    } else {
                        String checkString = genitivField.getText().toString();
                        // Forms are compared lowercased and trimmed, so "Rei " matches "rei".
                        if (!genitive.toLowerCase().trim().equals(checkString.toLowerCase().trim())) {
                            allCorrect = false;
                            if (errorMessages.length() > 0)
                                errorMessages.append("\n").append("Die Genitivform ist leider falsch!");
                            else
                                errorMessages.append("Die Genitivform ist leider falsch!");
                        }
                    }
                }
                // The declension and genitive go into the solution whether or not they were asked.
                results.append("\n").append("Dekl.: " + GrammarLabels.describeCodeShort(deklType)).append(" ").append(genitive);
                if (genusSpinner.isEnabled() && genusRow.getVisibility() == View.VISIBLE) {
                    String gen = (String)genusSpinner.getSelectedItem();
                    // A card without a genus is never marked wrong here.
                    if (genus !=null  && !genus.equals(gen)) {
                        allCorrect = false;
                        if (errorMessages.length() > 0)
                            errorMessages.append("\n").append("Der ausgewählte Genus ist leider falsch!");
                        else
                            errorMessages.append("Der ausgewählte Genus ist leider falsch!");
                    }
                }
                results.append("[" + genus).append("]");
                // Maps the spinner label to the declension code stored with the card, for example
                // "o-Dekl." to "DO". A label outside this list leaves deklR null, which counts as
                // wrong whenever the card has a code. The labels must match the dekllist array.
                if (deklSpinner.isEnabled()) {
                    String dekl = (String)deklSpinner.getSelectedItem();
                    String deklR = null;
                    if (dekl.equals("a-Dekl."))
                        deklR = "DA";
                    if (dekl.equals("o-Dekl."))
                        deklR = "DO";
                    if (dekl.equals("i-Dekl."))
                        deklR = "DI";
                    if (dekl.equals("kons. Dekl."))
                        deklR = "DK";
                    if (dekl.equals("e-Dekl."))
                        deklR = "DE";
                    if (dekl.equals("Mischdekl."))
                        deklR = "DM";
                    if (dekl.equals("u-Dekl."))
                        deklR = "DU";
                    // Example: the card holds "DA" and the user picked "kons. Dekl.", which gives
                    // "DK", so the selection is wrong.
                    if (deklType != null && !deklType.equals(deklR)) {
                        allCorrect = false;
                        if (errorMessages.length() > 0)
                            errorMessages.append("\n").append("Der ausgewählte Dekl-Typ ist leider falsch!");
                        else
                            errorMessages.append("Der ausgewählte Dekl.-Typ ist leider falsch!");
                    }
                }
            }
            // Verbs: present, perfect, PPP and conjugation class are checked, each only if its
            // input is active and its row visible.
            if (wordType.equals("W1")) {
                if (praesensField.isEnabled() && praesensRow.getVisibility() == View.VISIBLE) {
                    if (praesensField.getText() == null || praesensField.getText().toString().length() <= 0) {
                        some_errors = true;
                        allCorrect = false;
                        if (errorMessages.length() > 0)
                            errorMessages.append("\n").append("Die Präsensform fehlt.");
                        else
                            errorMessages.append("Die Präsensform fehlt.");
                    } else {
                        String checkString = praesensField.getText().toString();
                        if (!praesens.toLowerCase().trim().equals(checkString.toLowerCase().trim())) {
                            allCorrect = false;
                            if (errorMessages.length() > 0)
                                errorMessages.append("\n").append("Die Präsensform ist leider falsch!");
                            else
                                errorMessages.append("Die Präsensform ist leider falsch!");
                        }
                    }
                }
                // Solution line: conjugation label, then each non-empty form followed by a comma,
                // for example "amo,amavi,amatum,".
                results.append("\n").append("Konj.: " + GrammarLabels.describeCodeShort(konjType)).append(" ");
                if (praesens == null || praesens.length() <= 0 ) {
                } else {
                    results.append(praesens).append(",");
                }
                if (perfekt == null || perfekt.length() <= 0 ) {
                } else {
                    results.append(perfekt).append(",");
                }
                if (ppp == null || ppp.length() <= 0 ) {
                } else {
                    results.append(ppp).append(",");
                }
                // The perfect row is only visible when perfekt is non-empty and has no "-", so
                // perfekt is non-null whenever this comparison runs.
                if (perfektField.isEnabled() && perfektRow.getVisibility() == View.VISIBLE) {
                    if (perfektField.getText() == null || perfektField.getText().toString().length() <= 0) {
                        some_errors = true;
                        allCorrect = false;
                        if (errorMessages.length() > 0)
                            errorMessages.append("\n").append("Die Perfektform fehlt.");
                        else
                            errorMessages.append("Die Perfektform fehlt.");
                    } else {
                        String checkString = perfektField.getText().toString();
                        if (!perfekt.toLowerCase().trim().equals(checkString.toLowerCase().trim())) {
                            allCorrect = false;
                            if (errorMessages.length() > 0)
                                errorMessages.append("\n").append("Die Perfektform ist leider falsch!");
                            else
                                errorMessages.append("Die Perfektform ist leider falsch!");
                        }
                    }
                }
                // Same rule as the perfect row: the PPP row only shows for a non-empty ppp without
                // "-".
                if (pppField.isEnabled() && pppRow.getVisibility() == View.VISIBLE) {
                    if (pppField.getText() == null || pppField.getText().toString().length() <= 0) {
                        some_errors = true;
                        allCorrect = false;
                        if (errorMessages.length() > 0)
                            errorMessages.append("\n").append("Die PPP Form fehlt.");
                        else
                            errorMessages.append("Die PPP Form fehlt.");
                    } else {
                        String checkString = pppField.getText().toString();
                        if (!ppp.toLowerCase().trim().equals(checkString.toLowerCase().trim())) {
                            allCorrect = false;
                            if (errorMessages.length() > 0)
                                errorMessages.append("\n").append("Die PPP-Form ist leider falsch!");
                            else
                                errorMessages.append("Die PPP-Form ist leider falsch!");
                        }
                    }
                }
                // Maps the spinner label to the conjugation code, for example "Mischkonj." to "KM"
                // and "unregelm." to "KU"; an unknown label leaves konjR null and counts as wrong
                // when the card has a code.
                if (konjSpinner.isEnabled() && konjRow.getVisibility() == View.VISIBLE) {
                    String konj = (String)konjSpinner.getSelectedItem();
                    String konjR = null;
                    if (konj.equals("a-Konj."))
                        konjR = "KA";
                    if (konj.equals("i-Konj."))
                        konjR = "KI";
                    if (konj.equals("kons. Konj."))
                        konjR = "KK";
                    if (konj.equals("e-Konj."))
                        konjR = "KE";
                    if (konj.equals("Mischkonj."))
                        konjR = "KM";
                    if (konj.equals("unregelm."))
                        konjR = "KU";
                    if (konjType != null && !konjType.equals(konjR)) {
                        allCorrect = false;
                        if (errorMessages.length() > 0)
                            errorMessages.append("\n").append("Der ausgewählte Konj-Typ ist leider falsch!");
                        else
                            errorMessages.append("Der ausgewählte Konj.-Typ ist leider falsch!");
                    }
                }
            }
            // Adjectives: one-ending ones reuse the genitive input, two- and three-ending ones use
            // the feminine and neuter inputs.
            if (wordType.equals("W2")) {
                // adjGenitive was cut from the adjective forms in onCreateView and serves as the
                // expected genitive.
                if ("1".equals(adjKind)) {  //keine eigene Form für F/N
                    results.append("\n").append("1-endiges Adj., Gen.: " + adjGenitive);
                    if (genitivField.isEnabled() && genitivRow.getVisibility() == View.VISIBLE) {
                        if (genitivField.getText() == null || genitivField.getText().toString().length() <= 0) {
                            some_errors = true;
                            allCorrect = false;
                            if (errorMessages.length() > 0)
                                errorMessages.append("\n").append("Die Genitivform fehlt.");
                            else
                                errorMessages.append("Die Genitivform fehlt.");
                        } else {
                            String checkString = genitivField.getText().toString();
                            if (!adjGenitive.toLowerCase().trim().equals(checkString.toLowerCase().trim())) {
                                allCorrect = false;
                                if (errorMessages.length() > 0)
                                    errorMessages.append("\n").append("Die Genitivform ist leider falsch!");
                                else
                                    errorMessages.append("\n").append("Die Genitivform ist leider falsch!");
                            }
                        }
                    }
                } else {  //eigene Form für F/N
                    // Any kind other than "2" gets the three-ending solution line listing the
                    // feminine and neuter forms.
                    if ("2".equals(adjKind)) {
                        results.append("\n").append("2-endiges Adj.: " + neuterForm).append("[N]");
                    } else {
                        results.append("\n").append("3-endiges Adj.: " + feminineForm).append("[F],").append(neuterForm).append("[N]");
                    }

                    // feminineForm is only filled for kinds "2" and "3", the only kinds for which
                    // onCreateView shows this row.
                    if (adjFField.isEnabled() && adjFRow.getVisibility() == View.VISIBLE) {
                        if (adjFField.getText() == null || adjFField.getText().toString().length() <= 0) {
                            some_errors = true;
                            allCorrect = false;
                            if (errorMessages.length() > 0)
                                errorMessages.append("\n").append("Die F-Form des Adj. fehlt.");
                            else
                                errorMessages.append("Die F-Form des Adj. fehlt.");
                        } else {
                            String checkString = adjFField.getText().toString();
                            if (!feminineForm.toLowerCase().trim().equals(checkString.toLowerCase().trim())) {
                                allCorrect = false;
                                if (errorMessages.length() > 0)
                                    errorMessages.append("\n").append("Die fem. Form des Adj. ist leider falsch!");
                                else
                                    errorMessages.append("Die fem. Form des Adj. ist leider falsch!");
                            }
                        }
                    }
                    // Neuter check; the stored neuter form may carry a leading space after the
                    // comma split, which the trim here removes.
                    if (adjNField.isEnabled() && adjNRow.getVisibility() == View.VISIBLE) {
                        if (adjNField.getText() == null || adjNField.getText().toString().length() <= 0) {
                            some_errors = true;
                            allCorrect = false;
                            if (errorMessages.length() > 0)
                                errorMessages.append("\n").append("Die n-Form  des Adj. fehlt.");
                            else
                                errorMessages.append("Die n-Form des Adj. fehlt.");
                        } else {
                            String checkString = adjNField.getText().toString();
                            if (!neuterForm.toLowerCase().trim().equals(checkString.toLowerCase().trim())) {
                                allCorrect = false;
                                if (errorMessages.length() > 0)
                                    errorMessages.append("\n").append("Die n- Form des Adj. ist leider falsch!");
                                else
                                    errorMessages.append("Die n- Form des Adj. ist leider falsch!");
                            }
                        }
                    }
                }
            }
        }
        // The extra note is added to the solution unless it is empty or holds the literal text
        // "null".
        if (extraNote != null && extraNote.length() > 0 && !extraNote.equals("null"))
            results.append("\n").append(extraNote);
        // No missing input: the card is final, the check row is replaced by the result and next
        // rows, and the outcome is stored as the next button's tag.
        if (!some_errors) {
            checked = true;
            resultRow.setVisibility(View.VISIBLE);
            nextRow.setVisibility(View.VISIBLE);
            checkRow.setVisibility(View.GONE);
            if (allCorrect) {
                String mssg;
                // The translation hints are only shown on the success path, ahead of the solution.
                if (hint.length() > 0)
                    mssg = "Super das war richtig!\n" + hint.toString() + "\nRICHTIG IST:" + results.toString();
                else
                    mssg = "Super das war richtig!\n" + results.toString();
                resultView.setText(mssg);
                resultView.setTextColor(getResources().getColor(R.color.new_apptheme_color_green));
                // The tag "success" or "error" is stored on the next button for whatever code
                // reads it.
                nextButton.setTag("success");
            } else {
                String mssg = "Das war leider noch falsch!\nRICHTIG IST:\n" + results.toString();
                resultView.setText(mssg);
                resultView.setTextColor(getResources().getColor(R.color.new_apptheme_color_red));
                nextButton.setTag("error");
            }
            // Locks the listed inputs so the graded answers cannot be changed while the result is
            // shown.
            genitivField.setEnabled(false);
            praesensField.setEnabled(false);
            perfektField.setEnabled(false);
            adjFField.setEnabled(false);
            genusSpinner.setEnabled(false);
            adjNField.setEnabled(false);
            checkRow.setVisibility(View.GONE);
            nextRow.setVisibility(View.VISIBLE);
        } else {
            resultRow.setVisibility(View.VISIBLE);
            resultView.setText(errorMessages.toString());
            resultView.setTextColor(getResources().getColor(R.color.new_apptheme_color_red));
            checkRow.setVisibility(View.VISIBLE);
            nextRow.setVisibility(View.GONE);
        }
    }

    /**
     * Fragt per Dialog, ob der Hinweis dauerhaft ausgeblendet werden soll
     */
    final void showHintDialog() {
        // The preferences are passed to the listener of the button that hides the hint for good.
        SharedPreferences einstellungen = this.getActivity().getSharedPreferences("de.example.lateincoach", Context.MODE_PRIVATE);
        AlertDialog.Builder adb = new AlertDialog.Builder(this.getActivity());    //AlertDialog wird erzeugt
        adb.setMessage("Soll dieser Hinweis dauerhaft ausgeblendet werden?");    //Setze eine Nachricht fuer das Dialogfenster
        // The positive button carries the refusal "Nein", and the negative button the lasting
        // hide.
        adb.setPositiveButton("Nein",new HideDialogClickListener(LearnWriteCardFragment.this));
        adb.setNegativeButton("Ja, dauerhaft ausblenden", new RememberDialogClickListener(LearnWriteCardFragment.this,einstellungen));
        adb.show();
    }

    /**
     * Binds the views, hands this fragment and the shared preferences to each checkbox listener,
     * reads the card arguments, derives the expected forms, and sets which rows are visible for
     * the word type.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(
                R.layout.learn_fragment_card_write, container, false);

        questionView = (TextView) rootView.findViewById(R.id.frage);
        resultView = (TextView) rootView.findViewById(R.id.ergebnis);
        remarkView = (TextView) rootView.findViewById(R.id.bemerkungView);
        answerField = (EditText) rootView.findViewById(R.id.deutsch_text);

        genitivField = (EditText) rootView.findViewById(R.id.genitivText);
        genitivCheckBox = (CheckBox) rootView.findViewById(R.id.genitiv);
        // Single preferences instance shared by all checkbox listeners and read again for the
        // remark row below.
        SharedPreferences einstellungen = this.getActivity().getSharedPreferences("de.example.lateincoach", Context.MODE_PRIVATE);
        genitivCheckBox.setOnClickListener(new GenitivToggleListener(LearnWriteCardFragment.this,einstellungen));
        // A tap on the remark text is handled by a separate listener that receives this fragment.
        remarkView.setOnClickListener(new SecondActionClickListener(LearnWriteCardFragment.this));

        praesensField = (EditText) rootView.findViewById(R.id.praesensText);
        praesensCheckBox = (CheckBox) rootView.findViewById(R.id.praesens);
        praesensCheckBox.setOnClickListener(new PraesensToggleListener(LearnWriteCardFragment.this,einstellungen));

        perfektField = (EditText) rootView.findViewById(R.id.perfektText);
        perfektCheckBox = (CheckBox) rootView.findViewById(R.id.perfekt);
        perfektCheckBox.setOnClickListener(new PerfektToggleListener(LearnWriteCardFragment.this,einstellungen));

        pppField = (EditText) rootView.findViewById(R.id.pppText);
        pppCheckBox = (CheckBox) rootView.findViewById(R.id.ppp);
        pppCheckBox.setOnClickListener(new PPPToggleListener(LearnWriteCardFragment.this,einstellungen));

        adjFField = (EditText) rootView.findViewById(R.id.adjTextF);
        adjFCheckBox = (CheckBox) rootView.findViewById(R.id.adjF);
        adjFCheckBox.setOnClickListener(new AdjFToggleListener(LearnWriteCardFragment.this,einstellungen));

        adjNField = (EditText) rootView.findViewById(R.id.adjTextN);
        adjNCheckBox = (CheckBox) rootView.findViewById(R.id.adjN);
        adjNCheckBox.setOnClickListener(new AdjNToggleListener(LearnWriteCardFragment.this,einstellungen));

        genusSpinner = (Spinner) rootView.findViewById(R.id.genusPulldown);
        // The spinner texts come from string arrays; checkAnswers matches the genus item against
        // the card's genus and maps the declension and conjugation labels to codes, so the arrays
        // and those mappings must stay in step.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.getActivity(), R.array.genuslist,
               R.layout.spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genusSpinner.setAdapter(adapter);
        genusCheckBox = (CheckBox) rootView.findViewById(R.id.genus);
        genusCheckBox.setOnClickListener(new GenusToggleListener(LearnWriteCardFragment.this,einstellungen));

        konjSpinner = (Spinner) rootView.findViewById(R.id.konjPulldown);
        ArrayAdapter<CharSequence>adapter2 = ArrayAdapter.createFromResource(this.getActivity(), R.array.konjlist,
                R.layout.spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        konjSpinner.setAdapter(adapter2);
        konjCheckBox = (CheckBox) rootView.findViewById(R.id.konj);
        konjCheckBox.setOnClickListener(new KonjToggleListener(LearnWriteCardFragment.this,einstellungen));

        deklSpinner = (Spinner) rootView.findViewById(R.id.deklPulldown);
        ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(this.getActivity(), R.array.dekllist,
                R.layout.spinner_item);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        deklSpinner.setAdapter(adapter3);
        deklCheckBox = (CheckBox) rootView.findViewById(R.id.dekl);
        deklCheckBox.setOnClickListener(new DeklinationToggleListener(LearnWriteCardFragment.this,einstellungen));

        genitivRow = (LinearLayout) rootView.findViewById(R.id.startTableRowGenitiv);
        praesensRow = (LinearLayout) rootView.findViewById(R.id.startTableRowPraesens);
        perfektRow = (LinearLayout) rootView.findViewById(R.id.startTableRowPerfekt);
        adjFRow = (LinearLayout) rootView.findViewById(R.id.startTableRowAdjektivF);
        adjNRow = (LinearLayout) rootView.findViewById(R.id.startTableRowAdjektivN);
        genusRow = (LinearLayout) rootView.findViewById(R.id.startTableRowGenus);
        pppRow = (LinearLayout) rootView.findViewById(R.id.startTableRowPPP);
        konjRow = (LinearLayout) rootView.findViewById(R.id.startTableRowKonj);
        deklRow = (LinearLayout) rootView.findViewById(R.id.startTableRowDekl);
        resultRow = (LinearLayout) rootView.findViewById(R.id.startTableRowErgebnis);
        remarkRow = (LinearLayout) rootView.findViewById(R.id.startTableRowBemerkung);
        checkRow = (LinearLayout) rootView.findViewById(R.id.startTableRowCheck);
        nextRow = (LinearLayout) rootView.findViewById(R.id.startTableRowNext);

        nextButton = (Button)rootView.findViewById(R.id.nextBtn);
        checkButton = (Button)rootView.findViewById(R.id.checkBtn);
        // The check button's listener receives this fragment so it can reach its methods.
        checkButton.setOnClickListener(new FirstActionClickListener(LearnWriteCardFragment.this));
        //Daten der aktuellen Karte auslesen
        Bundle args = getArguments();
        // Assumes the fragment was created with an arguments bundle; a missing bundle fails here.
        int cardIndex = args.getInt("INDEX");
        int unitLen = args.getInt("UNIT_SIZE");
        String headerString = "Karte " + String.valueOf(cardIndex) + "/" + String.valueOf(unitLen) ;
        // Writes the position, for example "Karte 3/20", into a static label held by the activity.
        WriteCardFlipActivity.headerLabel.setText(headerString);
        konjType = args.getString("KONJ_TYP");
        deklType = args.getString("DEKL_TYP");
        ppp = args.getString("PPP");
        ownVocab = args.getBoolean("EIGENE_VOK");
        wordType = args.getString("WORTART");
        latin = args.getString("LATEIN");
        String customTranslation = args.getString("CUSTOM_TRANSLATION");
        String germanTransformed = args.getString("DEUTSCH");
        // A non-empty custom translation replaces the regular German text for display, grading and
        // solution.
        if(customTranslation != null && customTranslation.length() > 0)
            german = customTranslation;
        else
            german = germanTransformed;
        // Fills germanWords once per view creation; tokens are lowercased and trimmed so they
        // match the same processing of typed tokens in checkAnswers.
        StringTokenizer token = new StringTokenizer(german, ";,");
        while (token.hasMoreTokens()) {
            String tempStr = token.nextToken();
            germanWords.add(tempStr.toLowerCase().trim());
        }
        extraNote = args.getString("TRANS_ADD");
        String adjektivForms = args.getString("ADJ_FORMEN");

        genus = args.getString("GENUS");
        genitive = args.getString("GENITIV_SG");
        praesens =  args.getString("PRAES_FIRST");
        perfekt =  args.getString("PERFEKT_FIRST");
        ppp = args.getString("PPP");
        args.getString("VOKABEL_ID");
        args.getString("UNIT_ID");
        args.getString("UNIT_NAME");
        queryLanguage = args.getString("ABFRAGE_SPRACHE");

        // Adjective forms are only parsed when the forms and the extra note are both non-empty;
        // otherwise adjKind stays null and no adjective rows are shown.
        if (wordType.equals("W2") && (adjektivForms != null &&  adjektivForms.length() > 0) && (extraNote !=null && extraNote.length() > 0)) {
            // One-ending: the genitive is the text before "(Gen", trimmed. Example: "felicis
            // (Gen.)" gives "felicis"; without the marker the whole text is used.
            if (extraNote.indexOf("1-endig") > -1) {   //Adj-Kasus in Zusatzbemerkung
                if (adjektivForms != null) {
                    if ((adjektivForms).indexOf("(Gen") > -1)
                        adjGenitive = (adjektivForms).substring(0, (adjektivForms).indexOf("(Gen"));
                    else
                        adjGenitive = adjektivForms;
                }
                adjKind = "1";
                adjGenitive = adjGenitive.trim();
            } else if (extraNote.indexOf("2-endig") > -1) {  //nur F oder N-Endung
                feminineForm = latin.trim();
                neuterForm = adjektivForms.trim();
                adjKind = "2";
            } else if (extraNote.indexOf("3-endig") > -1) {  //M,F und N
                adjKind = "3";
                if ((adjektivForms != null) && (adjektivForms).indexOf(",") > -1) {
                    feminineForm = (adjektivForms).substring(0, (adjektivForms).indexOf(","));
                    neuterForm = (adjektivForms).substring((adjektivForms).indexOf(",") + 1, (adjektivForms).length());
                }
            } else {
                adjKind = "X";
            }
        }

        // The question shows the word in the asked-from language plus the short label of its word
        // type.
        if (queryLanguage.equals("LAT")) {
            questionView.setText(latin + " (" + GrammarLabels.describeCodeShort(wordType) + ")");
            answerField.setHint("deutsche Bedeutung:");
        } else {
            questionView.setText(german + " (" + GrammarLabels.describeCodeShort(wordType) + ")");
            answerField.setHint("lateinsche Vokabel");
        }
        // Restores the row layout from checked, so a recreated view after grading still shows the
        // result and next rows.
        if (checked) {
            resultRow.setVisibility(View.VISIBLE);
            checkRow.setVisibility(View.GONE);
            nextRow.setVisibility(View.VISIBLE);
        } else {
            resultRow.setVisibility(View.GONE);
            checkRow.setVisibility(View.VISIBLE);
            nextRow.setVisibility(View.GONE);
        }
        // Own vocabulary always shows its limitation note; otherwise the form hint shows until the
        // "showLearnWriteBemDialog" preference is true.
        if (ownVocab) {
            remarkRow.setVisibility(View.VISIBLE);
            remarkView.setText("Bei 'Eigenen Vokabeln' kann leider nur die Übersetzung geprüft werden! Tip: Prüfe nach Updates, ob Du 'Eigene Vokabeln' vielleicht durch 'Stammvokabeln' ersetzen kannst!");
        } else if (!einstellungen.getBoolean("showLearnWriteBemDialog", false)) {
            remarkRow.setVisibility(View.VISIBLE);
            remarkView.setText("Je nach Wortart können wichtige Formen zuätzlich geprüft werden. Deaktiviere die Checkbox, wenn diese Form NICHT geprüft werden soll!");
        } else
            remarkRow.setVisibility(View.GONE);
        // All grammar rows are hidden first, and only those that fit the word type are shown again
        // below.
        genitivRow.setVisibility(View.GONE);
        praesensRow.setVisibility(View.GONE);
        perfektRow.setVisibility(View.GONE);
        adjFRow.setVisibility(View.GONE);
        adjNRow.setVisibility(View.GONE);
        genusRow.setVisibility(View.GONE);
        pppRow.setVisibility(View.GONE);
        konjRow.setVisibility(View.GONE);
        deklRow.setVisibility(View.GONE);
        if (!ownVocab) {
            if (wordType.equals("W0")) {  //substantive
                // For the headword "vis" the genitive row stays hidden, so its genitive is not
                // asked.
                if (latin.equals("vis"))
                    genitivRow.setVisibility(View.GONE);
                else
                    genitivRow.setVisibility(View.VISIBLE);
                genusRow.setVisibility(View.VISIBLE);
                deklRow.setVisibility(View.VISIBLE);
            } else if (wordType.equals("W1")) { //Verben
                praesensRow.setVisibility(View.VISIBLE);
                // A perfect form that is empty or contains "-" keeps its row hidden and out of
                // grading; the PPP row below follows the same rule.
                if (perfekt != null && perfekt.length() > 0 && perfekt.indexOf("-") == -1)
                    perfektRow.setVisibility(View.VISIBLE);
                else
                    perfektRow.setVisibility(View.GONE);
                if (ppp != null && ppp.length() > 0 && ppp.indexOf("-") == -1)
                    pppRow.setVisibility(View.VISIBLE);
                else
                    pppRow.setVisibility(View.GONE);
                konjRow.setVisibility(View.VISIBLE);
            } else if (wordType.equals("W2")) {  //Adjektive
                // Kind "X" or null shows no adjective row, so only the translation is graded.
                if ("1".equals(adjKind)) {
                    genitivRow.setVisibility(View.VISIBLE);
                } else if ("2".equals(adjKind) || "3".equals(adjKind)) {
                    adjFRow.setVisibility(View.VISIBLE);
                    adjNRow.setVisibility(View.VISIBLE);
                }
            }
        }
        return rootView;
    }

}
