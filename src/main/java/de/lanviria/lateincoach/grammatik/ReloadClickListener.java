/*
 * Forwards a click on any view to the configurator's startGrammarActivity; the clicked view itself
 * is never inspected.
 */
package de.lanviria.lateincoach.grammatik;

import android.view.View;
import android.view.View.OnClickListener;

class ReloadClickListener implements OnClickListener {
	FormenConfigurator configurator = null;
	ReloadClickListener (FormenConfigurator cfg) {configurator = cfg;}
	
	public void onClick(View v) {
		configurator.startGrammarActivity();
	}	
}
