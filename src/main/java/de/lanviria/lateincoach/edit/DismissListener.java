/*
 * Dialog button listener that closes the dialog whichever button was pressed.
 */
package de.lanviria.lateincoach.edit;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final MeineLektionenActivity activity;
	
	DismissListener(MeineLektionenActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
