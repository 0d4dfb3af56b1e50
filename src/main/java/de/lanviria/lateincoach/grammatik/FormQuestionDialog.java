/*
 * Full-screen dialog that asks the user for one word form, compares the typed answer with the
 * expected form, and shows green or red feedback plus a line describing the correct form. The
 * question data arrive as fragment arguments, or from the saved state after recreation, and are
 * saved again in onSaveInstanceState. The check button's listener calls checkAnswer, which reports
 * the outcome to the host activity when that activity implements FormAnswerListener. onStart
 * redraws a finished check through restoreResult, and the form table link opens a table for bestId
 * once a result is shown.
 */
package de.lanviria.lateincoach.grammatik;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.GrammarLabels;

import java.util.Locale;

/**
 *
 * This is a modal dialog for text input
 *
 */
public class FormQuestionDialog extends DialogFragment {

    // source Activity with listener interface for click events
    Activity activity;

    // relevant GUI elements
    private TextView questionView = null;
    private TextView correctAnswerView = null;
    private TextView feedbackView = null;
    /**
     * Stays -1 until it is set from arguments or saved state; it is passed to the listener with
     * each result.
     */
    private int listPosition = -1;
    /**
     * Hidden until an answer has been checked.
     */
    private TextView formTableLink = null;

    // to test user`s knowledge of a word`s form
    private String testFormQuestion = null;
    /**
     * Expected answer, which must be non-null before checkAnswer runs; it is compared
     * case-insensitively.
     */
    private String correctForm = null;
    private String declensionOrConjugationType = null;
    /**
     * Shown in the correct-answer text only when wordType is W0.
     */
    private String genus = null;
    /**
     * Must be non-null when the view is created, since onCreateView calls equals on it.
     */
    private String wordType = null;

    // save activity state
    private boolean checked = false;
    /**
     * Outcome of the last check, saved and restored with the rest of the state.
     */
    private boolean checkResult = false;

    // user input
    private String userInput = null;

    // User answer
    EditText answerInput = null;

    // same as Vocab id as Reference in other lists
    String bestId = null;

    // operation buttons
    private Button closeButton = null;
    private Button checkButton = null;

    // view as member enables event handler class to access it
    View rootView = null;

    /**
     *
     * Closes the dialog
     *
     */
    final void closeDialog() {
        // Dismisses the dialog without reporting anything to the host activity.
        dismiss();
    }

    /**
     *
     * Checks the entry for compliance with the task
     *
     */
    final void checkAnswer(String answer) {

        // Text language follows the device locale: de gives German, and every other language gives
        // English.
        String language = Locale.getDefault().getLanguage();

        // A null answer only shows a prompt: checked stays false and the check button stays
        // available.
        if (answer == null) {
            feedbackView.setVisibility(View.VISIBLE);
            if (language.equals("de")) {
                feedbackView.setText("Gib bitte eine Form ein!");
            } else {
                feedbackView.setText("Please enter a grammar form!");
            }
        } else {
            // make hidden result view visible
            feedbackView.setVisibility(View.VISIBLE);

            // Saved so the typed text can be put back after recreation.
            userInput = answer;

            // Case-insensitive match, because the caller lowercases the input and correctForm is
            // lowercased here.
            if (answer.equals(correctForm.toLowerCase())) {

                if (language.equals("de")) {
                    feedbackView.setText("Super, das war richtig!");
                } else {
                    feedbackView.setText("Super, that`s right!");
                }

                // Opaque green in ARGB; 0xffaa0000 is the matching opaque red used for a wrong
                // answer.
                feedbackView.setTextColor(0xff00aa00);

                // make hidden result view visible

                correctAnswerView.setVisibility(View.VISIBLE);

                correctAnswerView.setBackgroundColor(0xff00aa00);
                correctAnswerView.setTextColor(0xffffffff);

                // For W0 the genus sits between the word type label and the type label. For a
                // correct form X the text reads correct is: X (word type label;genus, type label).
                if (wordType.equals("W0")) {
                    if (language.equals("de")) {
                        correctAnswerView.setText("richtig ist: " + correctForm + " ("
                                + GrammarLabels.describeCodeShort(wordType) + ";"
                                + genus + ", "
                                + GrammarLabels.describeCodeShort(declensionOrConjugationType) + ")");
                    } else {
                        correctAnswerView.setText("correct is: " + correctForm + " ("
                                + GrammarLabels.describeCodeShort(wordType) + ";"
                                + genus + ", "
                                + GrammarLabels.describeCodeShort(declensionOrConjugationType) + ")");
                    }

                } else {
                    if (language.equals("de")) {
                        correctAnswerView.setText("richtig ist: " + correctForm + " ("
                                + GrammarLabels.describeCodeShort(wordType) + ";"
                                + GrammarLabels.describeCodeShort(declensionOrConjugationType) + ")");
                    } else {
                        correctAnswerView.setText("correct is: " + correctForm + " ("
                                + GrammarLabels.describeCodeShort(wordType) + ";"
                                + GrammarLabels.describeCodeShort(declensionOrConjugationType) + ")");
                    }
                }

                // so the passed Activity knows the result and can mark it in the list as well
                if (activity instanceof FormAnswerListener) {
                    ((FormAnswerListener) activity).onAnswerChecked(true, listPosition, correctAnswerView.getText().toString());
                }

                checkResult = true;

            } else {

                // The wrong-answer branch builds the same correct-answer text and differs only in
                // the message, the colours and the flag it reports.
                if (language.equals("de")) {
                    feedbackView.setText("Leider nicht richtig!");
                } else {
                    feedbackView.setText("Unfortunately that`s wrong!");
                }

                feedbackView.setTextColor(0xffaa0000);

                // make hidden result view visible

                correctAnswerView.setVisibility(View.VISIBLE);

                correctAnswerView.setBackgroundColor(0xffaa0000);
                correctAnswerView.setTextColor(0xffffffff);

                if (wordType.equals("W0")) {
                    if (language.equals("de")) {
                        correctAnswerView.setText("richtig ist: " + correctForm + " ("
                                + GrammarLabels.describeCodeShort(wordType) + ";"
                                + genus + ", "
                                + GrammarLabels.describeCodeShort(declensionOrConjugationType) + ")");
                    } else {
                        correctAnswerView.setText("correct is: " + correctForm + " ("
                                + GrammarLabels.describeCodeShort(wordType) + ";"
                                + genus + ", "
                                + GrammarLabels.describeCodeShort(declensionOrConjugationType) + ")");
                    }
                } else {
                    if (language.equals("de")) {
                        correctAnswerView.setText("richtig ist: " + correctForm + " ("
                                + GrammarLabels.describeCodeShort(wordType) + ";"
                                + GrammarLabels.describeCodeShort(declensionOrConjugationType) + ")");
                    } else {
                        correctAnswerView.setText("correct is: " + correctForm + " ("
                                + GrammarLabels.describeCodeShort(wordType) + ";"
                                + GrammarLabels.describeCodeShort(declensionOrConjugationType) + ")");
                    }
                }

                // so the passed Activity knows the result and can mark it in the list as well
                if (activity instanceof FormAnswerListener) {
                    ((FormAnswerListener) activity).onAnswerChecked(false, listPosition, correctAnswerView.getText().toString());
                }

                checkResult = false;

            }

            // After a real answer the link appears and the check button is disabled and removed
            // from the layout, so this dialog cannot check a second time.
            formTableLink.setVisibility(View.VISIBLE);

            checkButton.setEnabled(false);
            checkButton.setVisibility(View.GONE);

            // Set last, so onStart restores the result display after recreation.
            checked = true;
        }

    }

    /**
     *
     * Restores the result state in case the dialog was recreated
     *
     */
    private void restoreResult() {

        // Puts back the answer text that was checked before recreation.
        if(userInput != null) {
            answerInput.setText(userInput);
        }

        // Replays the end state of checkAnswer without calling the listener, so the host is not
        // notified twice.
        checkButton.setEnabled(false);
        checkButton.setVisibility(View.GONE);
        formTableLink.setVisibility(View.VISIBLE);
        feedbackView.setVisibility(View.VISIBLE);

        String language = Locale.getDefault().getLanguage();

        if (checkResult) {

            if (language.equals("de")) {
                feedbackView.setText("Super, das war richtig!");
            } else {
                feedbackView.setText("Super, that`s right!");
            }

            feedbackView.setTextColor(0xff00aa00);
            correctAnswerView.setVisibility(View.VISIBLE);

            correctAnswerView.setBackgroundColor(0xff00aa00);
            correctAnswerView.setTextColor(0xffffffff);

            // Unlike checkAnswer, the declension or conjugation type is shown through getLabel
            // rather than describeCodeShort.
            if (wordType.equals("W0")) {
                if (language.equals("de")) {
                    correctAnswerView.setText("richtig ist: " + correctForm + " ("
                            + GrammarLabels.describeCodeShort(wordType) + ";"
                            + genus + ", "
                            + GrammarLabels.getLabel(declensionOrConjugationType) + ")");
                } else {
                    correctAnswerView.setText("Correct is: " + correctForm + " ("
                            + GrammarLabels.describeCodeShort(wordType) + ";"
                            + genus + ", "
                            + GrammarLabels.getLabel(declensionOrConjugationType) + ")");
                }
            } else {
                if (language.equals("de")) {
                    correctAnswerView.setText("richtig ist: " + correctForm + " ("
                            + GrammarLabels.describeCodeShort(wordType) + "; "
                            + GrammarLabels.getLabel(declensionOrConjugationType) + ")");
                } else {
                    correctAnswerView.setText("Correct is: " + correctForm + " ("
                            + GrammarLabels.describeCodeShort(wordType) + "; "
                            + GrammarLabels.getLabel(declensionOrConjugationType) + ")");
                }
            }

        } else {

            if (language.equals("de")) {
                feedbackView.setText("Leider nicht richtig!");
            } else {
                feedbackView.setText("Unfortunately that`s wrong!");
            }

            feedbackView.setTextColor(0xffaa0000);
            correctAnswerView.setVisibility(View.VISIBLE);

            correctAnswerView.setBackgroundColor(0xffaa0000);
            correctAnswerView.setTextColor(0xffffffff);

            if (wordType.equals("W0")) {
                if (language.equals("de")) {
                    correctAnswerView.setText("richtig ist: " + correctForm + " ("
                            + GrammarLabels.describeCodeShort(wordType) + ";"
                            + genus + ", "
                            + GrammarLabels.getLabel(declensionOrConjugationType) + ")");
                } else {
                    correctAnswerView.setText("correct is: " + correctForm + " ("
                            + GrammarLabels.describeCodeShort(wordType) + ";"
                            + genus + ", "
                            + GrammarLabels.getLabel(declensionOrConjugationType) + ")");
                }
            } else {
                if (language.equals("de")) {
                    correctAnswerView.setText("richtig ist: " + correctForm + " ("
                            + GrammarLabels.describeCodeShort(wordType) + ";"
                            + GrammarLabels.getLabel(declensionOrConjugationType) + ")");
                } else {
                    correctAnswerView.setText("correct is: " + correctForm + " ("
                            + GrammarLabels.describeCodeShort(wordType) + ";"
                            + GrammarLabels.getLabel(declensionOrConjugationType) + ")");
                }
            }
        }

    }

    /**
     *
     * Connect to Activity calling the dialog
     *
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so checkAnswer can notify the host if it implements FormAnswerListener.
        this.activity = activity;
    }

    /**
     *
     * Set the dialog to the whole screen
     *
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen style; onStart also stretches the window to match its parent.
        setStyle(android.app.DialogFragment.STYLE_NORMAL, R.style.MyFullScreenDialog);
    }

    /**
     * The system calls this to get the DialogFragment's layout, regardless
     * of whether it's being displayed as a dialog or an embedded fragment.
     */
    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // inflate and get view
        rootView = inflater.inflate(R.layout.grammar_form_abfrage, container, false);
        questionView = (TextView) rootView.findViewById(R.id.grammarFormFrage);
        correctAnswerView = (TextView) rootView.findViewById(R.id.grammarRichtigeAntwort);

        // Result views start hidden, and checkAnswer or restoreResult makes them visible.
        correctAnswerView.setVisibility(View.GONE);

        feedbackView = (TextView) rootView.findViewById(R.id.grammarFrage_feedback);
        feedbackView.setVisibility(View.GONE);

        answerInput = (EditText) rootView.findViewById(R.id.grammarFormAntwort);

        formTableLink = (TextView) rootView.findViewById(R.id.formenTabelleLink);
        formTableLink.setVisibility(View.GONE);

        // Saved state takes precedence over the arguments, so a recreated dialog keeps its
        // question and result, including the flags, which the arguments do not carry.
        if(savedInstanceState != null) {
            bestId = savedInstanceState.getString("BEST_ID");
            testFormQuestion = savedInstanceState.getString("TEST_FORM_FRAGE");
            wordType = savedInstanceState.getString("TEST_WORTART");
            declensionOrConjugationType = savedInstanceState.getString("DEK_ODER_KONTYP");
            genus = savedInstanceState.getString("TEST_GENUS");
            correctForm = savedInstanceState.getString("RICHTIGE_FORM");
            listPosition = savedInstanceState.getInt("LIST_POSITION");
            checkResult = savedInstanceState.getBoolean("CHECK_ERGEBNIS");
            checked = savedInstanceState.getBoolean("CHECKED");
            userInput = savedInstanceState.getString("EINGABE");
        } else {
            // Each argument is copied only when present, so a missing key leaves the field at its
            // default.
            Bundle bundle = getArguments();
            if (bundle != null && bundle.getString("TEST_FORM_FRAGE") != null) {
                testFormQuestion = bundle.getString("TEST_FORM_FRAGE");
            }
            if (bundle != null && bundle.getString("TEST_WORTART") != null) {
                wordType = bundle.getString("TEST_WORTART");
            }
            if (bundle != null && bundle.getString("DEK_ODER_KONTYP") != null) {
                declensionOrConjugationType = bundle.getString("DEK_ODER_KONTYP");
            }
            if (bundle != null && bundle.getString("TEST_GENUS") != null) {
                genus = bundle.getString("TEST_GENUS");
            }
            if (bundle != null && bundle.getString("RICHTIGE_FORM") != null) {
                correctForm = bundle.getString("RICHTIGE_FORM");
            }
            if (bundle != null) {
                // Bundle.getInt returns 0 for a missing key, so without LIST_POSITION the position
                // becomes 0, not -1.
                listPosition = bundle.getInt("LIST_POSITION");
            }
            if (bundle != null && bundle.getString("BEST_ID") != null) {
                bestId = bundle.getString("BEST_ID");
            }
        }

        // set form question
        questionView.setText(testFormQuestion);

        // set correct result
        if (wordType.equals("W0")) {
            // This preset text is German whatever the locale, and it stays hidden until
            // checkAnswer or restoreResult rewrites it.
            correctAnswerView.setText("richtig ist: " + correctForm + " ("
                    + GrammarLabels.describeCodeShort(wordType) + ";"
                    + genus + ", "
                    + GrammarLabels.getLabel(declensionOrConjugationType) + ")");
        } else {
            correctAnswerView.setText("richtig ist: " + correctForm + " ("
                    + GrammarLabels.describeCodeShort(wordType) + "; "
                    + GrammarLabels.getLabel(declensionOrConjugationType) + ")");
        }

        // operation buttons
        closeButton = (Button) rootView.findViewById(R.id.form_test_close);
        checkButton = (Button) rootView.findViewById(R.id.form_test_check);

        closeButton.setOnClickListener(new FormQuestionDialogCloseListener(this));

        // initiate test report
        checkButton.setOnClickListener(new FormQuestionCheckListener(this));

        // link to word searching in form table
        formTableLink.setOnClickListener(new FormTableLinkListener(this));

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores every field that onCreateView reads back, under the argument keys plus
        // CHECK_ERGEBNIS, CHECKED and EINGABE.
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putString("BEST_ID", bestId);
        savedInstanceState.putString("TEST_FORM_FRAGE", testFormQuestion);
        savedInstanceState.putString("TEST_WORTART", wordType);
        savedInstanceState.putString("DEK_ODER_KONTYP", declensionOrConjugationType);
        savedInstanceState.putString("TEST_GENUS", genus);
        savedInstanceState.putInt("LIST_POSITION", listPosition);
        savedInstanceState.putString("RICHTIGE_FORM", correctForm);
        savedInstanceState.putBoolean("CHECK_ERGEBNIS", checkResult);
        savedInstanceState.putBoolean("CHECKED", checked);
        savedInstanceState.putString("EINGABE", userInput);

    }

    /**
     * Set size of contents
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // getDialog is null when the fragment is embedded rather than shown as a dialog, hence
            // the check before sizing the window.
            dialog.getWindow().setLayout( ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // restoreResult runs here because the views created in onCreateView exist by then.
        if (checked) {
            restoreResult();
        }
    }

}
