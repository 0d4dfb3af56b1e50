/*
 * Closes and clears the activity's progress dialog if present, then refreshes the lesson view
 * through updateLektionView without the status variant.
 */
package de.lanviria.lateincoach.learn;

class DismissAndRefreshRunnable implements Runnable {
	final LearnActivity activity;
	
	DismissAndRefreshRunnable(LearnActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run(){
		if (activity.progressDialog != null){
			activity.progressDialog.dismiss();
			activity.progressDialog = null;			
		}	
		activity.updateLektionView();
	}

}
