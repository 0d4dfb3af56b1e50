/*
 * Forwards a click on any view to the configurator's startEinkauf; the clicked view itself is
 * never inspected.
 */
package de.lanviria.lateincoach.grammatik;

import android.view.View;
import android.view.View.OnClickListener;

class PurchaseClickListener implements OnClickListener {
	FormenConfigurator configurator = null;
	PurchaseClickListener (FormenConfigurator cfg) {configurator = cfg;}
	
	public void onClick(View v) {
		configurator.startEinkauf();
	}
}
