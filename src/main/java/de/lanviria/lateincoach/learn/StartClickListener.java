/*
 * Button handler that forwards each click to StartFragment.startQuiz, which checks premium status
 * before opening the unit selection.
 */
package de.lanviria.lateincoach.learn;

import android.view.View;

class StartClickListener implements View.OnClickListener{
	final StartFragment fragment;

	StartClickListener(StartFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startQuiz();
	}
}
