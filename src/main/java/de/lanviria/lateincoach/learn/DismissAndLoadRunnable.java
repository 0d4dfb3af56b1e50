/*
 * Closes the activity's progress dialog if one is open and nulls the field so it is not dismissed
 * twice, then redraws the lesson view with status.
 */
package de.lanviria.lateincoach.learn;

class DismissAndLoadRunnable implements Runnable {
	final LearnActivity activity;
	
	DismissAndLoadRunnable(LearnActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run(){
		if (activity.progressDialog != null){
			activity.progressDialog.dismiss();
			activity.progressDialog = null;			
		}	
		activity.updateLektionViewWithStatus();
	}
}
