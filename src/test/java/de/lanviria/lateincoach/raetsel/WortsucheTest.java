/*
 * Drives the Wortsuche activity under Robolectric on the database that TestDb opens, which setUp
 * fills with the sample lessons. play starts the game from an intent, waits until the board
 * exists, makes the window visible so the clock ticks, and draws the grid once. drag and find
 * imitate a finger stroke from a word's first cell to its last; find then idles the main looper so
 * the score and word-list updates run. The tests read points, the word list and the timer back
 * from view texts, and read hints and solution lines from the shadow canvas.
 */
package de.lanviria.lateincoach.raetsel;

import static de.lanviria.lateincoach.raetsel.RaetselConfiguratorTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.TestDb;
import de.lanviria.lateincoach.contol.LessonExporter;
import de.lanviria.lateincoach.contol.VokabelFileStore;
import de.lanviria.lateincoach.contol.VokabelStore;
import de.lanviria.lateincoach.model.Vokabel;
import de.lanviria.lateincoach.raetsel.control.GameWord;
import de.lanviria.lateincoach.raetsel.control.ScoreEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowPath;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Word search: play, learn-mode quiz, hint and solve on the grid the app builds from the sample lessons. */
@RunWith(RobolectricTestRunner.class)
// legacy graphics: the canvas keeps what was drawn on it (and runs on every platform)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "de-rDE-w360dp-h640dp-xhdpi")
public class WortsucheTest {

	/**
	 * Application context, set again before every test; the database, highscores and lessons all
	 * go through it.
	 */
	Context ctx;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		// The database must be open before createSampleLesson writes into it, so every grid here
		// is built from the sample words.
		TestDb.open(ctx);
		LessonExporter.createSampleLesson(ctx, "ALL");
	}

	/** Starts the game as the configurator does and draws the grid once. */
	Wortsuche play(int mode, String units) {
		// GITTER 8 asks for an 8×8 grid, the 64 children that are awaited below; the tests pass
		// SPIELMODUS 1 for the timed game and 2 for learn mode.
		Intent intent = new Intent(ctx, Wortsuche.class).putExtra("GITTER", 8).putExtra("SPIELMODUS", mode)
				.putExtra("UNIT_MODE", units == null ? "ALL" : "SEL");
		if (units != null) intent.putExtra("GAME_UNITS", units);
		Wortsuche w = Robolectric.buildActivity(Wortsuche.class, intent).setup().get();
		// The board is ready only when the progress dialog is gone and all 64 letter cells exist;
		// checking the cell count alone could pass before the dialog has closed.
		waitFor(() -> w.progressDialog == null && w.gridView.getChildCount() == 64);
		// the window is on screen (legacy graphics does not say so), so the clock ticks
		w.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
		draw(w.gridView);
		return w;
	}

	static ShadowCanvas draw(MyGridView g) {
		// A fresh bitmap-backed canvas per call, so the returned shadow records only this one
		// draw; hasDrawnCircle and the path count depend on that.
		Canvas canvas = new Canvas(Bitmap.createBitmap(g.getWidth(), g.getHeight(), Bitmap.Config.ARGB_8888));
		g.draw(canvas);
		return shadowOf(canvas);
	}

	static ShadowPath.Point centre(MyGridView g, int cell, ShadowPath.Point.Type type) {
		View v = g.getChildAt(cell);
		// The point type is part of ShadowPath.Point equality, so callers pass MOVE_TO for a start
		// and LINE_TO for an end to match recorded path points.
		return new ShadowPath.Point(v.getX() + v.getWidth() / 2, v.getY() + v.getHeight() / 2, type);
	}

	/** Drags a finger from one cell's centre to another's. */
	static void drag(MyGridView g, int from, int to) {
		View a = g.getChildAt(from);
		View b = g.getChildAt(to);
		float ax = a.getX() + a.getWidth() / 2f, ay = a.getY() + a.getHeight() / 2f;
		float bx = b.getX() + b.getWidth() / 2f, by = b.getY() + b.getHeight() / 2f;
		// Down, one move and up with rising times 0, 10 and 20; the single move jumps straight to
		// the end cell, so the grid sees only the start and the end of the stroke.
		g.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, ax, ay, 0));
		g.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, bx, by, 0));
		g.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, bx, by, 0));
	}

	static void find(Wortsuche w, GameWord word) {
		// Positions are cell indices in letter order, so index 0 is the first letter and the last
		// index the last letter.
		List<Integer> cells = word.getPositions();
		drag(w.gridView, cells.get(0), cells.get(cells.size() - 1));
		// Runs what the grid posted after the stroke, such as the point and list updates.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<GameWord> words(Wortsuche w) {
		// Copies the map's values so tests can index them; the order is whatever the map yields.
		return new ArrayList<GameWord>(w.gameBoard.getPlacedWords().values());
	}

	static String text(Wortsuche w, int id) {
		return text(w.getWindow().getDecorView(), id);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void dragOverEachWordFindsItAndTheLastStopsTimerAndSavesHighscore() {
		Wortsuche w = play(1, null);
		List<GameWord> words = words(w);
		assertTrue(words.size() > 5);
		// The list shows the words joined by " - "; removing each placed word and then finding the
		// set empty proves that the list and the board match.
		Set<String> listed = new HashSet<>(Arrays.asList(text(w, R.id.wordsToSearch).split(" - ")));
		for (GameWord word : words) {
			assertTrue(listed.remove(word.getWord()));
			assertEquals(word.getWord().toUpperCase(), word.getWord());
			for (int i = 0; i < word.getWord().length(); i++) {
				// Each letter of the word must sit in the grid cell at the same index of its
				// positions.
				assertEquals(String.valueOf(word.getWord().charAt(i)),
						((TextView) w.gridView.getChildAt(word.getPositions().get(i))).getText().toString());
			}
		}
		assertTrue(listed.isEmpty());

		// the clock runs; a stroke that stops one cell short finds nothing
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The timer reads mm:ss, so two idle seconds show "00:02".
		assertEquals("00:02", w.timer.getText().toString());
		List<Integer> cells = words.get(0).getPositions();
		// Ending on the second-to-last cell gives a stroke one letter too short, and the score
		// stays at 0.
		drag(w.gridView, cells.get(0), cells.get(cells.size() - 2));
		assertEquals("0 Pkt.", text(w, R.id.pointField));

		Set<String> left = new HashSet<>();
		for (GameWord word : words) left.add(word.getWord());
		int points = 0;
		// from the last listed word back, so the list loses its end first
		for (int i = words.size() - 1; i >= 0; i--) {
			find(w, words.get(i));
			left.remove(words.get(i).getWord());
			// The point field reads "N Pkt."; stripping the suffix leaves the number.
			int now = Integer.parseInt(text(w, R.id.pointField).replace(" Pkt.", ""));
			// 8-grid, 2 s for one word against 30 s expected: 8 + 28
			if (points == 0) assertEquals(36, now);
			// Every find adds points, so the total must rise strictly with each word.
			assertTrue(now > points);
			points = now;
			if (!left.isEmpty()) {
				// After each find the list holds exactly the words not yet found, and dropping the
				// last listed word must not leave a trailing separator.
				assertEquals(left, new HashSet<>(Arrays.asList(text(w, R.id.wordsToSearch).split(" - "))));
				assertFalse(text(w, R.id.wordsToSearch).endsWith(" - "));
			}
		}
		// No time passes between the finds, so the final time is still 00:02.
		assertTrue(text(w, R.id.wordsToSearch).startsWith("Super - alle Vokabeln gefunden! Zeitmessung: 00:02"));
		assertFalse(w.helpButton.isEnabled());
		assertFalse(w.solveButton.isEnabled());
		// Three more seconds with the timer unchanged show that the last find stopped the clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("00:02", w.timer.getText().toString());

		// Only one game ends in this test, so the first stored highscore is the one it saved.
		ScoreEntry saved = (ScoreEntry) VokabelStore.loadHighScores(ctx).values().iterator().next();
		assertEquals(points, saved.points);
		assertEquals("8-er", saved.gridType);
		// Mode 1 is saved as "SUCH-M", the 8 grid as "8-er", and the time in whole seconds.
		assertEquals("SUCH-M", saved.gameMode);
		assertEquals(2, saved.seconds);
	}

	@Test
	public void learnModeAsksTheMeaningRightPlusTenWrongMinusTen() {
		// nouns and verbs only, so every word has distractors of its class
		Wortsuche w = play(2, "bsp_w0_da;bsp_w0_do;bsp_w0_dk;bsp_w1_ka;bsp_w1_ke");
		List<GameWord> words = words(w);
		// Opens the app's database file read-only to check that every offered meaning exists for
		// the word's word class.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getDatabasePath("vocs.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		for (int round = 0; round < 2; round++) {
			GameWord word = words.get(round);
			find(w, word);
			int before = Integer.parseInt(text(w, R.id.pointField).replace(" Pkt.", ""));
			// The open quiz is read from a static field of Wortsuche that the find has just set.
			VocabQuizDialog quiz = Wortsuche.vocabTestDialog;
			assertTrue(quiz.getDialog().isShowing());
			assertEquals(word.getWord(), text(quiz.rootView, R.id.raetsellateinvokabel));

			RadioButton right = null, wrong = null;
			Set<String> meanings = new HashSet<>();
			// Three answer buttons: the one matching the word's meaning is right and any other is
			// taken as wrong, so wrong ends up as the last non-matching button.
			for (int id : new int[] {R.id.radioDeutscheBedeutung1, R.id.radioDeutscheBedeutung2, R.id.radioDeutscheBedeutung3}) {
				RadioButton b = quiz.rootView.findViewById(id);
				String m = b.getText().toString();
				meanings.add(m);
				Cursor c = db.rawQuery("SELECT count(*) FROM vocabulary WHERE deutsch = ? AND wortart = ?",
						new String[] {m, word.getWordType()});
				c.moveToFirst();
				assertTrue(m, c.getInt(0) > 0);
				c.close();
				if (m.equals(word.getMeaning())) right = b;
				else wrong = b;
			}
			// Three different texts mean that no distractor repeats the right meaning or another
			// distractor.
			assertEquals(3, meanings.size());

			if (round == 0) {
				// the back button does not skip the question
				quiz.getDialog().onBackPressed();
				shadowOf(Looper.getMainLooper()).idle();
				assertTrue(quiz.getDialog().isShowing());
				right.performClick();
				assertEquals(ctx.getString(R.string.richtige_antwort), text(quiz.rootView, R.id.raetsel_vokabelabfrage_feedback));
				// A right answer adds 10 to the points read just after the find, e.g. 36 becomes
				// 46.
				assertEquals((before + 10) + " Pkt.", text(w, R.id.pointField));
			} else {
				wrong.performClick();
				assertEquals(ctx.getString(R.string.falsche_antwort), text(quiz.rootView, R.id.raetsel_vokabelabfrage_feedback));
				// After a wrong answer the right button is coloured green so the learner sees the
				// correct meaning.
				assertEquals(Color.GREEN, ((ColorDrawable) right.getBackground()).getColor());
				assertEquals((before - 10) + " Pkt.", text(w, R.id.pointField));
			}
			// Answering disables the choices, so a second click cannot score again.
			assertFalse(right.isEnabled());
			((AlertDialog) quiz.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// The dialog may be null or merely hidden once it has closed, and both count as
			// closed.
			assertFalse(quiz.getDialog() != null && quiz.getDialog().isShowing());
		}
		db.close();
	}

	@Test
	public void learnModeWithOwnWordsSavesOneHighscoreAtTheEnd() {
		// own words have no word class, so no quiz: each find shows the meaning
		String lesson = VokabelFileStore.createUserLektion(ctx, "Eigene");
		for (String[] v : new String[][] {{"amicus", "Freund"}, {"porta", "Tür"}, {"hortus", "Garten"},
				{"equus", "Pferd"}, {"lupus", "Wolf"}, {"ventus", "Wind"}, {"nauta", "Seemann"}}) {
			Vokabel g = new Vokabel();
			g.nominative = v[0];
			g.german = v[1];
			// addUserVokabel returns the new uid, which has to be set before saveVokabelLektion
			// links the word to the lesson.
			g.uid = VokabelStore.addUserVokabel(ctx, g);
			g.lessonId = lesson;
			VokabelStore.saveVokabelLektion(ctx, g);
		}
		Wortsuche w = play(2, lesson);
		for (GameWord word : words(w)) {
			find(w, word);
			// Instead of a quiz, each find shows the word's meaning as a toast.
			assertEquals(word.getMeaning(), ShadowToast.getTextOfLatestToast());
		}
		// Seven finds leave exactly one stored highscore, so it is saved when the game ends and
		// not once per word.
		assertEquals(1, VokabelStore.loadHighScores(ctx).size());
	}

	@Test
	public void hintCirclesAFirstLetterAndSolveShowsAllWords() {
		Wortsuche w = play(1, null);
		MyGridView g = w.gridView;
		List<GameWord> words = words(w);
		GameWord hinted = words.get(0);
		// The hint circle is expected at the centre of the first letter's cell.
		ShadowPath.Point first = centre(g, hinted.getPositions().get(0), ShadowPath.Point.Type.MOVE_TO);
		// Nothing is circled before the hint is asked for.
		assertFalse(draw(g).hasDrawnCircle());

		w.helpButton.performClick();
		ShadowCanvas.CirclePaintHistoryEvent circle = draw(g).getDrawnCircle(0);
		assertEquals(first.getX(), circle.centerX, 0.01);
		assertEquals(first.getY(), circle.centerY, 0.01);
		// The circle radius is a third of a cell's width.
		assertEquals(g.getChildAt(0).getWidth() / 3, circle.radius, 0.01);
		assertEquals(Color.argb(100, 250, 0, 0), circle.paint.getColor());
		// Taking a hint switches the clock off and the timer shows "inaktiv".
		assertEquals("inaktiv", w.timer.getText().toString());
		// with the clock off a find scores one point
		find(w, hinted);
		assertEquals("1 Pkt.", text(w, R.id.pointField));

		// "Nein" keeps the game going
		w.solveButton.performClick();
		// The negative button answers the solve question with "Nein".
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(w.solveButton.isEnabled());

		w.solveButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// one line from the first to the last letter of every word
		ShadowCanvas drawn = draw(g);
		List<ShadowPath.Point> solution = new ArrayList<>();
		for (int i = 0; i < drawn.getPathPaintHistoryCount(); i++) {
			// Solution lines are told apart from other paths by the colour of the grid's
			// solvedPaint.
			if (drawn.getDrawnPathPaint(i).getColor() == g.solvedPaint.getColor()) {
				solution.addAll(shadowOf(drawn.getDrawnPath(i)).getPoints());
			}
		}
		// Each word adds one MOVE_TO and one LINE_TO point, so seven words give 14 points.
		assertEquals(2 * words.size(), solution.size());
		for (GameWord word : words) {
			List<Integer> cells = word.getPositions();
			// The point after a word's first-cell MOVE_TO must be the LINE_TO at its last cell.
			int at = solution.indexOf(centre(g, cells.get(0), ShadowPath.Point.Type.MOVE_TO));
			assertEquals(centre(g, cells.get(cells.size() - 1), ShadowPath.Point.Type.LINE_TO), solution.get(at + 1));
		}
		// Once solved, neither hint nor solve is offered any more.
		assertFalse(w.helpButton.isEnabled());
		assertFalse(w.solveButton.isEnabled());
		// the grid takes no more strokes
		find(w, words.get(1));
		assertEquals("1 Pkt.", text(w, R.id.pointField));
	}

	@Test
	public void tooFewWordsTriesOnceMoreThenSaysSo() {
		// one lesson of three words
		Intent intent = new Intent(ctx, Wortsuche.class).putExtra("GITTER", 8).putExtra("SPIELMODUS", 1)
				.putExtra("UNIT_MODE", "SEL").putExtra("GAME_UNITS", "bsp_w0_da");
		// A single lesson is chosen, so the board cannot be filled.
		Wortsuche w = Robolectric.buildActivity(Wortsuche.class, intent).setup().get();
		// Waits for the not-enough-words toast, which appears only after the further attempt.
		waitFor(() -> ctx.getString(R.string.zu_wenig_vokabeln_spiel).equals(ShadowToast.getTextOfLatestToast()));
		// No letter cells are built when the game gives up.
		assertEquals(0, w.gridView.getChildCount());
	}
}
