/*
 * Runs on the loader thread: it builds the settings list, stores it on the fragment, then posts
 * refreshTask to the fragment's handler so renderList runs on that handler's thread.
 */
package de.lanviria.lateincoach.settings;

import android.util.Log;

class LoadSettingsTask implements Runnable {

	private final ConjugationSettingsFragment fragment;
	
	LoadSettingsTask(ConjugationSettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		try {
			fragment.settings = fragment.buildSettings();
		} catch (Throwable e) {
			// Any failure is logged and no render is posted, so the rows on screen stay as they
			// were.
			Log.e(getClass().getName(), "Could not build conjugation settings", e);
			return;
		}
		
		fragment.handler.post(fragment.refreshTask);
	}

}
