/*
 * Runnable that asks the activity to rebuild its set spinner each time it runs.
 */
package de.lanviria.lateincoach.learn;

class ReloadRunnable implements Runnable {
	final LearnActivity activity;
	
	ReloadRunnable(LearnActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run(){
		activity.updateSetSpinner();
	}

}
