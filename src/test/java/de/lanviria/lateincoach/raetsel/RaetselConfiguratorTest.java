/*
 * Tests the word search setup screen and the highscore list under Robolectric with German
 * resources. Both screens count words or load scores on worker threads, so each check first waits
 * through waitFor until progressDialog or waitDialog is cleared. The first test drives one screen
 * through a stop and restart to show the word check runs again on return. The second uses the
 * premium preference to reach chosen lessons, and the third saves scores through ScoreHelper and
 * reads them back row by row.
 */
package de.lanviria.lateincoach.raetsel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.TestDb;
import de.lanviria.lateincoach.contol.LessonExporter;
import de.lanviria.lateincoach.settings.InAppSellActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.function.BooleanSupplier;

/** Word search: configuration screen and highscore list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class RaetselConfiguratorTest {

	Context ctx;

	/** Idles the main looper until the condition holds (background threads post their results). */
	static void waitFor(BooleanSupplier condition) {
		// Loops for up to 15 seconds, idling the main looper on each pass so posted results
		// arrive, and fails only once the time is up.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("condition not reached");
	}

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		// Runs before every test, ahead of any lesson creation.
		TestDb.open(ctx);
	}

	RaetselConfigurator open() {
		RaetselConfigurator a = Robolectric.buildActivity(RaetselConfigurator.class).setup().get();
		// Returns only once the background word count has finished.
		waitFor(() -> a.progressDialog == null);
		return a;
	}

	@Test
	public void configureCountsWordsAndStartsWithDefaults() {
		// one sample lesson of three words: too few for a game
		LessonExporter.createSampleLesson(ctx, "W0_DA");
		// The controller is kept so the lifecycle can be driven by hand further down.
		ActivityController<RaetselConfigurator> screen = Robolectric.buildActivity(RaetselConfigurator.class).setup();
		RaetselConfigurator a = screen.get();
		waitFor(() -> a.progressDialog == null);
		TextView error = a.findViewById(R.id.raetselError);
		Button start = a.findViewById(R.id.raetselStartBtn);
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals(ctx.getString(R.string.raetsel_fehlende_daten), error.getText().toString());
		// With only three words the error shows and start stays disabled.
		assertFalse(start.isEnabled());

		// all sample lessons (made on another screen); the check runs again on return
		screen.pause().stop();
		LessonExporter.createSampleLesson(ctx, "ALL");
		// Pausing and stopping, then restarting, starting and resuming the same activity makes it
		// count again with the lessons added in between.
		screen.restart().start().resume();
		waitFor(() -> a.progressDialog == null);
		assertEquals(View.GONE, error.getVisibility());
		assertTrue(start.isEnabled());
		// The full sample set enables start and loads at least ten items.
		assertTrue(a.loadedItems.size() >= 10);

		// info toggle
		TextView info = a.findViewById(R.id.raetselInfo);
		info.performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.raetselInfosDesc).getVisibility());
		// The toggle's own text switches to the hide label while the description is shown.
		assertEquals(ctx.getString(R.string.hide_infos), info.getText().toString());
		info.performClick();
		assertEquals(View.GONE, a.findViewById(R.id.raetselInfosDesc).getVisibility());

		// a user who has not paid plays all units; chosen units stay behind the premium check
		assertFalse(a.findViewById(R.id.gameSpecialUnits).isEnabled());
		assertEquals(View.VISIBLE, a.findViewById(R.id.gameUnitsHeaderPrem).getVisibility());
		// The werbung view leads to the in-app purchase screen.
		a.findViewById(R.id.werbung).performClick();
		assertEquals(InAppSellActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// defaults: 8-grid, search mode
		start.performClick();
		Intent game = shadowOf(a).getNextStartedActivity();
		assertEquals(Wortsuche.class.getName(), game.getComponent().getClassName());
		// Defaults as passed to Wortsuche: GITTER 8, SPIELMODUS 1 and UNIT_MODE ALL.
		assertEquals(8, game.getIntExtra("GITTER", -1));
		assertEquals(1, game.getIntExtra("SPIELMODUS", -1));
		assertEquals("ALL", game.getStringExtra("UNIT_MODE"));

		// chosen size and learn mode
		a.findViewById(R.id.gitter12).performClick();
		a.findViewById(R.id.modusLernen).performClick();
		start.performClick();
		game = shadowOf(a).getNextStartedActivity();
		// gitter12 and modusLernen change the extras to 12 and 2.
		assertEquals(12, game.getIntExtra("GITTER", -1));
		assertEquals(2, game.getIntExtra("SPIELMODUS", -1));

		// showHighscores is called directly with a null view and must start HighscoreActivity.
		a.showHighscores(null);
		assertEquals(HighscoreActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void chosenUnitsForPaidUser() {
		// isWerbefrei marks the paid user: the werbung view is hidden and the chosen units can be
		// opened.
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("isWerbefrei", true).apply();
		LessonExporter.createSampleLesson(ctx, "ALL");
		RaetselConfigurator a = open();
		Button start = a.findViewById(R.id.raetselStartBtn);
		TextView error = a.findViewById(R.id.raetselError);
		assertEquals(View.GONE, a.findViewById(R.id.werbung).getVisibility());

		a.findViewById(R.id.gameSpecialUnits).performClick();
		waitFor(() -> a.progressDialog == null);
		LinearLayout box = a.findViewById(R.id.gameConfigUnitBox);
		// All sample lessons give 16 checkboxes, each tagged with its lesson id.
		assertEquals(16, box.getChildCount());

		// nothing ticked: the user is asked to choose a lesson
		start.performClick();
		assertEquals(ctx.getString(R.string.no_lesson_selected), error.getText().toString());
		// Starting with nothing ticked disables start until a box is ticked.
		assertFalse(start.isEnabled());
		assertNull(shadowOf(a).getNextStartedActivity());

		// one small lesson: too few words
		CheckBox small = box.findViewWithTag("bsp_w0_da");
		small.performClick();
		assertTrue(start.isEnabled());
		start.performClick();
		waitFor(() -> a.progressDialog == null);
		// One three-word lesson is too few, so no game starts.
		assertEquals(ctx.getString(R.string.raetsel_fehlende_daten), error.getText().toString());
		assertNull(shadowOf(a).getNextStartedActivity());

		CheckBox other = box.findViewWithTag("bsp_andere");
		other.performClick();
		start.performClick();
		waitFor(() -> a.progressDialog == null);
		Intent game = shadowOf(a).getNextStartedActivity();
		assertEquals(Wortsuche.class.getName(), game.getComponent().getClassName());
		assertEquals("SEL", game.getStringExtra("UNIT_MODE"));
		// The ticked lesson ids reach Wortsuche joined by semicolons, together with UNIT_MODE SEL.
		assertEquals("bsp_w0_da;bsp_andere", game.getStringExtra("GAME_UNITS"));
	}

	@Test
	public void highscoresSortedByPointsEachColumnItsOwnValue() {
		// as Wortsuche saves them at the end of a game
		ScoreHelper.saveHighscore("10-er", "SUCH-M", "01:05", 40, ctx, new Date());
		ScoreHelper.saveHighscore("12-er", "LEARN-M", "inaktiv", 90, ctx, new Date());
		ScoreHelper.saveHighscore("8-er", "SUCH-M", "00:30", 60, ctx, new Date());

		// Three saved scores plus a header row give four list entries.
		HighscoreActivity a = Robolectric.buildActivity(HighscoreActivity.class).setup().get();
		waitFor(() -> a.waitDialog == null);
		ListView list = a.findViewById(R.id.raetsel_highscore_listView);
		assertEquals(4, list.getAdapter().getCount());
		// Row 0 holds the column labels; the data rows follow by points, highest first, with the
		// stored mode keys SUCH-M and LEARN-M shown as Suchmodus and Lernmodus.
		String[][] expected = {
				{ctx.getString(R.string.Scores), ctx.getString(R.string.Gittertyp), ctx.getString(R.string.Spiel_Modus),
						ctx.getString(R.string.Spielzeit)},
				{"90", "12-er", "Lernmodus", "inaktiv"},
				{"60", "8-er", "Suchmodus", "00:30"},
				{"40", "10-er", "Suchmodus", "01:05"}};
		int[] cols = {R.id.highscorePoints, R.id.highscoreGitter, R.id.highscoreModus, R.id.highscoreSpielzeit};
		for (int i = 0; i < expected.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			for (int c = 0; c < cols.length; c++) {
				assertEquals(expected[i][c], ((TextView) row.findViewById(cols[c])).getText().toString());
			}
			// The header row has no date; each data row shows day.month.year,
			// hours:minutes:seconds.
			if (i > 0) {
				assertTrue(((TextView) row.findViewById(R.id.highscoreDatum)).getText().toString()
						.matches("\\d\\d\\.\\d\\d\\.\\d{4}, \\d\\d:\\d\\d:\\d\\d"));
			}
		}
	}
}
