/*
 * Passes the clicked view's String tag, used as a word type, and its checked state to
 * setWordTypeSelected; the view must be a CheckBox, or the cast throws.
 */
package de.lanviria.lateincoach.grammatik;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

class FilterCheckBoxListener implements OnClickListener {
	FormenConfigurator configurator = null;
	FilterCheckBoxListener (FormenConfigurator cfg) {configurator = cfg;}
	public void onClick(View v) {
		final String wordtype = (String)v.getTag();
		final boolean selected = ((CheckBox)v).isChecked();
		configurator.setWordTypeSelected(wordtype, selected);
	}
}
