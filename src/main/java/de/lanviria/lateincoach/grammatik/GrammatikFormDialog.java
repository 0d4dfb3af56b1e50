/*
 * A full-screen dialog in which the learner identifies the grammatical form of a shown word. A
 * word-type radio decides which attribute spinners appear, and the check button starts a
 * background thread behind a progress dialog. The outcome then replaces the inputs on screen.
 * Question data come from the fragment arguments on first creation or from the saved instance
 * state after recreation, and onSaveInstanceState writes the same keys back. onCreateView builds
 * and wires the views, onStart sizes the window and picks the visible radios and spinners, and
 * reportResult shows the outcome and forwards it to a GrammatikActivity host. Most fields are
 * package-private, and the listener and runnable objects receive this instance, so classes in the
 * package can share its state.
 */
package de.lanviria.lateincoach.grammatik;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.FormattedArrayAdapter;
import de.lanviria.lateincoach.contol.GrammarLabels;
import de.lanviria.lateincoach.contol.PremiumManager;

import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

public class GrammatikFormDialog extends DialogFragment {

    private TextView questionView = null;
    private TextView correctAnswerView = null;
    TextView feedbackView = null;
    private TextView wordTypeView = null;
    private TextView formTableLinkView = null;
    /**
     * Position of the question in the caller's list. It stays -1 until it is read from the
     * arguments or saved state, and reportResult passes it back unchanged.
     */
    private int listPosition = -1;
    AlertDialog alertDialog = null;
    /**
     * Question data (word id, asked form text and its code) come from the arguments or saved state
     * and are written back in onSaveInstanceState.
     */
    String vokabelId = null;
    String askedForm = null;
    String askedCode = null;
    /**
     * Carried through saved state under TOEXCLUDED; the arguments branch never sets it.
     */
    String excludedForm = null;
    private String baseForm = null;
    private String germanMeaning = null;
    /**
     * Human-readable expected answer, built in onCreateView from the asked code, base form and
     * meaning, then shown after the check and reported to the host.
     */
    String correctAnswer = null;
    /**
     * Text listing all matching forms; showAllForms shows a fixed message instead when this is
     * null or empty.
     */
    String allCorrectResults = null;
    /**
     * Code of the learner's wrong choice, if any; showResult describes a value starting with P in
     * the short form.
     */
    String wrongAnswer = null;
    /**
     * Non-null only on a fresh dialog whose arguments carried INIT_BESTDIALOG. It is null after
     * recreation, which lets onStart restore a finished check.
     */
    private String initBestDialog = null;
    /**
     * checkResult holds the outcome of the last check. checked is restored from saved state, and
     * when initBestDialog is null it makes onStart show the result again.
     */
    boolean checkResult = false;
    boolean checked = false;
    String pendingText = null;
    /**
     * Word-type tokens such as W0, W1 and W2, parsed from the semicolon-separated ACTIVE_WA
     * argument; onStart shows one radio for each token present.
     */
    private ArrayList wordTypes = new ArrayList();

    /**
     * Attribute spinners; updateSpinnerVisibility shows only those that apply to the chosen word
     * type.
     */
    Spinner genusSpinner = null;
    Spinner tempusSpinner = null;
    Spinner modusSpinner = null;
    Spinner personSpinner = null;
    Spinner casusSpinner = null;
    Spinner numerusSpinner = null;
    Spinner adjGenusSpinner = null;

    RadioButton nounRadio = null;
    RadioButton verbRadio = null;
    RadioButton adjRadio = null;

    private Button closeButton = null;
    private Button checkButton = null;
    private TextView allFormsHeader = null;
    private TextView allFormsView = null;

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the fragment,
     * normally the main thread.
     */
    Handler handler = new Handler();
    Runnable updateRunnable = new DismissProgressThenRefreshRunnable(this);
    Runnable checkRunnable = new DismissProgressThenShowTableRunnable(this);
    /**
     * Replaced each time checkAnswer or searchAllForms starts work; it is modal and shows
     * indeterminate progress.
     */
    ProgressDialog progressDialog;

    /**
     * Tested before a worker thread is started and cleared in reportResult; while it is true, no
     * new thread is started.
     */
    boolean busy = false;
    View rootView = null;
    /**
     * Host activity captured in onAttach; reportResult calls back into it when it is a
     * GrammatikActivity.
     */
    private Activity activity;

    /**
     * Shows the spinners for word type wa (SUBSTANTIV, VERB or ADJ) and hides the rest, also
     * hiding earlier feedback and the form list. Any other value hides every spinner and unchecks
     * the noun and verb radios.
     */
    final void updateSpinnerVisibility(String wa) {

        // Any throwable, such as from a null wa or views not yet created, is caught and ignored,
        // so some visibilities may already have changed when it happens.
        try {
            feedbackView.setVisibility(View.GONE);
            allFormsView.setVisibility(View.GONE);
            allFormsHeader.setVisibility(View.GONE);

            if (wa.equals("SUBSTANTIV")) {
                genusSpinner.setVisibility(View.VISIBLE);
                tempusSpinner.setVisibility(View.GONE);
                modusSpinner.setVisibility(View.GONE);
                personSpinner.setVisibility(View.GONE);
                casusSpinner.setVisibility(View.VISIBLE);
                numerusSpinner.setVisibility(View.VISIBLE);
                adjGenusSpinner.setVisibility(View.GONE);
            } else if (wa.equals("VERB")) {
                genusSpinner.setVisibility(View.GONE);
                tempusSpinner.setVisibility(View.VISIBLE);
                // The mode spinner is hidden when its adapter holds a single entry, because there
                // is nothing to choose; with two or more entries it is shown.
                FormattedArrayAdapter modi = (FormattedArrayAdapter) modusSpinner.getAdapter();
                if (modi.getCount() == 1) {
                    modusSpinner.setVisibility(View.GONE);
                }
                else {
                    modusSpinner.setVisibility(View.VISIBLE);
                }
                personSpinner.setVisibility(View.VISIBLE);
                casusSpinner.setVisibility(View.GONE);
                numerusSpinner.setVisibility(View.GONE);
                adjGenusSpinner.setVisibility(View.GONE);
            } else if (wa.equals("ADJ")) {
                adjGenusSpinner.setVisibility(View.VISIBLE);
                genusSpinner.setVisibility(View.GONE);
                tempusSpinner.setVisibility(View.GONE);
                modusSpinner.setVisibility(View.GONE);
                personSpinner.setVisibility(View.GONE);
                casusSpinner.setVisibility(View.VISIBLE);
                numerusSpinner.setVisibility(View.VISIBLE);
            } else {
                genusSpinner.setVisibility(View.GONE);
                tempusSpinner.setVisibility(View.GONE);
                modusSpinner.setVisibility(View.GONE);
                personSpinner.setVisibility(View.GONE);
                casusSpinner.setVisibility(View.GONE);
                numerusSpinner.setVisibility(View.GONE);
                adjGenusSpinner.setVisibility(View.GONE);
                nounRadio.setChecked(false);
                verbRadio.setChecked(false);
            }
        }
        catch (Throwable t) {
        }
    }

    final void closeDialog() {
        dismiss();
    }

    /**
     * Returns the mode codes the learner may pick: M1-F1 always, and each of M1-F2, M2-F1 and
     * M2-F2 only when at least one of its preference flags is true. Every flag defaults to true,
     * so with nothing stored all four codes come back; storing every passive flag as false drops
     * only M1-F2. The fragment must be attached, because getActivity() is dereferenced.
     */
    final ArrayList getKnownVerbFormCodes(){
        ArrayList codes = new ArrayList();
        SharedPreferences settings_best = getActivity().getApplicationContext().getSharedPreferences("de.lanviria.lateincoach", Context.MODE_PRIVATE);
        codes.add("M1-F1");
        // An OR chain: once one flag is true, the later getBoolean calls are skipped by
        // short-circuit evaluation.
        boolean isPassivBekannt = settings_best.getBoolean("isPraesensPassivBekannt", true);
        isPassivBekannt = isPassivBekannt || settings_best.getBoolean("isImperfektPassivBekannt", true);
        isPassivBekannt = isPassivBekannt || settings_best.getBoolean("isPerfektPassivBekannt", true);
        isPassivBekannt = isPassivBekannt || settings_best.getBoolean("isPlusquamPerfektPassivBekannt", true);
        isPassivBekannt = isPassivBekannt || settings_best.getBoolean("isFuturIPassivBekannt", true);
        isPassivBekannt = isPassivBekannt || settings_best.getBoolean("isFuturIIPassivBekannt", true);
        if (isPassivBekannt)
            codes.add("M1-F2");
        boolean isKonjAktivBekannt = settings_best.getBoolean("isPraesensKonjuntivAktivBekannt", true);
        isKonjAktivBekannt = isKonjAktivBekannt || settings_best.getBoolean("isPerfektKonjuntivAktivBekannt", true);
        isKonjAktivBekannt = isKonjAktivBekannt || settings_best.getBoolean("isPlusquamPerfektKonjuntivAktivBekannt", true);
        isKonjAktivBekannt = isKonjAktivBekannt || settings_best.getBoolean("isImperfektKonjuntivAktivBekannt", true);
        if (isKonjAktivBekannt)
            codes.add("M2-F1");
        boolean isKonjPassivBekannt = settings_best.getBoolean("isPraesensKonjuntivPassivBekannt", true);
        isKonjPassivBekannt = isKonjPassivBekannt || settings_best.getBoolean("isImperfektKonjuntivPassivBekannt", true);
        isKonjPassivBekannt = isKonjPassivBekannt || settings_best.getBoolean("isPlusquamPerfektKonjuntivPassivBekannt", true);
        isKonjPassivBekannt = isKonjPassivBekannt || settings_best.getBoolean("isPerfektKonjuntivPassivBekannt", true);
        if (isKonjPassivBekannt)
            codes.add("M2-F2");
        return codes;
    }

    /**
     * Adds F1 when either future-active flag is true and F2 when either future-passive flag is
     * true. The defaults are true, so a code drops out only when both flags of its pair are stored
     * as false.
     */
    final ArrayList getKnownFutureCodes(){
        ArrayList codes = new ArrayList();
        SharedPreferences settings_best = getActivity().getApplicationContext().getSharedPreferences("de.lanviria.lateincoach", Context.MODE_PRIVATE);
        boolean isFutAktivBekannt = settings_best.getBoolean("isFuturIIAktivBekannt", true);
        isFutAktivBekannt = isFutAktivBekannt || settings_best.getBoolean("isFuturIAktivBekannt", true);
        if (isFutAktivBekannt)
            codes.add("F1");
        boolean isFutPassivBekannt = settings_best.getBoolean("isFuturIPassivBekannt", true);
        isFutPassivBekannt = isFutPassivBekannt || settings_best.getBoolean("isFuturIIPassivBekannt", true);
        if (isFutPassivBekannt)
            codes.add("F2");
        return codes;
    }

    /**
     * Shows a modal progress dialog and, unless busy is set, starts a background thread running
     * ComputeFormDataRunnable with this dialog. View changes must not happen on that thread;
     * reportResult touches views and belongs on the main thread.
     */
    final void checkAnswer() {
        String checkMessage = getResources().getString(R.string.form_input_check);
        progressDialog  = ProgressDialog.show(getActivity(), checkMessage, null,
                true);
        if (busy == false) {
            Thread progressThread = new Thread(new ComputeFormDataRunnable(this));
            progressThread.start();
        }
    }

    // Anzeige des Ergebnisses der Prüfung
    private void showResult(){

        // Hides every input control so that only the question, the feedback and the answer block
        // remain.
        genusSpinner.setVisibility(View.GONE);
        tempusSpinner.setVisibility(View.GONE);
        modusSpinner.setVisibility(View.GONE);
        personSpinner.setVisibility(View.GONE);
        casusSpinner.setVisibility(View.GONE);
        numerusSpinner.setVisibility(View.GONE);
        modusSpinner.setVisibility(View.GONE);
        adjGenusSpinner.setVisibility(View.GONE);
        nounRadio.setVisibility(View.GONE);
        verbRadio.setVisibility(View.GONE);
        adjRadio.setVisibility(View.GONE);
        wordTypeView.setVisibility(View.GONE);

        // check, if locale is german (otherwise englisch)
        String lang = Locale.getDefault().getLanguage();

        // A correct answer gets green feedback and a green answer block. A wrong one gets red, and
        // describes the learner's choice when wrongAnswer is set, otherwise a generic wrong
        // message.
        if (checkResult){
            feedbackView.setText(getActivity().getResources().getString(R.string.richtige_antwort));
            feedbackView.setTextColor(0xFF00AA00);
            correctAnswerView.setText(correctAnswer);
            correctAnswerView.setBackgroundColor(0xFF00AA00);
            correctAnswerView.setTextColor(Color.WHITE);
        }
        else {
            if (wrongAnswer != null){
                if (wrongAnswer.startsWith("P")) {
                    String eingabe = getActivity().getResources().getString(R.string.falsche_antwort_best) + " " + GrammarLabels.describeCodeShort(wrongAnswer);
                    feedbackView.setText(eingabe);
                }
                else {
                    String eingabe = getActivity().getResources().getString(R.string.falsche_antwort_best) + " " + GrammarLabels.describeCode(wrongAnswer);
                    feedbackView.setText(eingabe);
                }
            }
            else {
                feedbackView.setText(getActivity().getResources().getString(R.string.falsche_antwort));
            }

            String richtigText;
            // Only a German default locale gets the German label; any other language gets English.
            // correctAnswer is placed inside HTML, so Html.fromHtml interprets any markup
            // characters in it.
            if (lang.equals("de"))
                richtigText = "<strong>Richtig ist:</strong>"+"<br></br>" + correctAnswer;
            else
                richtigText = "<strong>Right is:</strong>"+"<br></br>" + correctAnswer;

            correctAnswerView.setText(Html.fromHtml(richtigText));
            feedbackView.setTextColor(0xFFAA0000);
            correctAnswerView.setBackgroundColor(0xFFAA0000);
            correctAnswerView.setTextColor(Color.WHITE);
        }
        feedbackView.setVisibility(View.VISIBLE);
        correctAnswerView.setVisibility(View.VISIBLE);
        formTableLinkView.setVisibility(View.VISIBLE);
        allFormsView.setVisibility(View.GONE);
        // The header stays visible so the learner can ask for the full form list through its click
        // listener; the list itself stays hidden until showAllForms runs.
        allFormsHeader.setVisibility(View.VISIBLE);
        // Disabling and hiding the check button prevents a second check of the same question.
        checkButton.setEnabled(false);
        checkButton.setVisibility(View.GONE);
    }

    /**
     * Works like checkAnswer but runs LoadFormTableRunnable; showAllForms shows whatever
     * allCorrectResults holds at the time it is called.
     */
    final void searchAllForms() {
        String readMessage = getResources().getString(R.string.forms_read_all);
        progressDialog  = ProgressDialog.show(getActivity(), readMessage, null,
                true);
        if (busy == false) {
            Thread progressThread = new Thread(new LoadFormTableRunnable(this));
            progressThread.start();
        }
    }

    /**
     * Switches to the result view, clears busy so another worker may start, and passes
     * checkResult, listPosition and correctAnswer to the host. It changes views, so it has to run
     * on the UI thread.
     */
    public void reportResult() {
        showResult();
        busy = false;
        if (activity instanceof GrammatikActivity) {
            GrammatikActivity ga = (GrammatikActivity) activity;
            ga.onBestimmungResult(checkResult, listPosition, correctAnswer);
        }
    }

    // Liste aller Formen in der Ergebnistabelle
    public void showAllForms(){
        // Null and empty text both fall back to the no-results string.
        allFormsView.setVisibility(View.VISIBLE);
        if (allCorrectResults != null && allCorrectResults.length() > 0)
            allFormsView.setText(allCorrectResults);
        else
            allFormsView.setText(getActivity().getResources().getString(R.string.keine_richtigeErgebnisse));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for reportResult; the framework calls this Activity overload when the fragment
        // attaches.
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style must be set here, before the dialog is created, for the full-screen theme to
        // take effect.
        super.onCreate(savedInstanceState);
        // set style to full screen
        setStyle(DialogFragment.STYLE_NORMAL,
                R.style.MyFullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching to the container. Every result view starts hidden and only
        // the word-type prompt is visible.
        rootView = inflater.inflate(R.layout.grammar_form_bestimmen, container, false);

        questionView = (TextView) rootView.findViewById(R.id.grammarFormBestFrage);
        correctAnswerView = (TextView) rootView.findViewById(R.id.grammarBestRichtigeAntwort);
        correctAnswerView.setVisibility(View.GONE);
        formTableLinkView = (TextView) rootView.findViewById(R.id.formenBestimmungTabelleLink);
        formTableLinkView.setVisibility(View.GONE);
        feedbackView = (TextView) rootView.findViewById(R.id.grammarBest_feedback);
        feedbackView.setVisibility(View.GONE);

        allFormsHeader = (TextView) rootView.findViewById(R.id.alleFormenHeader);
        allFormsHeader.setVisibility(View.GONE);
        allFormsHeader.setOnClickListener(new SearchAllClickListener(this));
        allFormsView = (TextView) rootView.findViewById(R.id.alleFormen);
        allFormsView.setVisibility(View.GONE);
        wordTypeView = (TextView) rootView.findViewById(R.id.grammarFormWortartwahl);
        wordTypeView.setVisibility(View.VISIBLE);

        genusSpinner = (Spinner) rootView.findViewById(R.id.grammarFormBestGenus);
        tempusSpinner = (Spinner) rootView.findViewById(R.id.grammarFormBestTempus);
        modusSpinner = (Spinner) rootView.findViewById(R.id.grammarFormBestFormModus);
        personSpinner = (Spinner) rootView.findViewById(R.id.grammarFormBestPerson);
        casusSpinner = (Spinner) rootView.findViewById(R.id.grammarFormBestCasus);
        numerusSpinner = (Spinner) rootView.findViewById(R.id.grammarFormBestNummerus);
        adjGenusSpinner = (Spinner) rootView.findViewById(R.id.grammarFormBestAdjGenus);

        // All spinners start hidden; onStart reveals the matching set once a single word type is
        // known.
        genusSpinner.setVisibility(View.GONE);
        tempusSpinner.setVisibility(View.GONE);
        modusSpinner.setVisibility(View.GONE);
        personSpinner.setVisibility(View.GONE);
        casusSpinner.setVisibility(View.GONE);
        numerusSpinner.setVisibility(View.GONE);
        adjGenusSpinner.setVisibility(View.GONE);

        // Each spinner gets its own adapter filled from GrammarLabels; the tense and mode lists
        // take the activity, the others do not.
        FormattedArrayAdapter genderAdapter = new FormattedArrayAdapter(getActivity(), R.layout.spinner_item,
                R.id.spinner_item_textView);
        genderAdapter.addAll(GrammarLabels.getGenders());
        genusSpinner.setAdapter(genderAdapter);
        FormattedArrayAdapter tempusAdapter = new FormattedArrayAdapter(getActivity(), R.layout.spinner_item,
                R.id.spinner_item_textView);
        tempusAdapter.addAll(GrammarLabels.getTenses(getActivity()));
        tempusSpinner.setAdapter(tempusAdapter);
        FormattedArrayAdapter modusAdapter = new FormattedArrayAdapter(getActivity(), R.layout.spinner_item,
                R.id.spinner_item_textView);
        modusAdapter.addAll(GrammarLabels.getModeVoices(getActivity()));
        modusSpinner.setAdapter(modusAdapter);
        FormattedArrayAdapter personAdapter = new FormattedArrayAdapter(getActivity(), R.layout.spinner_item,
                R.id.spinner_item_textView);
        personAdapter.addAll(GrammarLabels.getPersonNumbers());
        personSpinner.setAdapter(personAdapter);
        FormattedArrayAdapter casusAdapter = new FormattedArrayAdapter(getActivity(), R.layout.spinner_item,
                R.id.spinner_item_textView);
        casusAdapter.addAll(GrammarLabels.getCases());
        casusSpinner.setAdapter(casusAdapter);
        FormattedArrayAdapter numerusAdapter = new FormattedArrayAdapter(getActivity(), R.layout.spinner_item,
                R.id.spinner_item_textView);
        numerusAdapter.addAll(GrammarLabels.getNumbers());
        numerusSpinner.setAdapter(numerusAdapter);
        FormattedArrayAdapter adjGenderAdapter = new FormattedArrayAdapter(getActivity(), R.layout.spinner_item,
                R.id.spinner_item_textView);
        adjGenderAdapter.addAll(GrammarLabels.getGenderForms());
        adjGenusSpinner.setAdapter(adjGenderAdapter);

        formTableLinkView.setOnClickListener(new ShowTablesClickListener(this));
        // Only the tense spinner has a selection listener.
        tempusSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));

        nounRadio = (RadioButton) rootView.findViewById(R.id.grammarRadioSubstantiv);
        verbRadio = (RadioButton) rootView.findViewById(R.id.grammarRadioVerb);
        adjRadio = (RadioButton) rootView.findViewById(R.id.grammarRadioAdj);
        // activate adjective radio only for premium users
        if (!PremiumManager.isPremium(getActivity().getApplicationContext())){
            adjRadio.setVisibility(View.GONE);
        }
        else {
            adjRadio.setOnClickListener(new AdjFilterClickListener(this));
        }
        nounRadio.setOnClickListener(new NounFilterClickListener(this));
        verbRadio.setOnClickListener(new VerbFilterClickListener(this));

        // After recreation the saved state is used and the arguments are ignored; a missing int or
        // boolean key reads as 0 or false.
        if (savedInstanceState != null) {
            this.askedForm = savedInstanceState.getString("GEFRAGTE_FORM");
            this.vokabelId = savedInstanceState.getString("BEST_ID");
            this.baseForm = savedInstanceState.getString("BEST_GRUNDFORM");
            this.askedCode = savedInstanceState.getString("GEFRAGTER_CODE");
            this.germanMeaning = savedInstanceState.getString("BEST_DEUTSCH");;
            this.listPosition = savedInstanceState.getInt("LIST_POSITION");;
            this.correctAnswer = savedInstanceState.getString("RICHTIGE_ANTWORT");
            this.allCorrectResults = savedInstanceState.getString("ALLE_RICHTIGEN_ERG");
            this.checkResult = savedInstanceState.getBoolean("CHECK_ERGEBNIS");
            this.checked = savedInstanceState.getBoolean("CHECKED");
            this.wordTypes = savedInstanceState.getStringArrayList("WA_LIST");
            this.excludedForm = savedInstanceState.getString("TOEXCLUDED");
            // onSaveInstanceState leaves out WA_LIST when the list is empty, so null here means an
            // empty list.
            if (wordTypes == null) {
                wordTypes = new ArrayList();
            }
            // Null marks the dialog as reloaded, so onStart can show a finished check again.
            this.initBestDialog = null;
        }
        else {
            // read the values from the fragment arguments
            Bundle parms  = getArguments();
            // Every argument is optional; a missing string leaves its field unchanged, which is
            // null on first creation.
            if (parms != null && parms.getString("BEST_ID") != null){
                this.vokabelId = parms.getString("BEST_ID");
            }
            if (parms != null && parms.getString("ACTIVE_WA") != null) {
                String wortArten = parms.getString("ACTIVE_WA");
                // For example, ACTIVE_WA "W0;W1" yields [W0, W1]. StringTokenizer skips empty
                // tokens, so "W0;;W1" gives the same two entries and an empty string gives none.
                StringTokenizer st = new StringTokenizer(wortArten, ";");
                while (st.hasMoreElements()) {
                    wordTypes.add(st.nextToken());
                }
            }
            if (parms != null && parms.getString("GEFRAGTE_FORM") != null){
                this.askedForm = parms.getString("GEFRAGTE_FORM");
            }
            if (parms != null && parms.getString("GEFRAGTER_CODE") != null){
                this.askedCode = parms.getString("GEFRAGTER_CODE");
            }
            if (parms != null && parms.getString("BEST_GRUNDFORM") != null){
                this.baseForm = parms.getString("BEST_GRUNDFORM");
            }
            if (parms != null && parms.getString("BEST_DEUTSCH") != null){
                this.germanMeaning = parms.getString("BEST_DEUTSCH");
            }
            if (parms != null) {
                listPosition = parms.getInt("LIST_POSITION");
            }
            GrammarLabels.describeCode(askedCode);
            // check, if locale is german (otherwise englisch)
            String lang = Locale.getDefault().getLanguage();
            // The expected answer is the code description, then " von " or " of ", the base form,
            // "=" and the meaning. A null base form or meaning is concatenated as the text null.
            if (lang.equals("de"))
                this.correctAnswer = GrammarLabels.describeCode(askedCode)+ " von " + baseForm + "=" + germanMeaning;
            else
                this.correctAnswer = GrammarLabels.describeCode(askedCode)+ " of " + baseForm + "=" + germanMeaning;
            if (parms != null){
                listPosition = parms.getInt("LIST_POSITION");
            }
            if (parms != null){
                // Read once and then removed from the argument bundle, so a later view rebuild
                // from the same arguments sees it as null.
                this.initBestDialog = parms.getString("INIT_BESTDIALOG");
                parms.remove("INIT_BESTDIALOG");
            }
        }
        questionView.setText(askedForm);
        correctAnswerView.setText(correctAnswer);

        closeButton = (Button) rootView.findViewById(R.id.form_best_close);
        checkButton = (Button) rootView.findViewById(R.id.form_best_check);
        closeButton.setOnClickListener(new ResetFilterClickListener(this));
        checkButton.setOnClickListener(new ValidateSelectionClickListener(this));
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys mirror those read in onCreateView; wordTypes is written only when non-empty,
        // and the restore path turns its absence into an empty list.
        super.onSaveInstanceState(outState);
        // Store the dialog state between instances
        outState.putString("GEFRAGTE_FORM", this.askedForm);
        outState.putString("GEFRAGTER_CODE", this.askedCode);
        outState.putString("BEST_ID", this.vokabelId);
        outState.putString("BEST_GRUNDFORM", this.baseForm);
        outState.putString("BEST_DEUTSCH", this.germanMeaning);
        outState.putInt("LIST_POSITION", this.listPosition);
        outState.putString("RICHTIGE_ANTWORT", this.correctAnswer);
        outState.putString("ALLE_RICHTIGEN_ERG", this.allCorrectResults);
        outState.putBoolean("CHECK_ERGEBNIS", this.checkResult);
        outState.putBoolean("CHECKED", this.checked);
        outState.putString("TOEXCLUDED", this.excludedForm);
        if (wordTypes != null && !wordTypes.isEmpty())
            outState.putStringArrayList("WA_LIST", wordTypes);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is embedded instead of shown as a dialog;
        // otherwise the window is stretched to fill the screen.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
        // if it is a reloaded dialog window, we need to reconfigure the window
        if (initBestDialog == null && checked == true) {
            // A reloaded dialog whose check already ran goes straight to the result view.
            showResult();
        }
        else if (initBestDialog == null){
            // A reloaded dialog that was not yet checked applies the premium rule to the adjective
            // radio again.
            if (!PremiumManager.isPremium(getActivity().getApplicationContext())){
                adjRadio.setVisibility(View.GONE);
            }
            else {
                adjRadio.setVisibility(View.VISIBLE);
            }
        }

        // Display Wortarten:
        if (wordTypes != null && wordTypes.size() > 0) {
            // Each token W0, W1 or W2 reveals its radio, and only a list of exactly one token
            // checks that radio and shows its spinners. For example, [W1] checks the verb radio
            // and shows tense and person, plus mode when it offers a choice, while [W0, W1] shows
            // both radios with neither checked. This block runs last, so its adjective-radio
            // visibility takes precedence over the premium setting above; an empty list skips it.
            if (wordTypes.contains("W0")) {
                // switch substantives = select substantives
                nounRadio.setVisibility(View.VISIBLE);
                if (wordTypes.size() == 1) {
                    nounRadio.setChecked(true);
                    updateSpinnerVisibility("SUBSTANTIV");
                }
            } else {
                nounRadio.setVisibility(View.GONE);
            }
            if (wordTypes.contains("W1")) {
                // switch verbs =selected verbs
                verbRadio.setVisibility(View.VISIBLE);
                if (wordTypes.size() == 1) {
                    verbRadio.setChecked(true);
                    updateSpinnerVisibility("VERB");
                }
            } else {
                verbRadio.setVisibility(View.GONE);
            }
            if (wordTypes.contains("W2")) {
                // switch adjectives = selected adjectives
                adjRadio.setVisibility(View.VISIBLE);
                if (wordTypes.size() == 1) {
                    adjRadio.setChecked(true);
                    updateSpinnerVisibility("ADJ");
                }
            } else {
                adjRadio.setVisibility(View.GONE);
            }
        }
    }
}
