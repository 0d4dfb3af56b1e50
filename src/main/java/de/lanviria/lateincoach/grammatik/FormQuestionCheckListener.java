/*
 * Reads the typed answer when the check button is clicked, lowercases it and hands it to
 * FormQuestionDialog.checkAnswer. Empty input is passed as null, so the dialog can ask for a form.
 */
package de.lanviria.lateincoach.grammatik;

import android.view.View;

/**
 *
 * Listens to check answer click
 *
 */
class FormQuestionCheckListener implements View.OnClickListener {

    final FormQuestionDialog dialog;

    FormQuestionCheckListener(final FormQuestionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String answer2Check;

        if (dialog.answerInput.getText() == null
                || dialog.answerInput.getText().toString().length() <= 0) {
            answer2Check = null;
        } else {
            answer2Check = dialog.answerInput.getText().toString().toLowerCase();
        }

        // The input field is locked only for a real answer, so after an empty attempt the user can
        // still type.
        if (answer2Check != null) {
            dialog.answerInput.setEnabled(false);
        }

        dialog.checkAnswer(answer2Check);
    }

}
