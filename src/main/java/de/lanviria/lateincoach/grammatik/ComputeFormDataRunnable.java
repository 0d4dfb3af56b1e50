/*
 * Runs in the background to compare the grammar form the user picked in a GrammatikFormDialog with
 * the form that was asked, and writes the outcome back into the dialog's fields. The checked word
 * type radio decides how a form code is built from the spinners: verbs use person, tempus and
 * modus, while nouns and adjectives use casus, numerus and genus. An exact match with askedCode
 * counts as correct. Otherwise the asked word form is searched in the VokabelStore under the
 * chosen code, and a hit also counts and yields a localized description of the matched entry. In
 * every case, even after an exception, updateRunnable is posted to the dialog's handler so the
 * outcome reaches the UI thread.
 */
package de.lanviria.lateincoach.grammatik;

import android.util.Log;
import android.view.View;

import de.lanviria.lateincoach.contol.GrammarLabels;
import de.lanviria.lateincoach.contol.VokabelStore;
import de.lanviria.lateincoach.model.TextHighlighter;

import java.util.HashMap;
import java.util.Locale;

/**
 *
 * Checks the selected grammar form against the asked form in the background
 *
 */
class ComputeFormDataRunnable implements Runnable {

    /**
     * Dialog whose radios and spinners are read and whose result fields are written; the runnable
     * keeps no other state.
     */
    final GrammatikFormDialog fragment;

    ComputeFormDataRunnable(final GrammatikFormDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        // Starts as the prefix split off a five-character modus value, then becomes the full code
        // of the user's selection. It is null at the end only when no word type radio is checked,
        // and in every case it is stored as wrongAnswer.
        String excludedCode = null;

        // Stays true unless a store search finds nothing or no word type is checked; it becomes
        // checkResult.
        boolean found = true;

        try {

            // Flags the dialog as busy before any field is read.
            fragment.busy = true;

            // Only the noun and adjective branches use this buffer, to join casus, numerus and
            // genus.
            StringBuffer result = new StringBuffer();

            if (fragment.verbRadio.isChecked()) {

                // Spinner items are cast to String, so each spinner's adapter must hold String
                // codes.
                String tempus = (String) fragment.tempusSpinner.getSelectedItem();
                String modus;

                // The modus comes from the spinner when it is visible, otherwise from pendingText,
                // otherwise from the fixed pair M1 and F1.
                if (fragment.modusSpinner.getVisibility() == View.VISIBLE) {

                    // a modus was selected
                    modus = (String) fragment.modusSpinner.getSelectedItem();

                    // A five-character value that starts with M is split at its dash, so M1-F1
                    // gives excludedCode M1 and modus F1; other values are used whole.
                    if (modus.startsWith("M") && modus.length() == 5) {

                        excludedCode = modus.substring(0, modus.indexOf("-"));
                        modus = modus.substring(modus.indexOf("-") + 1, modus.length());

                    }

                } else if (fragment.pendingText != null) {

                    // no modus was selected, take it from the pending text
                    if (fragment.pendingText.startsWith("M") && fragment.pendingText.length() == 5) {

                        excludedCode = fragment.pendingText.substring(0, fragment.pendingText.indexOf("-"));
                        modus = fragment.pendingText.substring(
                                                        fragment.pendingText.indexOf("-") + 1,
                                                        fragment.pendingText.length());

                    } else {
                        // A pendingText without that shape is taken as the modus itself, with no
                        // prefix.
                        modus = fragment.pendingText;
                        excludedCode = null;
                    }
                } else {

                    // With neither a visible spinner nor pending text, the result is the same as
                    // if M1-F1 had been chosen.
                    excludedCode = "M1";
                    modus = "F1";
                }

                String person = (String) fragment.personSpinner.getSelectedItem();

                // Builds person, optional prefix, tempus and modus joined by dashes. With person
                // P, tempus T and selection M1-F1 the code is P-M1-T-F1; without a prefix it is
                // P-T-F1.
                excludedCode = (excludedCode != null ? person + "-" + excludedCode : person)
                        + "-" + tempus + "-" + modus;

                // compare with the asked form
                if (fragment.askedCode.equals(excludedCode)) {

                    // An exact code match needs no store lookup: excludedForm keeps the asked code
                    // and found stays true.
                    fragment.excludedForm = fragment.askedCode;

                } else {

                    // The store is queried with the asked word form followed by a space and the
                    // chosen code in brackets, so a hit counts as correct even though the code
                    // differs from askedCode.
                    String searchKey = fragment.askedForm + " [" + excludedCode + "]";

                    HashMap searchVocabMap = VokabelStore.searchVokabelMap(fragment.getActivity(),
                            searchKey, null);

                    // No entry for that key means the answer is wrong, and excludedForm falls back
                    // to the asked code.
                    if (searchVocabMap.isEmpty()) {
                        found = false;
                        fragment.excludedForm = fragment.askedCode;
                    } else {

                        // Takes the first value in HashMap iteration order, which is not defined,
                        // so with several hits any one of them may be described.
                        TextHighlighter correctData
                                = (TextHighlighter) searchVocabMap.values().toArray()[0];

                        // On a hit, excludedForm becomes the user's code rather than the asked
                        // one.
                        fragment.excludedForm = excludedCode;

                        String labels = GrammarLabels.describeCode(excludedCode);

                        String language = Locale.getDefault().getLanguage();

                        // German text uses german; all other locales use english.
                        if (language.equals("de")) {
                            fragment.correctAnswer = labels + " von " + correctData.lemma
                                    + "=" + correctData.german;
                        } else {
                            fragment.correctAnswer = labels + " of " + correctData.lemma
                                    + "=" + correctData.english;
                        }

                    }
                }

            } else if (fragment.nounRadio.isChecked()) {

                // Noun codes are casus-numerus-genus, joined with dashes in the buffer.
                String casus = (String) fragment.casusSpinner.getSelectedItem();
                String numerus = (String) fragment.numerusSpinner.getSelectedItem();
                String genus = (String) fragment.genusSpinner.getSelectedItem();

                result.append(casus).append("-").append(numerus).append("-").append(genus);
                excludedCode = result.toString();

                // compare with the asked form
                if(fragment.askedCode.equals(excludedCode)) {

                    fragment.excludedForm = fragment.askedCode;

                } else {


                    // Set when casus and numerus both occur in askedCode as substrings, askedCode
                    // ends with G4 and the chosen genus is G1 or G2. In that case the store search
                    // is skipped, found stays true and excludedForm keeps the asked code.
                    boolean isSubstantivum = false;

                    // Substantivum muss gesucht werden, dabei aber anderes Genusattribut

                    if (fragment.askedCode.indexOf(casus) > -1 && fragment.askedCode.indexOf(numerus) > -1) {

                        // eventuell erkanntes Attribut auschließen, da irrelevant
                        if (fragment.askedCode.endsWith("G4")) {
                            if (genus.equals("G2") || genus.equals("G1")) {
                                isSubstantivum = true;
                                fragment.excludedForm = fragment.askedCode;
                            }
                        }

                    }

                    // nicht erschleichen, nur wenn andere Prüfung fehlgeschlagen ist
                    if (!isSubstantivum) {

                        // Otherwise the same bracketed store lookup as for verbs decides the
                        // result.
                        String searchKey = fragment.askedForm + " [" + excludedCode + "]";

                        HashMap searchVocabMap = VokabelStore.searchVokabelMap(fragment.getActivity(),
                                            searchKey, null);

                        if (searchVocabMap.isEmpty()) {
                            found = false;
                            fragment.excludedForm = fragment.askedCode;
                        } else {

                            fragment.excludedForm = excludedCode;

                            TextHighlighter correctData
                                    = (TextHighlighter) searchVocabMap.values().toArray()[0];

                            String labels = GrammarLabels.describeCode(excludedCode);

                            String language = Locale.getDefault().getLanguage();

                            if (language.equals("de")) {
                                fragment.correctAnswer = labels + " von " + correctData.lemma
                                        + "=" + correctData.german;
                            } else {
                                fragment.correctAnswer = labels + " of " + correctData.lemma
                                        + "=" + correctData.english;
                            }

                        }
                    }
                }
            } else if (fragment.adjRadio.isChecked()) {

                // Adjectives read genus from adjGenusSpinner instead of genusSpinner; the code has
                // the same shape as for nouns.
                String casus = (String) fragment.casusSpinner.getSelectedItem();
                String numerus = (String) fragment.numerusSpinner.getSelectedItem();
                String genus = (String) fragment.adjGenusSpinner.getSelectedItem();

                result.append(casus).append("-").append(numerus).append("-").append(genus);
                excludedCode = result.toString();

                // compare with the asked form
                if(fragment.askedCode.equals(excludedCode)) {

                    fragment.excludedForm = fragment.askedCode;

                } else {

                    // erst Attribute eliminieren
                    String vokabelAdjCode = excludedCode.substring(0, excludedCode.lastIndexOf("-"));
                    // Chosen from the ending of the full code: =MFN, =MF and =MN give G1, =N gives
                    // G3, =F gives G2, and any other ending gives G1. The =N and =F tests run
                    // after =MN and =MF, so those longer endings never reach them.
                    String genusCode;

                    // Genuscode aus der Endung "=MFN", "=MF", "=MN", "=N" oder "=F" bestimmen,
                    // sonst wird der Eintrag mit -G1 behandelt

                    if (excludedCode.endsWith("=MFN")){
                        genusCode = "G1";
                    } else if (excludedCode.endsWith("=MF")){
                        genusCode = "G1";
                    } else if (excludedCode.endsWith("=MN")){
                        genusCode = "G1";
                    } else if (excludedCode.endsWith("=N")){
                        genusCode = "G3";
                    } else if (excludedCode.endsWith("=F")){
                        genusCode = "G2";
                    } else {
                        genusCode = "G1";
                    }

                    // das Adjektiv mit Genuscode
                    String adjekt = "[" + vokabelAdjCode + "-" + genusCode + "]";


                    // The key is askedForm followed directly, with no space, by the code in
                    // brackets, where the last dash segment is replaced by genusCode. For example,
                    // a selection C-N-G with none of the listed endings searches for
                    // askedForm[C-N-G1].
                    String searchKey = fragment.askedForm + adjekt;

                    HashMap searchVocabMap = VokabelStore.searchVokabelMap(
                            fragment.getActivity(), searchKey, null);

                    if (searchVocabMap.isEmpty()) {
                        found = false;
                        fragment.excludedForm = fragment.askedCode;
                    } else {

                        TextHighlighter correctData
                                = (TextHighlighter) searchVocabMap.values().toArray()[0];

                        // Adjectives are described with the short form of the code.
                        String labels = GrammarLabels.describeCodeShort(excludedCode);

                        fragment.excludedForm = excludedCode;

                        String language = Locale.getDefault().getLanguage();

                        if (language.equals("de")) {
                            fragment.correctAnswer = labels + " von " + correctData.lemma
                                    + "=" + correctData.german;
                        } else {
                            fragment.correctAnswer = labels + " of " + correctData.lemma
                                    + "=" + correctData.english;
                        }

                    }

                }
            } else {
                // No word type is checked, so the result is wrong and excludedCode stays null.
                found = false;
            }

            // These results are stored only after a branch completes without throwing; after an
            // exception, wrongAnswer, checked and checkResult keep their earlier values.
            fragment.wrongAnswer = excludedCode;
            fragment.checked = true;
            fragment.checkResult = found;

        } catch (Throwable t) {
            // Errors are logged without the throwable and not rethrown, so the post below still
            // runs.
            Log.e(this.getClass().getName(), "Error on reading Grammarformdata!");
        }

        // Get the Handler for the UI thread to the Runnable
        fragment.handler.post(fragment.updateRunnable);

    }

}
