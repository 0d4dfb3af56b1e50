/*
 * Loads the vocabulary sets of all lessons into the fragment's vocabSets, then posts setsUpdater
 * to the fragment's handler; on any Throwable the error is logged, vocabSets keeps its old value
 * and the updater still runs.
 */
package de.lanviria.lateincoach.learn;

import android.util.Log;

import de.lanviria.lateincoach.contol.VokabelFileStore;

class ReadCardDataTask implements Runnable {
    final IndividualFragment fragment;

    ReadCardDataTask(final IndividualFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.vocabSets = VokabelFileStore.loadVokabelSetsFromLektionen(fragment.activity.getApplicationContext());
        } catch (final Throwable t) {
            Log.e(getClass().getName(), "Error on reading, Please restart app!");
        }

        fragment.handler.post(fragment.setsUpdater);
    }
}
