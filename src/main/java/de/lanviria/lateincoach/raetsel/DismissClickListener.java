/*
 * Closes the dialog it belongs to when its button is pressed; the quiz it holds is not touched.
 */
package de.lanviria.lateincoach.raetsel;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final VocabQuizDialog quiz;

	DismissClickListener(VocabQuizDialog quiz) {
		this.quiz = quiz;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
