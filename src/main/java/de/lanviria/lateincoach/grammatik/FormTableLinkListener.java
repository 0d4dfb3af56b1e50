/*
 * Opens ShowFormenTabellen for the dialog's bestId when the form table link is clicked, passing
 * the id as SEARCHED_VOK_ID and an empty SEARCHTEXT.
 */
package de.lanviria.lateincoach.grammatik;

import android.content.Intent;
import android.view.View;

import de.lanviria.lateincoach.learn.ShowFormenTabellen;

/**
 *
 * Listens to form table link
 *
 */
class FormTableLinkListener implements View.OnClickListener {

    final FormQuestionDialog dialog;

    FormTableLinkListener(final FormQuestionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Without a bestId the click does nothing.
        if (dialog.bestId != null) {

            // now call activity that lists correct results of the form
            Intent intent = new Intent(dialog.getActivity().getApplicationContext(),
                    ShowFormenTabellen.class);

            intent.putExtra("SEARCHED_VOK_ID", dialog.bestId);
            intent.putExtra("SEARCHTEXT", "");

            dialog.startActivity(intent);
        }
    }

}
