package de.lanviria.lateincoach.grammatik;

import android.util.Log;

import de.lanviria.lateincoach.contol.VokabelStore;

import java.util.ArrayList;

class CheckFilteredFormenRunnable implements Runnable {
	ArrayList wordTypes = null;
	ArrayList lektionIds = null;
	FormenConfigurator configurator = null;
	
	CheckFilteredFormenRunnable (FormenConfigurator cfg, ArrayList units, ArrayList types) {
		configurator = cfg;
		lektionIds = units;
		wordTypes = types;
	}

	public void run() {
		try {
			// A null or empty lesson list skips the store query and sets all three counts to zero.
			if (lektionIds != null && !lektionIds.isEmpty()) {
				final int[] counts = VokabelStore.countExercises(configurator.getApplicationContext(), lektionIds, wordTypes);
				// Same result order as the unfiltered count: noun, verb, adjective.
				configurator.substCount = counts[0];
				configurator.verbCount = counts[1];
				configurator.adjCount = counts[2];
			} else {
				configurator.verbCount = 0;
				configurator.adjCount = 0;
				configurator.substCount = 0;
			}
		} catch (Throwable t) {
			Log.e(getClass().getName(), "Bei der Prüfung ist ein schwerwiegender Fehler aufgetreten. Bitte starte die Anwendung neu!");
		}
		// Always posted, also after a caught failure, with whatever counts were set by then.
		configurator.delayHandler.post(configurator.unitsTask);
	}
}
