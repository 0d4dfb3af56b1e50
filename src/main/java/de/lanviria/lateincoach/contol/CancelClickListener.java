package de.lanviria.lateincoach.contol;

import android.content.DialogInterface;

// cancel button of the hint dialog, just dismisses it
class CancelClickListener implements DialogInterface.OnClickListener{
	
	final HintDialogFragment fragment;
	
	CancelClickListener(HintDialogFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// The listener is not called, so no agreement change is reported.
		dialog.dismiss();
	}
}
