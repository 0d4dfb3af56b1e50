/*
 * Background loader that reads the lessons from VokabelFileStore into the activity, then hands
 * control back through its handler.
 */
package de.lanviria.lateincoach.learn;

import android.util.Log;

import de.lanviria.lateincoach.contol.VokabelFileStore;

class LoadUnitsRunnable implements Runnable{
	final LearnActivity activity;

	LoadUnitsRunnable(LearnActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		try{
			activity.lektionen = VokabelFileStore.loadLektionen(activity.getApplicationContext(),false);
		} catch (Throwable e){
			Log.e(getClass().getName(), "Error on reading, Please restart app!");
		}
		// Posted even after a failure, so lektionTask runs and sees lektionen unchanged.
		activity.handler.post(activity.lektionTask);
	}
}
