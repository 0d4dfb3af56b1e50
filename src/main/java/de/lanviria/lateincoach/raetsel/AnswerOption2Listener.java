/*
 * Forwards a click on the second answer button to the quiz dialog, which grades whichever option
 * is checked.
 */
package de.lanviria.lateincoach.raetsel;

import android.view.View;

class AnswerOption2Listener implements View.OnClickListener {
	final VocabQuizDialog quiz;
	
	AnswerOption2Listener(VocabQuizDialog quiz) {
		this.quiz = quiz;
	}	
	
	@Override
	public void onClick(View v) {
		this.quiz.checkAnswer();
	}
}
