/*
 * Full-screen dialog fragment that creates a new user vocabulary entry or edits an existing one,
 * then reports the result to the hosting activity through VokabelDialogListener. onCreateView
 * fills five spinners from GrammarLabels and reads arguments for mode, entry id, list position and
 * pick mode. In edit mode, onStart then starts the load. Load, insert and update each run a task
 * on a new thread. That task writes the shared fields vokabel, savedId, message or error, then
 * posts a Runnable to handler, which updates the form or calls the listener. The word-type spinner
 * decides which inputs are visible, and readInput maps those inputs back into a Vokabel.
 */
package de.lanviria.lateincoach.custom;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.FormattedArrayAdapter;
import de.lanviria.lateincoach.contol.GrammarLabels;
import de.lanviria.lateincoach.model.Vokabel;
import de.lanviria.lateincoach.util.LinedEditText;
import de.lanviria.lateincoach.util.LoadingDialog;

import java.util.ArrayList;

/**
 * DialogFragment for editing or creating user vocabulary, shown as full screen dialog.
 *
 */

public class CustomVocabDialog extends DialogFragment implements AdapterView.OnItemSelectedListener {

    /**
     * Object implementing the VocabDialogListener interface will get informed when the dialog is finished.
     */
    VokabelDialogListener listener;

    /**
     * Optional progress dialog; the posted follow-up tasks dismiss it and set it back to null, so
     * null means nothing is showing.
     */
    LoadingDialog busyDialog;

    /* Relevant GUI elements */
    private static String selectedWordType = null;
    private Spinner spinnerWordType = null;
    private EditText latinInput = null;

    /* Only one of the different 'forms' panels will be visible depending on word type */
    private Spinner spinnerDeclension = null;

    private Spinner spinnerKonjugation = null;

    private Spinner spinnerAdjDeclension = null;

    /**
     * Shows error text; each load, insert or update hides it first and shows it again only when
     * error is set.
     */
    private TextView feedbackView = null;

    private Button closeButton = null;
    private Button saveButton = null;
    private TextView notesView = null;

    private LinedEditText formsInput = null;
    private LinedEditText germanInput = null;
    private LinedEditText remarkInput = null;

    private Spinner spinnerGenus = null;

    private FormattedArrayAdapter wordTypeAdapter = null;
    private FormattedArrayAdapter konjugationAdapter = null;
    private FormattedArrayAdapter declensionAdapter = null;
    private FormattedArrayAdapter adjDeclensionAdapter = null;
    private FormattedArrayAdapter genusAdapter = null;

    /**
     * Either NEW or EDIT; only onCreateView switches it to EDIT, and both SaveButtonListener and
     * onStart branch on it.
     */
    String mode = "NEW";
    /**
     * List position and pick mode from the arguments, handed unchanged to the listener on close
     * and on save; both stay -1 when the argument is absent.
     */
    int position = -1;
    int pickMode = -1;
    /**
     * Id returned by VokabelStore.addUserVokabel in SaveVokabelTask, which finishEdit passes to
     * the listener; UpdateVokabelTask does not touch it.
     */
    String savedId = null;

    /**
     * Id of the entry to load in edit mode, taken from the EDIT_ID argument.
     */
    private String editId = null;

    /**
     * Entry being edited; LoadVokabelTask writes it on a worker thread, it stays null until a load
     * succeeds, and onStart checks it to avoid loading twice.
     */
    Vokabel vokabel = null;

    /**
     * Created together with the fragment, so it posts to the looper of the creating thread; worker
     * tasks hand their follow-up Runnables to it.
     */
    final Handler handler = new Handler();

    /**
     * Follow-up for insert and update: dismisses the busy dialog and runs finishEdit.
     */
    Runnable onLoadedTask = new DismissThenFinishTask(this);

    /**
     * Follow-up for load: dismisses the busy dialog and runs onLoaded.
     */
    Runnable onRefreshTask = new DismissThenRefreshTask(this);

    View rootView = null;

    /**
     * Outcome of the latest operation. Both are reset to null before each new load, insert or
     * update so that earlier text is not shown again; readInput also writes error on missing
     * input.
     */
    String message = null;
    String error = null;

    /**
     * Copies the loaded vocabulary into the form: remark to remark, hint to forms, gender to
     * genus, conjugation to conjugation, and declension to a declension spinner. A stored literal "null"
     * counts as unset.
     */
    private void showVokabel() {

        latinInput.setText(vokabel.nominative);

        if (vokabel.remark != null && !vokabel.remark.equals("null")
                && !vokabel.remark.equals("")) {
            remarkInput.setText(vokabel.remark);
        } else {
            remarkInput.setText("");
        }

        germanInput.setText(vokabel.german);

        if (vokabel.hint != null && !vokabel.hint.equals("null") && !vokabel.hint.equals("")) {
            formsInput.setText(vokabel.hint);
        } else {
            formsInput.setText("");
        }

        // Show genus if set
        if (vokabel.gender != null && !vokabel.gender.equals("null")
                && !vokabel.gender.equals("")) {
            // Genus is shown only when the entry has one; the adapter is set again before the
            // stored value is selected.
            spinnerGenus.setVisibility(View.VISIBLE);
            spinnerGenus.setAdapter(genusAdapter);
            // Looks up the stored gender among the items added from
            // GrammarLabels.getGenderOptions.
            int spinnerPosition = genusAdapter.getPosition(vokabel.gender);
            spinnerGenus.setSelection(spinnerPosition, true);
        } else {
            spinnerGenus.setVisibility(View.GONE);
            // genus not used
        }

        // Show conjugation class if set
        if (vokabel.conjugation != null && !vokabel.conjugation.equals("null")
                && !vokabel.conjugation.equals("")) {
            // A set conjugation hides both declension spinners. The declension block below runs
            // after this one, so for a W0 or W2 entry that has both values the declension spinner
            // ends up visible and the conjugation spinner hidden.
            spinnerKonjugation.setVisibility(View.VISIBLE);
            spinnerKonjugation.setAdapter(konjugationAdapter);
            int spinnerPosition = konjugationAdapter.getPosition(vokabel.conjugation);
            spinnerKonjugation.setSelection(spinnerPosition, true);
            spinnerAdjDeclension.setVisibility(View.GONE);
            spinnerDeclension.setVisibility(View.GONE);
        } else {
            spinnerKonjugation.setVisibility(View.GONE);
        }

        // Declension of nouns and adjectives
        if (vokabel.declension != null && !vokabel.declension.equals("null")
                && !vokabel.declension.equals("")) {
            // declension is a noun declension for W0 and an adjective declension for W2. For other
            // word types both declension spinners are left as they are.
            if (vokabel.wordType.equals("W0")) {

                spinnerDeclension.setVisibility(View.VISIBLE);
                spinnerDeclension.setAdapter(declensionAdapter);
                int spinnerPosition = declensionAdapter.getPosition(vokabel.declension);
                spinnerDeclension.setSelection(spinnerPosition, true);
                spinnerKonjugation.setVisibility(View.GONE);
                spinnerAdjDeclension.setVisibility(View.GONE);

            } else if (vokabel.wordType.equals("W2")) {

                spinnerAdjDeclension.setVisibility(View.VISIBLE);
                spinnerAdjDeclension.setAdapter(adjDeclensionAdapter);
                int spinnerPosition = adjDeclensionAdapter.getPosition(vokabel.declension);
                spinnerAdjDeclension.setSelection(spinnerPosition, true);
                spinnerKonjugation.setVisibility(View.GONE);
                spinnerDeclension.setVisibility(View.GONE);
            }
        }

        // inform if vocab is (already) in use in lessons
        notesView.setVisibility(View.VISIBLE);
        // source lists the lessons that use this entry; a null or empty source shows the note that
        // it is not used yet.
        if (vokabel.source != null && vokabel.source.length() > 0) {
            notesView.setText("Verwendung in:\n" + vokabel.source);
        } else {
            notesView.setText("Wird bisher nicht in einer Lektion verwendet");
        }

    }

    /**
     * Clears the previous outcome and reads the entry on a new thread; LoadVokabelTask then posts
     * onRefreshTask, which calls onLoaded on the handler's thread.
     */
    private void loadVokabel(String id) {
        message = null;
        error = null;
        feedbackView.setVisibility(View.GONE);
        Thread thread = new Thread(new LoadVokabelTask(this, id));
        thread.start();
    }

    /**
     * Runs after a load: first shows any error, then fills the form if an entry arrived. A failed
     * load leaves vokabel as it was (null on the first load), so then only the error branch runs.
     */
    final void onLoaded() {
        if (error != null) {
            feedbackView.setVisibility(View.VISIBLE);
            feedbackView.setText(error);
        }

        if (vokabel != null) {
            // Selects the stored word-type code in the type spinner so onItemSelected picks the
            // matching inputs; showVokabel then fills in the values.
            int p = wordTypeAdapter.getPosition(vokabel.wordType);
            spinnerWordType.setSelection(p);
            showVokabel();
        }
    }

    /**
     * Read new content from the input forms into the object and check
     * that the minimum required data was entered.
     */

    private Vokabel readInput(Vokabel v) {

        // Fills v in place and returns it; callers check error afterwards. Every field is written
        // before and regardless of the minimum-input check, so after a failed check v already
        // holds the edited values although nothing is stored.
        String newNomen = null;
        String newForms = null;
        String newGerman = null;
        String wortart = null;
        String genus = null;
        String newInflection = null;
        String newRemark = null;

        if (latinInput != null) {
            newNomen = latinInput.getText().toString();
            v.nominative = newNomen;
        }

        if (germanInput != null) {
            newGerman = germanInput.getText().toString();
            v.german = newGerman;
            // The German text also goes into english, which the list shows for non-German
            // locales.
            v.english = newGerman;
        }

        // Map word type ...
        if (spinnerWordType.getSelectedItem() != null) {
            // Items are cast to CharSequence; any code not listed below, for example W6, is stored
            // as W9.
            wortart = ((CharSequence) spinnerWordType.getSelectedItem()).toString();
            if (wortart.equals("W0")) {
                v.wordType = "W0";

            } else if (wortart.equals("W1")) {
                v.wordType = "W1";
            } else if (wortart.equals("W2")) {
                v.wordType = "W2";
            } else if (wortart.equals("W3")) {
                v.wordType = "W3";
            } else if (wortart.equals("W4")) {
                v.wordType = "W4";
            } else if (wortart.equals("W5")) {
                v.wordType = "W5";
            } else if (wortart.equals("W7")) {
                v.wordType = "W7";
            } else if (wortart.equals("W10")) {
                v.wordType = "W10";
            } else if (wortart.equals("W8")) {
                v.wordType = "W8";
            } else {
                v.wordType = "W9";
                // W9 = unspecified word type
            }
        }

        // First check if the user entered the minimum required data
        if (selectedWordType == null || newNomen == null || newNomen.length() == 0
                || newGerman == null || newGerman.length() == 0) {

            // The check uses the static selectedWordType from onItemSelected, not wortart. Setting
            // error does not stop the method, so the remaining fields are still copied.
            error = getActivity().getResources().getString(R.string.cust_vok_min_input);

        }
        // Inflection values are copied only for the type they belong to. Fields of other types
        // keep what v already had, so an edited entry changed from W0 to W1 keeps its old gender
        // and declension.
        if (spinnerGenus.getSelectedItem() != null && wortart.equals("W0")) {
            genus = spinnerGenus.getSelectedItem().toString();
            v.gender = genus;
        }

        if (spinnerKonjugation.getSelectedItem() != null && wortart.equals("W1")) {
            newInflection = spinnerKonjugation.getSelectedItem().toString();
            v.conjugation = newInflection;

        }

        if (spinnerAdjDeclension.getSelectedItem() != null && wortart.equals("W2")) {
            newInflection = spinnerAdjDeclension.getSelectedItem().toString();
            v.declension = newInflection;
        }

        // Noun declension is stored in declension as well
        if (spinnerDeclension.getSelectedItem() != null && wortart.equals("W0")) {
            newInflection = spinnerDeclension.getSelectedItem().toString();
            v.declension = newInflection;
        }

        if (formsInput.getText() != null) {
            // Forms are kept only for W0, W1, W2 and W4, the same types for which onItemSelected
            // shows formsInput.
            if (wortart.equals("W0") || wortart.equals("W1") || wortart.equals("W2")
                    || wortart.equals("W4")) {
                newForms = formsInput.getText().toString();
                v.hint = newForms;
            }
        }

        // Save remark input as remark
        if (remarkInput.getText() != null) {
            newRemark = remarkInput.getText().toString();
            v.remark = newRemark;
        }
        return v;
    }

    /**
     * Save the vocabulary on a background thread.
     * 
     * @param vokabel
     */

    private void saveVokabel(Vokabel vokabel) {
        // Insert runs on a new thread; SaveVokabelTask sets savedId or error and posts
        // onLoadedTask, which calls finishEdit.
        Thread thread = new Thread(new SaveVokabelTask(this, vokabel));
        thread.start();
    }

    /**
     * Save in edit mode: does nothing until an entry has been loaded. Reads the form into the
     * loaded object, then either stores it on a worker thread or shows the validation error at
     * once.
     */
    final void updateVokabel() {
        if (vokabel != null) {
            message = null;
            error = null;
            feedbackView.setVisibility(View.GONE);

            vokabel = readInput(vokabel);

            if (error == null) {
                Thread thread = new Thread(new UpdateVokabelTask(this));
                thread.start();
            } else if (error != null) {
                feedbackView.setVisibility(View.VISIBLE);
                feedbackView.setText(error);
            }
        }
    }

    /**
     * Runs on the handler thread after an insert or update. With an error the dialog stays open
     * and shows it; otherwise the listener gets canceled=false, the original position and pick
     * mode, and savedId.
     */
    final void finishEdit() {
        if (error != null) {
            feedbackView.setVisibility(View.VISIBLE);
            feedbackView.setText(error);
        }

        if (error == null) {
            listener.onDialogClosed(this, false, position, pickMode, savedId);
        }
    }

    /**
     * Save a new, user-defined vocabulary.
     */
    final void saveNewVokabel() {

        // Save in new mode: builds a fresh Vokabel from the form and stores it in the background
        // only if readInput left error null.
        Vokabel v = new Vokabel();
        message = null;
        error = null;

        feedbackView.setVisibility(View.GONE);

        v = readInput(v);

        if (error == null) {
            try {

                feedbackView.setVisibility(View.GONE);

                // Save into db and pass back unique id
                saveVokabel(v);
            } catch (Throwable t) {
                // Catches only what happens while the thread is started; store failures inside
                // SaveVokabelTask arrive through error instead.
                Toast.makeText(getActivity(), "Fehler beim Speichern: " + t.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            // show, don't hide, feedback
            feedbackView.setVisibility(View.VISIBLE);
            feedbackView.setText(error);
        }
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        try {
            // The hosting activity has to implement VokabelDialogListener; otherwise attaching
            // fails with a ClassCastException that names the activity.
            listener = (VokabelDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement NewCustVocDialogListener");
        }
    }

    /**
     * Apply fullscreen dialog style
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Applies the full-screen theme; onStart also stretches the window to the full screen
        // size.
        setStyle(STYLE_NORMAL, R.style.MyFullScreenDialog);

    }

    /**
     * Inflate layout with panels for word types
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.custom_new_vok_dialog, container, false);

        /* Initialise GUI elements */
        latinInput = (EditText) rootView.findViewById(R.id.eigeneV_latein_dialog);
        feedbackView = (TextView) rootView.findViewById(R.id.customNewVokFeedback);
        // Stays hidden until an error has to be shown.
        feedbackView.setVisibility(View.GONE);

        spinnerWordType = (Spinner) rootView.findViewById(R.id.eigeneV_wortart_dialog);
        wordTypeAdapter = new FormattedArrayAdapter(getActivity(), R.layout.spinner_item,
                R.id.spinner_item_textView);
        // Each adapter is filled from GrammarLabels. The word-type items are the strings that
        // onItemSelected and readInput compare against codes such as W0.
        ArrayList wortart = GrammarLabels.getWordClasses();

        wordTypeAdapter.addAll(wortart);
        spinnerWordType.setAdapter(wordTypeAdapter);
        // The fragment itself receives word-type selections, which show or hide the other inputs.
        spinnerWordType.setOnItemSelectedListener(this);

        spinnerKonjugation = (Spinner) rootView.findViewById(R.id.eigeneV_beugungstypKonj_dialog);

        konjugationAdapter = new FormattedArrayAdapter(getActivity(), R.layout.spinner_item,
                R.id.spinner_item_textView);
        ArrayList konjunkt = GrammarLabels.getConjugations();
        konjugationAdapter.addAll(konjunkt);
        spinnerKonjugation.setAdapter(konjugationAdapter);

        spinnerDeclension = (Spinner) rootView.findViewById(R.id.eigeneV_beugungstypDekl_dialog);

        declensionAdapter = new FormattedArrayAdapter(getActivity(), R.layout.spinner_item,
                R.id.spinner_item_textView);
        ArrayList deklination = GrammarLabels.getDeclensions();
        declensionAdapter.addAll(deklination);
        spinnerDeclension.setAdapter(declensionAdapter);

        spinnerAdjDeclension = (Spinner) rootView.findViewById(R.id.eigeneV_beugungstypAdjDekl_dialog);

        adjDeclensionAdapter = new FormattedArrayAdapter(getActivity(), R.layout.spinner_item,
                R.id.spinner_item_textView);
        ArrayList deklinationsadj = GrammarLabels.getSimpleDeclensions();

        adjDeclensionAdapter.addAll(deklinationsadj);
        spinnerAdjDeclension.setAdapter(adjDeclensionAdapter);

        spinnerGenus = (Spinner) rootView.findViewById(R.id.eigeneV_genus_dialog);
        genusAdapter = new FormattedArrayAdapter(getActivity(), R.layout.spinner_item,
                R.id.spinner_item_textView);
        ArrayList genus = GrammarLabels.getGenderOptions();
        genusAdapter.addAll(genus);
        spinnerGenus.setAdapter(genusAdapter);

        formsInput = (LinedEditText) rootView.findViewById(R.id.eigeneV_wichtige_Formen_dialog);
        // Hidden until a type that uses forms is selected.
        formsInput.setVisibility(View.GONE);
        germanInput = (LinedEditText) rootView.findViewById(R.id.eigeneV_deutsch_dialog);
        remarkInput = (LinedEditText) rootView.findViewById(R.id.eigeneV_bemerkungen_dialog);

        /* Evaluate arguments to find out what calling activity wants */
        Bundle args = this.getArguments();
        // Without arguments the dialog stays in NEW mode, with position and pickMode at -1.
        if (args != null) {

            String modus = args.getString("ACTION_MODUS");

            // Position and pick mode are passed back to the listener
            if (args.containsKey("VOK_POS")) {
                position = args.getInt("VOK_POS");
            }
            if (args.containsKey("PICK_MODE")) {
                pickMode = args.getInt("PICK_MODE");
            }

            // Any non-null ACTION_MODUS value switches to edit mode, and its content is not
            // checked. EDIT_ID may still be missing, in which case onStart loads nothing.
            if (modus != null) {
                this.mode = "EDIT";
                this.editId = (String) args.get("EDIT_ID");
            }
        }

        closeButton = (Button) rootView.findViewById(R.id.custom_new_close);
        saveButton = (Button) rootView.findViewById(R.id.custom_new_save);
        // Close reports canceled=true with a null id; Save branches on mode.
        closeButton.setOnClickListener(new CloseButtonListener(this));
        saveButton.setOnClickListener(new SaveButtonListener(this));

        notesView = (TextView) rootView.findViewById(R.id.refNotes);

        return rootView;
    }

    /**
     * Shows the input fields that fit the selected word type.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        // Stored in a static field, so every instance of this dialog shares the value, and
        // readInput later reads it for its minimum-input check.
        selectedWordType = (String) parent.getSelectedItem();

        // A null selection falls back to W9 without changing which inputs are visible.
        if (selectedWordType != null) {

            // W0 = substantive; W1=verb; W2=adj; W3=adv; W5=konjunkt;
            if (selectedWordType.equals("W0")) {
                formsInput.setVisibility(View.VISIBLE);
                formsInput.setHint(getActivity().getResources().getString(
                        R.string.eigene_vokabeln_w_F_subst));
                spinnerDeclension.setVisibility(View.VISIBLE);
                this.spinnerAdjDeclension.setVisibility(View.GONE);
                spinnerKonjugation.setVisibility(View.GONE);
                spinnerGenus.setVisibility(View.VISIBLE);
            } else if (selectedWordType.equals("W1")) {

                formsInput.setVisibility(View.VISIBLE);
                formsInput.setHint(getActivity().getResources().getString(
                        R.string.eigene_vokabeln_w_F_verb));
                spinnerDeclension.setVisibility(View.GONE);
                this.spinnerAdjDeclension.setVisibility(View.GONE);
                spinnerKonjugation.setVisibility(View.VISIBLE);
                spinnerGenus.setVisibility(View.GONE);
            } else if (selectedWordType.equals("W2")) {
                formsInput.setVisibility(View.VISIBLE);
                formsInput.setHint(getActivity().getResources().getString(
                        R.string.eigene_vokabeln_w_F_adj));
                spinnerDeclension.setVisibility(View.GONE);
                this.spinnerAdjDeclension.setVisibility(View.VISIBLE);
                spinnerKonjugation.setVisibility(View.GONE);
                spinnerGenus.setVisibility(View.GONE);
            } else if (selectedWordType.equals("W4")) {
                formsInput.setVisibility(View.VISIBLE);
                formsInput.setHint(getActivity().getResources().getString(
                        R.string.eigene_vokabeln_w_F_pron));
                spinnerDeclension.setVisibility(View.GONE);
                spinnerAdjDeclension.setVisibility(View.GONE);
                spinnerKonjugation.setVisibility(View.GONE);
                spinnerGenus.setVisibility(View.GONE);
            } else {
                // Every other code, for example W3, W5 or W9, shows no forms, inflection or gender
                // input.
                spinnerGenus.setVisibility(View.GONE);
                formsInput.setVisibility(View.GONE);
                spinnerDeclension.setVisibility(View.GONE);
                spinnerAdjDeclension.setVisibility(View.GONE);
                spinnerKonjugation.setVisibility(View.GONE);
            }
        } else {
            // default wordtype, W9 = sonstige
            selectedWordType = "W9";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Hides every type-dependent input, just like the fallback branch of onItemSelected.
        spinnerGenus.setVisibility(View.GONE);
        formsInput.setVisibility(View.GONE);
        spinnerDeclension.setVisibility(View.GONE);
        spinnerAdjDeclension.setVisibility(View.GONE);
        spinnerKonjugation.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Apply simple fullscreen
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to fill the screen; getDialog is null when the fragment
            // is not shown as a dialog.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // load the vocabulary to edit
        if (this.mode.equals("EDIT")) {
            // Loads only once. After a successful load vokabel is non-null, so later onStart calls
            // keep the user's edits in the form.
            if (this.editId != null && vokabel == null) {
                loadVokabel(this.editId);
            }
        }
    }

}
