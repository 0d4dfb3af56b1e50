/*
 * Loads the lessons into the fragment's units field and then posts unitsUpdater to the fragment's
 * handler; a failure is only logged, leaves units unchanged, and the updater is still posted.
 */
package de.lanviria.lateincoach.learn;

import android.util.Log;

import de.lanviria.lateincoach.contol.VokabelFileStore;

class LoadVokabelSetTask implements Runnable {
    final IndividualFragment fragment;

    LoadVokabelSetTask(final IndividualFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.units = VokabelFileStore.loadLektionen(fragment.activity.getApplicationContext(), false);
        } catch (final Throwable t) {
            Log.e(getClass().getName(), "Please restart app!");
        }

        fragment.handler.post(fragment.unitsUpdater);
    }
}
