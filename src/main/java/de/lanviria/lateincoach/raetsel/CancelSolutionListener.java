/*
 * Handles the No button of the solution dialog by doing nothing, so the stopwatch, grid and score
 * stay as they are.
 */
package de.lanviria.lateincoach.raetsel;

import android.content.DialogInterface;

class CancelSolutionListener implements DialogInterface.OnClickListener {

    final Wortsuche game;

    CancelSolutionListener(Wortsuche game) {

        this.game = game;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing to be done
    }
}
