/*
 * Checks the word-search model directly: PuzzleFactory builds a 10×10 grid in mode 1 from a user
 * lesson, and each placed GameWord is compared letter by letter with the grid's letter list and
 * sent through a Parcel round trip. The second test stores a ScoreEntry through VokabelStore,
 * reads it back and checks the pipe-separated text the highscore list shows.
 */
package de.lanviria.lateincoach.raetsel.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Parcel;

import de.lanviria.lateincoach.TestDb;
import de.lanviria.lateincoach.contol.VokabelFileStore;
import de.lanviria.lateincoach.contol.VokabelStore;
import de.lanviria.lateincoach.model.Vokabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/** The word search: words of the chosen lessons placed in the grid, and its highscores. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "de")
public class PuzzleTest {

	@Test
	public void lessonWordsArePlacedLetterByLetterInTheGrid() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		TestDb.open(ctx);
		String id = VokabelFileStore.createUserLektion(ctx, "Rätsel");
		// Only uid and lesson id are set, so the words and meanings in the grid come from the
		// vocabulary stored under these uids.
		for (String uid : new String[] {"229", "489", "1365", "1366", "3298", "3299"}) {
			Vokabel v = new Vokabel();
			v.uid = uid;
			v.lessonId = id;
			VokabelStore.saveVokabelLektion(ctx, v);
		}

		WordGrid grid = PuzzleFactory.createPuzzle(ctx, 1, 10, id);
		HashMap placed = grid.getPlacedWords();
		// Not every lesson word has to fit, but at least three of the six must be placed.
		assertTrue(placed.size() >= 3);
		ArrayList letters = grid.getLetters();
		// A 10 grid gives 10 × 10 = 100 letters, one per cell.
		assertEquals(100, letters.size());
		for (Object o : placed.values()) {
			GameWord w = (GameWord) o;
			List<Integer> cells = w.getPositions();
			assertEquals(w.getWord().length(), cells.size());
			for (int i = 0; i < cells.size(); i++) {
				// The letter list is indexed by cell position, the same numbering that
				// getPositions uses.
				assertEquals(String.valueOf(w.getWord().charAt(i)), letters.get(cells.get(i)));
			}
			if (w.getWord().equals("ROSA")) {
				assertEquals("Rose", w.getMeaning());
				assertEquals("W0", w.getWordType());
			}
			// a found word still counts as found after the screen is restored from its state
			Parcel p = Parcel.obtain();
			p.writeParcelable(w, 0);
			p.setDataPosition(0);
			// The restored word has to equal the original, which is what keeps a found word found.
			assertEquals(w, p.readParcelable(GameWord.class.getClassLoader()));
			p.recycle();
		}
	}

	@Test
	public void highscoreKeepsGridAndInactiveTime() {
		Context ctx = RuntimeEnvironment.getApplication();
		ScoreEntry s = new ScoreEntry();
		s.points = 120;
		s.date = new Date();
		// A time of -1 stands for a game played with the clock off.
		s.seconds = -1;
		s.gameMode = "LEARN-M";
		s.gridType = "12";
		VokabelStore.saveHighScore(ctx, s);

		ScoreEntry back = (ScoreEntry) VokabelStore.loadHighScores(ctx).values().iterator().next();
		assertEquals(120, back.points);
		assertEquals("12", back.gridType);
		assertEquals("LEARN-M", back.gameMode);
		// the highscore list reads id|points|time|date|grid|mode and shows time -1 as inactive
		String[] row = back.toString().split("\\|");
		assertEquals("-1", row[2]);
		assertEquals("12", row[4]);
		assertEquals("LEARN-M", row[5]);
	}
}
