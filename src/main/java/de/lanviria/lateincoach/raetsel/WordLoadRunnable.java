/*
 * Loads puzzle items for a null unit string into the configurator's loadedItems, then posts
 * pendingRunnable to its handler. A failure is only logged and leaves loadedItems as it was, but
 * the post still happens, so the waiting step continues.
 */
package de.lanviria.lateincoach.raetsel;

import android.util.Log;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.VokabelStore;

class WordLoadRunnable implements Runnable {

    final RaetselConfigurator configurator;

    WordLoadRunnable(RaetselConfigurator configurator) {
        this.configurator = configurator;
    }

    @Override
    public void run() {

        try {
            configurator.loadedItems = VokabelStore.loadRaetselsForLektionString(configurator.getApplicationContext(), (String) null);
        } catch (Throwable t) {
            String message = configurator.getResources().getString(R.string.error_message);
            Log.e(getClass().getName(), message);
        }
        configurator.handler.post(configurator.pendingRunnable);
    }
}
