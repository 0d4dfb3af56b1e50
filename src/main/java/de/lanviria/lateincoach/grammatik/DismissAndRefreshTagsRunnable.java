/*
 * Closes the configurator's progress dialog if one is open and nulls the field, then has it
 * recompute its start state through updateStartState.
 */
package de.lanviria.lateincoach.grammatik;

class DismissAndRefreshTagsRunnable implements Runnable {
	FormenConfigurator configurator = null;
	DismissAndRefreshTagsRunnable (FormenConfigurator cfg) {configurator = cfg;}
	
	public void run() {
		// close progess indicator
		if (configurator.progressDialog != null) {
			configurator.progressDialog.dismiss();								
			configurator.progressDialog = null;
		}
		configurator.updateStartState();
	}
}
