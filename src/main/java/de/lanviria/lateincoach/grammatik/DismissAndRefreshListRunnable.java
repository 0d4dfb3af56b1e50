/*
 * Closes the configurator's progress dialog if one is open and nulls the field so it is not
 * dismissed twice, then calls startGame.
 */
package de.lanviria.lateincoach.grammatik;

class DismissAndRefreshListRunnable implements Runnable {
	FormenConfigurator configurator = null;
	DismissAndRefreshListRunnable (FormenConfigurator cfg) {configurator = cfg;}
	public void run() {
		// close progess indicator
		if (configurator.progressDialog != null) {
			configurator.progressDialog.dismiss();								
			configurator.progressDialog = null;
		}
		configurator.startGame();
	}
}
