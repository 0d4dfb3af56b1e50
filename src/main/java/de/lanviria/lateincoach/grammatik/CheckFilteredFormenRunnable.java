package de.lanviria.lateincoach.grammatik;

import android.util.Log;

import de.lanviria.lateincoach.contol.VokabelStore;

import java.util.ArrayList;

class CheckFilteredFormenRunnable implements Runnable {
	ArrayList lektionIds = null;
	ArrayList tagList = null;
	FormenConfigurator configurator = null;
	
	CheckFilteredFormenRunnable (FormenConfigurator cfg, ArrayList wordtypes, ArrayList ids) {
		configurator = cfg;
		tagList = wordtypes;
		lektionIds = ids;
	}

	public void run() {
		try {
			// A null or empty tag list skips the store query and sets all three counts to zero.
			if (tagList != null && !tagList.isEmpty()) {
				final int[] counts = VokabelStore.countExercises(configurator.getApplicationContext(), tagList, lektionIds);
				// Same result order as the unfiltered count: verb, adjective, noun.
				configurator.verbCount = counts[0];
				configurator.adjCount = counts[1];
				configurator.substCount = counts[2];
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
