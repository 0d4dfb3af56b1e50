/*
 * Loads the lesson list into the configurator's lessons field. If loading throws, it logs the
 * error, leaves lessons unchanged and posts a long toast through the configurator's handler.
 */
package de.lanviria.lateincoach.raetsel;

import android.util.Log;
import android.widget.Toast;

import de.lanviria.lateincoach.contol.VokabelFileStore;

class LoadLessonsTask implements Runnable {
	final RaetselConfigurator configurator;

	LoadLessonsTask(RaetselConfigurator configurator) {
		this.configurator = configurator;
	}

	@Override
	public void run() {
		try {
			this.configurator.lessons = VokabelFileStore.loadLektionen(
					this.configurator.getApplicationContext(), false);
		} catch (Throwable e) {
			Log.e(getClass().getName(),
					"Beim Lesen der Lektionsdaten ist ein Fehler aufgetreten. Bitte starte die Anwendung neu!", e);
			this.configurator.loadHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(configurator.getApplicationContext(),
							"Beim Lesen der Lektionsdaten ist ein Fehler aufgetreten. Bitte starte die Anwendung neu!",
							Toast.LENGTH_LONG).show();
				}
			});
		}
		// Posted after success and after failure alike, so the follow-up always runs and must cope
		// with lessons that were never loaded.
		this.configurator.loadHandler.post(this.configurator.dataRunnable);
	}
}
