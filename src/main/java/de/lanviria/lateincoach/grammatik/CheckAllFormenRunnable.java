/*
 * Counts exercises per word type over all lessons, stores the three totals in the configurator,
 * then schedules the configurator's infoTask on delayHandler.
 */
package de.lanviria.lateincoach.grammatik;

import android.util.Log;

import de.lanviria.lateincoach.contol.VokabelStore;

import java.util.ArrayList;

class CheckAllFormenRunnable implements Runnable {
	ArrayList wordTypes = null;
	FormenConfigurator configurator = null;
	
	CheckAllFormenRunnable (FormenConfigurator cfg, ArrayList types) {
		configurator = cfg;
		wordTypes = types;
	}

	public void run() {
		try {
			// A null lesson list counts across all lessons. The result order is noun, verb,
			// adjective.
			final int[] counts = VokabelStore.countExercises(configurator.getApplicationContext(), null, wordTypes);
			configurator.substCount = counts[0];
			configurator.verbCount = counts[1];
			configurator.adjCount = counts[2];

		} catch (Throwable t) {
			Log.e(getClass().getName(), "Bei der Prüfung ist ein schwerwiegender Fehler aufgetreten. Bitte starte die Anwendung neu!");
		}
		// This is posted after the try block, so infoTask also runs when counting throws; the
		// counts then keep their earlier values.
		configurator.delayHandler.post(configurator.infoTask);
	}
}
