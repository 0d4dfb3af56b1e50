/*
 * Click handler that makes the configurator's unit box visible and then calls loadLektionen on it,
 * in that order.
 */
package de.lanviria.lateincoach.grammatik;

import android.view.View;

class ShowAllFormsListener implements View.OnClickListener {

    final FormenConfigurator configurator;

    ShowAllFormsListener(FormenConfigurator configurator) {

        this.configurator = configurator;
    }

    @Override
    public void onClick(View view) {
        configurator.unitBox.setVisibility(View.VISIBLE);
        configurator.loadLektionen();
    }
}
