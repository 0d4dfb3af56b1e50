/*
 * Receives a graded quiz answer with the new score and the round's values passed back.
 */
package de.lanviria.lateincoach.raetsel;

public interface ResultCallback {
	public void onAnswerChecked(boolean correct, int points,
			String grid, String mode, String stopwatch, boolean lastOne);
}
