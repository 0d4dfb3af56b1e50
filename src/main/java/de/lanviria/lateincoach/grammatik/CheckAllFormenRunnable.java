package de.lanviria.lateincoach.grammatik;

import android.util.Log;

import de.lanviria.lateincoach.contol.VokabelStore;

import java.util.ArrayList;

class CheckAllFormenRunnable implements Runnable {
	ArrayList lektionIds = null;
	FormenConfigurator configurator = null;
	
	CheckAllFormenRunnable (FormenConfigurator cfg, ArrayList ids) {
		configurator = cfg;
		lektionIds = ids;
	}

	public void run() {
		try {
			// A null tag list counts across all word types. The result order is verb, adjective,
			// noun.
			final int[] counts = VokabelStore.countExercises(configurator.getApplicationContext(), null, lektionIds);
			configurator.verbCount = counts[0];
			configurator.adjCount = counts[1];
			configurator.substCount = counts[2];

		} catch (Throwable t) {
			Log.e(getClass().getName(), "Bei der Prüfung ist ein schwerwiegender Fehler aufgetreten. Bitte starte die Anwendung neu!");
		}
		// Posted even after a failure, so infoTask always follows this check.
		configurator.delayHandler.post(configurator.infoTask);
	}
}
