/*
 * Passes the clicked CheckBox's String tag, read as a lesson id, and its checked state to the
 * configurator's setWordTypeSelected; a view of another type makes the casts throw.
 */
package de.lanviria.lateincoach.grammatik;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

class LektionCheckBoxListener implements OnClickListener {
	FormenConfigurator configurator = null;
	LektionCheckBoxListener (FormenConfigurator cfg) {configurator = cfg;}
	public void onClick(View v) {
		final String lektionId = (String)v.getTag();
		final boolean selected = ((CheckBox)v).isChecked();
		configurator.setWordTypeSelected(lektionId, selected);
	}
}
