/*
 * Loads the lesson list from VokabelFileStore into the configurator's lektionen field, then posts
 * the configurator's updateTask to uiHandler.
 */
package de.lanviria.lateincoach.grammatik;

import android.util.Log;

import de.lanviria.lateincoach.contol.VokabelFileStore;

class LoadLektionDataRunnable implements Runnable {
	FormenConfigurator configurator = null;
	LoadLektionDataRunnable (FormenConfigurator cfg) {configurator = cfg;}
	public void run() {
		try {
			configurator.lektionen = VokabelFileStore.loadLektionen(configurator.getApplicationContext(), false);
		} catch (Throwable t) {
			Log.e(getClass().getName(), "Beim Lesen der Lektionsdaten ist ein Fehler aufgetreten. Bitte starte die Anwendung neu!");
		}
		// This is posted even after a failed load, so updateTask still runs while lektionen keeps
		// its previous value.
		configurator.uiHandler.post(configurator.updateTask);
	}
}
