/*
 * Ok-button handler for HintDialogFragment that forwards the fragment's agreement checkbox state
 * to its listener.
 */
package de.lanviria.lateincoach.contol;

import android.content.DialogInterface;

class ConfirmClickListener implements  DialogInterface.OnClickListener{

	final HintDialogFragment fragment;
	
	ConfirmClickListener(HintDialogFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// The listener is optional, and with none set the click only closes the dialog.
		if(fragment.listener != null){
			fragment.listener.onAgreementChanged(fragment.serverAgreementBox.isChecked());
		}		
	}	
}
