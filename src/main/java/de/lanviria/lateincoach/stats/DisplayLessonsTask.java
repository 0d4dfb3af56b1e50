/*
 * Lets LoadLessonsTask post the activity's displayLessons redraw through its handler.
 */
package de.lanviria.lateincoach.stats;

class DisplayLessonsTask implements Runnable {
	final LearnStatsActivity activity;
	
	DisplayLessonsTask(LearnStatsActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
	    activity.displayLessons();
	}
}
