/*
 * Guards the form check: without a checked noun, verb or adjective radio it shows a hint from the
 * resources as HTML and stops; otherwise it calls checkAnswer on the dialog.
 */
package de.lanviria.lateincoach.grammatik;

import android.text.Html;
import android.view.View;

import de.lanviria.lateincoach.R;

/**
 *
 * Called when checking the user's entry
 *
 */
class ValidateSelectionClickListener implements View.OnClickListener {

    final GrammatikFormDialog fragment;

    ValidateSelectionClickListener(final GrammatikFormDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        String html;

        if (!fragment.nounRadio.isChecked()
                && !fragment.verbRadio.isChecked()
                && !fragment.adjRadio.isChecked()) {

            // make hidden result view visible
            fragment.feedbackView.setVisibility(View.VISIBLE);

            html = fragment.getActivity().getResources().getString(R.string.no_wordart_selected);
            fragment.feedbackView.setText(Html.fromHtml(html));

            // Returning here skips checkAnswer entirely, and the feedback view keeps the hint.
            return;
        }

        // check entries
        fragment.checkAnswer();
    }

}
