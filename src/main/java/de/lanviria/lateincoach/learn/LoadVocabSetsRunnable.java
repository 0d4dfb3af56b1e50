/*
 * Background loader that builds the vocabulary sets from the stored lessons and then hands control
 * back through the activity's handler.
 */
package de.lanviria.lateincoach.learn;

import android.util.Log;

import de.lanviria.lateincoach.contol.VokabelFileStore;

class LoadVocabSetsRunnable implements Runnable{
	final LearnActivity activity;

	LoadVocabSetsRunnable(LearnActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		try{
			activity.sets = VokabelFileStore.loadVokabelSetsFromLektionen(activity.getApplicationContext());
		} catch (Throwable e){
			Log.e(getClass().getName(), "Error on reading, Please restart app!");
		}
		// Posted even after a failure, so setsTask runs and sees sets unchanged.
		activity.handler.post(activity.setsTask);
	}
}
