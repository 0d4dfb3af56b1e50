package de.lanviria.lateincoach.raetsel;

import android.util.Log;

import de.lanviria.lateincoach.contol.VokabelStore;

import java.util.ArrayList;

/**
 * Loads puzzle items for the chosen units off the main thread. loadedItems changes only if
 * lektionIds is non-empty and the load succeeds. refreshRunnable is posted in every case, also after an
 * error, so the waiting screen always continues.
 */
class WordValidationRunnable implements Runnable {

    final RaetselConfigurator configurator;
    final ArrayList lektionIds;

    WordValidationRunnable(RaetselConfigurator configurator, ArrayList lektionIds) {
        this.configurator = configurator;
        this.lektionIds = lektionIds;
    }

    @Override
    public void run() {
        try {
            // Fetch words
            if (lektionIds != null && !lektionIds.isEmpty()) {
                configurator.loadedItems = VokabelStore.loadRaetselsForLektionList(configurator.getApplicationContext(), lektionIds);
            }
        } catch (Throwable t) {
            Log.e(getClass().getName(), "Bei der Prüfung ist ein schwerwiegender Fehler" +
                    " aufgetreten. Bitte starte die Anwendung neu!");
        }
        configurator.handler.post(configurator.refreshRunnable);
    }
}
