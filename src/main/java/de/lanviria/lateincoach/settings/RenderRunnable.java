/*
 * Posted by LoadSettingsTask to dismiss and clear any progress dialog, then redraw all rows
 * through renderList.
 */
package de.lanviria.lateincoach.settings;

class RenderRunnable implements Runnable {

	private final ConjugationSettingsFragment fragment;

	RenderRunnable(ConjugationSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
			fragment.progressDialog = null;
		}
		fragment.renderList();
	}

}
