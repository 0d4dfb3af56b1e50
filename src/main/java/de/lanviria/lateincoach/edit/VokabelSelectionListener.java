/*
 * Receives the word saved by a dialog together with the list position the dialog was opened for.
 */
package de.lanviria.lateincoach.edit;

import android.app.DialogFragment;

import de.lanviria.lateincoach.model.Vokabel;

public interface VokabelSelectionListener
{

    public void onVokabelChosen(final DialogFragment dialog, Vokabel result,
        final int positionInLesson);
}
