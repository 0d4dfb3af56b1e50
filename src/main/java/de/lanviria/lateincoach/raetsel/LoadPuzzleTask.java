/*
 * Builds a new puzzle from the search screen's mode, grid size and units and stores it as
 * gameBoard. Any failure is logged and leaves gameBoard null. The pending runnable is posted
 * through the screen's handler in every case, so it must handle a missing board.
 */
package de.lanviria.lateincoach.raetsel;

import android.util.Log;

import de.lanviria.lateincoach.raetsel.control.PuzzleFactory;

class LoadPuzzleTask implements Runnable {
	final Wortsuche wortsuche;

	LoadPuzzleTask(Wortsuche wortsuche) {
		this.wortsuche = wortsuche;
	}

	@Override
	public void run() {
		try {
			this.wortsuche.gameBoard = PuzzleFactory.createPuzzle(
					this.wortsuche.getApplicationContext(), this.wortsuche.gameMode,
					this.wortsuche.gridSize, this.wortsuche.gameUnits);
		}
		catch (Throwable e) {
			Log.e(getClass().getName(),
					"Beim Lesen der Daten für ein neues Rätsel ist ein Fehler aufgetreten. Bitte starte die Anwendung neu!", e);
			this.wortsuche.gameBoard = null;
		}
		this.wortsuche.handler.post(this.wortsuche.pendingRunnable);
	}
}
