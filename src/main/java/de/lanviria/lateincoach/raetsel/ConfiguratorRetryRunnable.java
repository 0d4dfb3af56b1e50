/*
 * Closes the configurator's progress dialog if one is open and clears the field, then fills the
 * unit box again; the null check keeps a second run from dismissing twice.
 */
package de.lanviria.lateincoach.raetsel;

class ConfiguratorRetryRunnable implements Runnable {

    final RaetselConfigurator configurator;

    ConfiguratorRetryRunnable(RaetselConfigurator configurator) {
        this.configurator = configurator;
    }

    @Override
    public void run() {
        if (configurator.progressDialog != null) {
            configurator.progressDialog.dismiss();
            configurator.progressDialog = null;
        }
        configurator.populateUnitBox();
    }
}
