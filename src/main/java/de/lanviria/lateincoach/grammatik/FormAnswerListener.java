package de.lanviria.lateincoach.grammatik;

/**
 *
 * Call Activity so it can make a note of grammar form checking results
 *
 */
public interface FormAnswerListener {

    /**
     *
     * This interface is used by the dialog to call the activity
     * when a response has been evaluated and the user is to be
     * informed of this.
     *
     * @param correct was the user's entry correct?
     * @param listPosition note this position on the list as correct or wrong
     * @param correctAnswerText correct answer text to display
     */
    void onAnswerChecked(boolean correct, int listPosition, String correctAnswerText);

}
