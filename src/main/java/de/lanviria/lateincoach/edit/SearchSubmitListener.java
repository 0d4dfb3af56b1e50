/*
 * Stores the search text in activity.lastName when it has changed, and hides the soft keyboard for
 * every change after the first one.
 */
package de.lanviria.lateincoach.edit;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchSubmitListener implements View.OnClickListener {
	final MeineLektionenActivity activity;
	
	SearchSubmitListener(MeineLektionenActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        final String eingabe = activity.searchEdit.getText().toString();
        // Example: a first submit of "ab" with lastName null only stores "ab"; a later submit of
        // "abc" stores it and hides the keyboard; submitting "abc" again does nothing.
        if(!eingabe.equals(activity.lastName)) {
            // wenn man vorher noch nix gesucht hatte, nur merken...
            if (activity.lastName == null) activity.lastName = eingabe;
            else {
                // sonst merken und Tastatur entfernen
                activity.lastName = eingabe;
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
            }
        }
    }
}
