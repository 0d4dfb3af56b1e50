/*
 * Carries out the confirmed solve: draws every word's path, stops the stopwatch and sets the exact
 * inactive text that onStart and ScoreHelper test for, then disables the grid and both buttons so
 * the round cannot go on.
 */
package de.lanviria.lateincoach.raetsel;

import android.content.DialogInterface;

import java.util.Locale;

class ShowSolutionListener implements DialogInterface.OnClickListener {

    final Wortsuche game;

    ShowSolutionListener(Wortsuche game) {

        this.game = game;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        game.gridView.drawSolvedPaths(); // Draw paths
        game.timer.stop(); // Stop timer
        if (Locale.getDefault().getLanguage().equals("de")) { // and show inactive message         
            game.timer.setText("inaktiv");
        } else {
            game.timer.setText("inactive");
        }
        game.gridView.setEnabled(false); // Deactivate grid view
        game.gridView.setEnabled(false);
        game.helpButton.setEnabled(false);
        game.solveButton.setEnabled(false);
    }
}
