/*
 * Closes the configurator's progress dialog if one is open and clears the field, then starts the
 * selected game; the null check keeps a second run from dismissing twice.
 */
package de.lanviria.lateincoach.raetsel;

class ConfiguratorReloadRunnable implements Runnable {

    final RaetselConfigurator configurator;

    ConfiguratorReloadRunnable(RaetselConfigurator configurator) {
        this.configurator = configurator;
    }

    @Override
    public void run() {
        if (configurator.progressDialog != null) {
            configurator.progressDialog.dismiss();
            configurator.progressDialog = null;
        }
        configurator.startSelectedGame();
    }
}
