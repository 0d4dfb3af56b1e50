package de.lanviria.lateincoach.raetsel;

import de.lanviria.lateincoach.raetsel.control.GameWord;

/**
 * Used to get notified of found words.
 */
public interface WordFoundListener {

	/**
	 * Wortsuche names this parameter direction and does not read it.
	 */
	public void onWordFound(int index, GameWord word);
}
