/*
 * Runs in the background to collect all stored translations for the dialog's askedForm and
 * excludedForm, joins them into one text in allCorrectResults, and then posts checkRunnable to the
 * dialog's handler. The post happens even after an exception, and allCorrectResults then keeps its
 * previous value.
 */
package de.lanviria.lateincoach.grammatik;

import android.util.Log;

import de.lanviria.lateincoach.contol.VokabelStore;
import de.lanviria.lateincoach.model.ProgressEntry;

import java.util.ArrayList;

/**
 *
 * Loads the form table for display
 *
 */
class LoadFormTableRunnable implements Runnable {

    final GrammatikFormDialog fragment;

    LoadFormTableRunnable(final GrammatikFormDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // load the entries for the asked form
            ArrayList translationData =
                    VokabelStore.searchTranslations(fragment.getActivity(),
                            fragment.askedForm, fragment.excludedForm);

            // append all
            StringBuffer result = new StringBuffer();

            // Entries are separated by a newline and a dashed line, with none after the last
            // entry; three entries give two separators and an empty list gives an empty string.
            for (int i = 0; i < translationData.size(); i++) {
                // The list is untyped, so every element must be a ProgressEntry, or the cast
                // throws and no text is stored.
                result.append(((ProgressEntry) translationData.get(i)).toString());

                if (i < translationData.size() - 1) {
                    result.append("\n");
                    result.append("----------------------------\n");
                }
            }

            fragment.allCorrectResults = result.toString();

        } catch (Throwable t) {
            Log.e(this.getClass().getName(), "Error on reading Grammarformdata!");
        }

        // Get the Handler for the UI thread to the Runnable
        fragment.handler.post(fragment.checkRunnable);
    }

}
