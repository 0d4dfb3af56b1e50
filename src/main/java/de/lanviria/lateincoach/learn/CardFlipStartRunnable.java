/*
 * Creates a fresh Vokabelabfrage on the activity and loads the quiz data into it. It then posts
 * the activity's startRunnable to its handler, so that step runs only after loading has returned.
 */
package de.lanviria.lateincoach.learn;

import de.lanviria.lateincoach.contol.Vokabelabfrage;

class CardFlipStartRunnable implements Runnable {
		final CardFlipActivity activity;
		CardFlipStartRunnable(final CardFlipActivity activity) {
			this.activity = activity;
		}
		@Override
		public void run() {
			activity.abfrage = new Vokabelabfrage();
			activity.loadAbfrageData();
			activity.handler.post(activity.startRunnable);
		}
	}
