/*
 * Creates a fresh Vokabelabfrage on the activity and lets applyUnitSelection set it up. It then
 * posts showRunnable to the activity's handler, so display follows setup.
 */
package de.lanviria.lateincoach.learn;

import de.lanviria.lateincoach.contol.Vokabelabfrage;

class WriteStartQuizRunnable implements Runnable {
	final WriteCardFlipActivity activity;
	WriteStartQuizRunnable(final WriteCardFlipActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.abfrage = new Vokabelabfrage();
		activity.applyUnitSelection();
		activity.handler.post(activity.showRunnable);
	}
}
