/*
 * Closes the configurator's progress dialog if one is open and nulls the field, then has it
 * rebuild the unit box through populateUnitBox.
 */
package de.lanviria.lateincoach.grammatik;

class DismissAndRefreshRunnable implements Runnable {
	FormenConfigurator configurator = null;
	DismissAndRefreshRunnable (FormenConfigurator cfg) {configurator = cfg;}
	public void run() {
		// close progess indicator
		if (configurator.progressDialog != null) {
			configurator.progressDialog.dismiss();								
			configurator.progressDialog = null;
		}
		configurator.populateUnitBox();
	}
}
