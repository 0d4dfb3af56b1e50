/*
 * Shows a modal three-choice vocabulary question and reports the graded answer to a
 * ResultCallback. onCreateDialog reads the Latin word, the correct meaning, two wrong meanings,
 * the score and the round settings from the arguments, then puts the correct meaning on a random
 * button. Clicking any button runs checkAnswer, which grades by text, locks the buttons and sends
 * the new score. The callback comes from setCallback, or from the activity in onAttach if it is
 * still unset.
 */
package de.lanviria.lateincoach.raetsel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import de.lanviria.lateincoach.R;

import java.util.Locale;
import java.util.Random;

public class VocabQuizDialog extends DialogFragment {
    /**
     * checkAnswer calls this without a null check, so it must be set before any option is clicked.
     */
    ResultCallback callback;
	
	private TextView feedbackText = null;
	private TextView pointsText = null;
	private RadioGroup answerGroup = null;
	private RadioButton optionOne = null;
	private RadioButton optionTwo = null;
	private RadioButton optionThree = null;
	
	/**
	 * Comes from BEDEUTUNG_RICHTIG; if that argument is missing it stays null and every choice is
	 * graded wrong.
	 */
	private String correctAnswer = null;
	/**
	 * Resource id of the button that got the correct meaning; it is painted green after a wrong
	 * choice.
	 */
	private int correctButtonId = -1;
	/**
	 * Score from PUNKTESTAND before this question. It stays -1 only when there are no arguments,
	 * which gives 9 after a right answer and 0 after a wrong one.
	 */
	private int currentScore = -1;
    
    /**
     * mode, grid and stopwatch come from MODUS, GITTER and STOPUHR and are handed back unchanged
     * to the callback.
     */
    private String mode = null;
    private String grid = null;
    private String stopwatch = null;
	
	private boolean lastOne = false;
	
	View rootView = null;
	
	final void checkAnswer() {
		String currentLangu = Locale.getDefault().getLanguage();
		
		// With no option checked, only a prompt is shown, in German or English by device language.
		// The buttons stay enabled and the callback is not called.
		if(this.answerGroup.getCheckedRadioButtonId() == -1) {
			if(currentLangu.equals("de")) {
				this.feedbackText.setText("Bitte entscheide Dich!");	
			}
			else {
				this.feedbackText.setText("Please make a decision!");
			}
		}
		else {
			int selectedId = this.answerGroup.getCheckedRadioButtonId();
			// Grading compares label text, not position, so a wrong meaning identical to the
			// correct one also counts as right.
			RadioButton button = (RadioButton)rootView.findViewById(selectedId);
			String selectedText = button.getText().toString();
			
			if(selectedText.equals(this.correctAnswer)) {
				this.feedbackText.setText(R.string.richtige_antwort);
				this.pointsText.setText(R.string.plusPunkte);				
				// Disabling all three buttons stops further clicks, so a question is graded at
				// most once.
				this.optionOne.setEnabled(false);
				this.optionTwo.setEnabled(false);
				this.optionThree.setEnabled(false);
				int newScore = currentScore + 10;
				
				this.callback.onAnswerChecked(true, newScore, grid, mode, stopwatch, lastOne);
			}
			else {
				this.feedbackText.setText(R.string.falsche_antwort);
				this.pointsText.setText(R.string.minusPunkte);				
				RadioButton correctButton = (RadioButton)rootView.findViewById(this.correctButtonId);
				correctButton.setBackgroundColor(Color.GREEN);
				this.optionOne.setEnabled(false);
				this.optionTwo.setEnabled(false);
				this.optionThree.setEnabled(false);
				int newScore;
				
				// The score never drops below zero: 7 and 10 become 0, 11 becomes 1, 25 becomes
				// 15.
				if(currentScore < 11) {
					newScore = 0;
				}
				else {
					newScore = currentScore - 10;	
				}
				
				this.callback.onAnswerChecked(false, newScore, grid, mode, stopwatch, lastOne);
			}
		}
	}
	
	public void setCallback(ResultCallback callback) {
	    this.callback = callback;
	}

	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    // A dialog restored with its screen answers to that screen again.
	    if (this.callback == null && activity instanceof ResultCallback) {
	        this.callback = (ResultCallback) activity;
	    }
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
		rootView = getActivity().getLayoutInflater().inflate(R.layout.raetsel_vokabel_abfrage, null);
		
		this.feedbackText = (TextView)rootView.findViewById(R.id.raetsel_vokabelabfrage_feedback);
		this.pointsText = (TextView)rootView.findViewById(R.id.raetsel_vokabelabfrage_punkte);
		
		TextView latinVocab = (TextView)rootView.findViewById(R.id.raetsellateinvokabel);
		
		this.answerGroup = (RadioGroup)rootView.findViewById(R.id.raetselvokabelabfrage);
		this.optionOne = (RadioButton)rootView.findViewById(R.id.radioDeutscheBedeutung1);
		this.optionTwo = (RadioButton)rootView.findViewById(R.id.radioDeutscheBedeutung2);
		this.optionThree = (RadioButton)rootView.findViewById(R.id.radioDeutscheBedeutung3);
		
		this.optionOne.setOnClickListener(new AnswerOption1Listener(this));
		this.optionTwo.setOnClickListener(new AnswerOption2Listener(this));
		this.optionThree.setOnClickListener(new AnswerOption3Listener(this));
		
		// Missing meaning arguments leave empty labels; a missing word leaves the layout's own
		// text in the Latin label.
		String vocabName = null;
		String wrongDe1 = "";
		String wrongDe2 = "";
		String correctDe = "";
		
		Bundle args = getArguments();
		
		if(args != null) {
			if(args.getString("TEST_VOKABEL") != null) {
				vocabName = args.getString("TEST_VOKABEL");
			}
			if(args.getString("BEDEUTUNG_FALSCH1") != null) {
				wrongDe1 = args.getString("BEDEUTUNG_FALSCH1");
			}
			if(args.getString("BEDEUTUNG_FALSCH2") != null) {
				wrongDe2 = args.getString("BEDEUTUNG_FALSCH2");
			}	
			if(args.getString("STOPUHR") != null) {
				stopwatch = args.getString("STOPUHR");
			}
			if(args.getString("MODUS") != null) {
				mode = args.getString("MODUS");
			}
			if(args.getString("GITTER") != null) {
				grid = args.getString("GITTER");
			}
			if(args.getString("BEDEUTUNG_RICHTIG") != null) {
				correctDe = args.getString("BEDEUTUNG_RICHTIG");
				this.correctAnswer = correctDe;
			}
			this.currentScore = args.getInt("PUNKTESTAND");
			this.lastOne = args.getBoolean("LASTONE");
		}
		
		if(vocabName != null) {
			latinVocab.setText(vocabName);
		}
		
		Random gen = new Random();
		// nextInt(3) gives slot 0, 1 or 2 for the correct meaning; the two wrong meanings fill the
		// other slots in order.
		int correctAnswerPosition = gen.nextInt(3);
		
		if(correctAnswerPosition == 0) {
			this.correctButtonId = R.id.radioDeutscheBedeutung1;
			this.optionOne.setText(correctDe);
			this.optionTwo.setText(wrongDe1);
			this.optionThree.setText(wrongDe2);
		}
		else if(correctAnswerPosition == 1) {
			this.optionTwo.setText(correctDe);
			this.correctButtonId = R.id.radioDeutscheBedeutung2;
			this.optionOne.setText(wrongDe1);
			this.optionThree.setText(wrongDe2);
		}
		else {
			this.optionThree.setText(correctDe);
			this.correctButtonId = R.id.radioDeutscheBedeutung3;
			this.optionOne.setText(wrongDe1);
			this.optionTwo.setText(wrongDe2);
		}

		builder.setView(rootView);
		// Both the builder and the fragment are non-cancelable, so back presses and outside
		// touches leave it open; only OK closes it.
		builder.setCancelable(false);
		setCancelable(false);
		builder.setPositiveButton(R.string.ok, new DismissClickListener(this));
		
		return(builder.create());
	}
}
