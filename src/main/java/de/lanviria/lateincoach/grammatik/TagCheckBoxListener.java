/*
 * Passes the clicked CheckBox's String tag and its checked state to the configurator's
 * setWordTypeSelected; a view of another type makes the casts throw.
 */
package de.lanviria.lateincoach.grammatik;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

class TagCheckBoxListener implements OnClickListener {
	FormenConfigurator configurator = null;
	TagCheckBoxListener (FormenConfigurator cfg) {configurator = cfg;}
	public void onClick(View v) {
		final String tag = (String)v.getTag();
		final boolean selected = ((CheckBox)v).isChecked();
		configurator.setWordTypeSelected(tag, selected);
	}
}
