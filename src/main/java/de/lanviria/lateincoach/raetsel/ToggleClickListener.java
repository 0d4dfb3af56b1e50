/*
 * Flips the configurator's infosVisible flag on each click and only then calls toggleInfos, so
 * that call sees the new value.
 */
package de.lanviria.lateincoach.raetsel;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final RaetselConfigurator configurator;

    ToggleClickListener(RaetselConfigurator configurator) {

        this.configurator = configurator;
    }

    @Override
    public void onClick(View v) {

        if (configurator.infosVisible) {
            configurator.infosVisible = false;
        } else {
            configurator.infosVisible = true;
        }
        configurator.toggleInfos();
    }
}
