/*
 * Closes the configurator's progress dialog if one is open and clears the field, then updates its
 * start button; the null check keeps a second run from dismissing twice.
 */
package de.lanviria.lateincoach.raetsel;

class ConfiguratorAdvanceRunnable implements Runnable {

    final RaetselConfigurator configurator;

    ConfiguratorAdvanceRunnable(RaetselConfigurator configurator) {
        this.configurator = configurator;
    }

    @Override
    public void run() {
        if (configurator.progressDialog != null) {
            configurator.progressDialog.dismiss();
            configurator.progressDialog = null;
        }
        configurator.updateStartButton();
    }
}
