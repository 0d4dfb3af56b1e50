/*
 * Click handler that passes every click straight to the fragment's checkAnswers.
 */
package de.lanviria.lateincoach.learn;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener {
		final LearnWriteCardFragment f;
		FirstActionClickListener (final LearnWriteCardFragment f) {
			this.f = f;
		}
		@Override
		public void onClick(View v) {
			f.checkAnswers();
		}
	}
