/*
 * Loads the unit named by the activity's lektionId, then posts updateTask to the activity's
 * handler, so the table refresh starts only once loading has returned.
 */
package de.lanviria.lateincoach.learn;

class StatistikUpdateRunnable implements Runnable {
		final StatistikActivity activity;
		StatistikUpdateRunnable(final StatistikActivity activity) {
			this.activity = activity;
		}
		@Override
		public void run() {
			activity.loadLektion(activity.lektionId);
			activity.handler.post(activity.updateTask);
		}
	}
