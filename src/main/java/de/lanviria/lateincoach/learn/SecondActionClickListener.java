/*
 * Click handler that passes every click straight to the fragment's showHintDialog.
 */
package de.lanviria.lateincoach.learn;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {
		final LearnWriteCardFragment f;
		SecondActionClickListener (final LearnWriteCardFragment f) {
			this.f = f;
		}
		@Override
		public void onClick(View v) {
			f.showHintDialog();
		}
	}
