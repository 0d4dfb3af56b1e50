/*
 * Drives the learning screens under Robolectric with German resources, clicking views the way a
 * user would, then checks both the screen and what the stores saved. Most tests first store
 * lessons through LessonExporter, VokabelFileStore or VokabelStore, because learn() waits until
 * the lesson list has rows. Screens load on worker threads, so every step that needs loaded data
 * goes through waitFor, which idles the main looper until a condition holds. The next screen is
 * reached by reading the intent the current activity started and building that activity from it.
 * Premium-only paths need premium() before the screen opens.
 */
package de.lanviria.lateincoach.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.TestDb;
import de.lanviria.lateincoach.contol.LessonExporter;
import de.lanviria.lateincoach.contol.VokabelFileStore;
import de.lanviria.lateincoach.contol.VokabelStore;
import de.lanviria.lateincoach.model.ConjugatedForm;
import de.lanviria.lateincoach.model.Ergebnis;
import de.lanviria.lateincoach.model.Lektion;
import de.lanviria.lateincoach.model.Vokabel;
import de.lanviria.lateincoach.model.VokabelSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** The learning jobs as a user runs them: lesson list, card quiz, statistics, individual quiz, form tables. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class LearnJobsTest {

	/**
	 * Kept as long so that products such as 25 * DAY (2,160,000,000 ms) and 31 * DAY stay exact;
	 * in int arithmetic anything from 25 days on would pass Integer.MAX_VALUE (2,147,483,647).
	 */
	static final long DAY = 24L * 60 * 60 * 1000;
	private Context ctx;

	@Before
	public void setUp() throws ReflectiveOperationException {
		ctx = RuntimeEnvironment.getApplication();
		// Runs before every test, ahead of any store call that the helpers and tests make.
		TestDb.open(ctx);
	}

	// ---- helpers: wait for the app's worker threads, find views as a user sees them ----

	static void waitFor(BooleanSupplier done) {
		// Gives the condition 15 seconds; each pass first runs whatever worker threads have posted
		// to the main looper, then checks, then sleeps 10 ms so those threads can move on.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			// fail throws an AssertionError, which ends the loop with a failing test.
			if (System.currentTimeMillis() > end) fail("timeout");
			try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	/**
	 * Walks the tree depth-first and collects only visible TextViews, which includes Buttons and
	 * CheckBoxes because they extend TextView; the children of a hidden ViewGroup are still
	 * visited, since only the add is guarded by visibility.
	 */
	static void texts(View v, List<TextView> out) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add((TextView) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
	}

	static TextView byText(View root, String text) {
		List<TextView> all = new ArrayList<>();
		texts(root, all);
		// Returns the first exact match in depth-first order; a text that only starts with the
		// label does not match.
		for (TextView t : all) if (t.getText().toString().equals(text)) return t;
		throw new AssertionError("no view \"" + text + "\"");
	}

	static void click(View v) {
		v.performClick();
		// Idling after the click runs the handlers the click posted, so the next lookup sees the
		// updated screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View card(Activity a) {
		// The card fragment sits in the vokabelKarteLayout container; null comes back until it is
		// attached, which the waitFor(() -> card(x) != null) calls rely on.
		Fragment f = a.getFragmentManager().findFragmentById(R.id.vokabelKarteLayout);
		return f == null ? null : f.getView();
	}

	static <T extends Activity> T open(Class<T> c, Intent i) {
		// Fails early if the previous screen started a different activity; setup() then takes the
		// new activity through create, start and resume.
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	void sample(String key) {
		LessonExporter.createSampleLesson(ctx, key);
	}

	/** An own lesson with the given words, as the lesson editor stores it. */
	void lesson(String title, String... uids) {
		// createUserLektion returns the new lesson id, and each uid is saved as a Vokabel pointing
		// to that id, which gives the lesson its words.
		String id = VokabelFileStore.createUserLektion(ctx, title);
		for (String uid : uids) {
			Vokabel v = new Vokabel();
			v.lessonId = id;
			v.uid = uid;
			VokabelStore.saveVokabelLektion(ctx, v);
		}
	}

	static Ergebnis result(int known, int total, long time, String unknownIds) {
		Ergebnis e = new Ergebnis();
		e.correctCount = known;
		e.totalCount = total;
		e.timestamp = time;
		// note carries the ids of the unknown words; the card-quiz test expects them
		// comma-separated.
		e.note = unknownIds;
		return e;
	}

	void premium() {
		// The tests treat isWerbefrei in the default preferences as the premium flag; it must be
		// set before the screen that reads it is created.
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("isWerbefrei", true).apply();
	}

	LearnActivity learn() {
		LearnActivity a = Robolectric.buildActivity(LearnActivity.class).setup().get();
		ListView list = a.findViewById(R.id.learnLektionenListView);
		// The list fills in the background; waiting for a cleared progressDialog and at least one
		// row means a test must store a lesson first, or this times out.
		waitFor(() -> a.progressDialog == null && list.getAdapter().getCount() > 0);
		return a;
	}

	static View row(LearnActivity a, String title) {
		ListView list = a.findViewById(R.id.learnLektionenListView);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with a null convertView builds a fresh row for position i rather than
			// reading an on-screen child; titles are matched by prefix.
			View r = list.getAdapter().getView(i, null, list);
			if (((TextView) r.findViewById(R.id.LearnLektionName)).getText().toString().startsWith(title)) return r;
		}
		throw new AssertionError("no row " + title);
	}

	/** Answers every card of a CardFlipActivity or SpezialCardFlipActivity: front, solution, known/not known. */
	static void answerCards(Activity a, boolean... known) {
		// One flag per card in quiz order; card(a) is looked up again for every click so that each
		// click reaches the card currently shown.
		for (boolean k : known) {
			// The solution has to be shown before the known and not-known buttons can be clicked.
			click(byText(card(a), "Lösung zeigen"));
			click(card(a).findViewById(k ? R.id.karteJaBtn : R.id.karteNeinBtn));
		}
	}

	// ---- 1. lesson list ----

	@Test
	public void lessonListShowsStatusColoursAndTogglesDescription() {
		// W0_DA and W1_KA create the lessons listed as a-Deklination and a-Konjugation.
		sample("W0_DA");
		sample("W1_KA");
		Lektion l = VokabelFileStore.loadLektion(ctx, "bsp_w0_da");
		// 25 days old: still coloured (the 30-day limit must not overflow to ~20 days)
		l.addResult(result(3, 3, System.currentTimeMillis() - 25 * DAY, null));
		// A full 3-of-3 result from 25 days ago must give the a-Deklination row the tag green,
		// while the a-Konjugation row without results stays white.
		VokabelStore.saveLektion(ctx, l);

		LearnActivity a = learn();
		assertEquals(2, ((ListView) a.findViewById(R.id.learnLektionenListView)).getAdapter().getCount());
		assertEquals("green", row(a, "Beispiel: a-Deklination").findViewById(R.id.learnStatus).getTag());
		assertEquals("white", row(a, "Beispiel: a-Konjugation").findViewById(R.id.learnStatus).getTag());

		// A second result, 1 of 3 and 31 days back, turns the row grey; learn() is called again so
		// the list is reloaded from the store.
		l.addResult(result(1, 3, System.currentTimeMillis() - 31 * DAY, null));
		VokabelStore.saveLektion(ctx, l);
		a = learn();
		assertEquals("grey", row(a, "Beispiel: a-Deklination").findViewById(R.id.learnStatus).getTag());

		TextView desc = a.findViewById(R.id.learn_fragment_descView);
		assertEquals(View.GONE, desc.getVisibility());
		// The description starts GONE, and a click on the header shows it.
		click(a.findViewById(R.id.learn_fragment_header));
		assertEquals(View.VISIBLE, desc.getVisibility());
	}

	@Test
	public void setSpinnerShowsTheLessonsOfTheChosenSet() {
		premium();
		sample("W0_DA");
		sample("W1_KA");
		// SET_STATUS in the default preferences, together with premium, makes the set spinner
		// visible.
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("SET_STATUS", true).apply();
		VokabelFileStore.loadVokabelSetsFromLektionen(ctx);
		// The user set gets only bsp_w1_ka, so choosing it must leave exactly one row.
		String set = VokabelFileStore.createUserSet(ctx, "Verben");
		VokabelFileStore.addUnitSet(ctx, set, "bsp_w1_ka");

		LearnActivity a = learn();
		Spinner spinner = a.findViewById(R.id.set_nav);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		int pos = -1;
		for (int i = 0; i < spinner.getAdapter().getCount(); i++)
			if (set.equals(((VokabelSet) spinner.getAdapter().getItem(i)).key)) pos = i;
		// The listener is called directly with the position of the created set; pos stays -1 if
		// the spinner does not offer it.
		spinner.getOnItemSelectedListener().onItemSelected(spinner, null, pos, pos);
		ListView list = a.findViewById(R.id.learnLektionenListView);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("bsp_w1_ka", ((Lektion) list.getAdapter().getItem(0)).id);
		// The chosen set is persisted as ACTIVE_SET_ID.
		assertEquals(set, PreferenceManager.getDefaultSharedPreferences(ctx).getString("ACTIVE_SET_ID", null));
	}

	// ---- 2. card quiz of one lesson, then "only unknown" ----

	@Test
	public void cardQuizSavesTheResultAndThenAsksOnlyTheUnknownWords() {
		sample("W0_DA");
		LearnActivity a = learn();
		click(row(a, "Beispiel: a-Deklination").findViewById(R.id.LearnLektionStartBtnn));
		CardFlipActivity c = open(CardFlipActivity.class, shadowOf(a).getNextStartedActivity());
		waitFor(() -> card(c) != null);
		// One known out of three: the summary reads 1 known, and the stored note must hold the two
		// unknown ids.
		answerCards(c, true, false, false);
		assertNotNull(byText(card(c), "davon gewußt: 1"));
		click(card(c).findViewById(R.id.ergebnisSpeichern));
		// free users get the premium hint after saving
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

		Lektion saved = VokabelFileStore.loadLektion(ctx, "bsp_w0_da");
		assertEquals(1, saved.lastResult.correctCount);
		assertEquals(3, saved.lastResult.totalCount);
		assertEquals(2, saved.lastResult.note.split(",").length);

		// the lesson now offers "only unknown words"
		a = learn();
		click(row(a, "Beispiel: a-Deklination").findViewById(R.id.LearnLektionStartBtnn));
		AlertDialog mode = ShadowAlertDialog.getLatestAlertDialog();
		// The second start shows a mode dialog; its negative button picks the ONLY mode, which is
		// passed on as ABFRAGE_MODUS.
		click(mode.getButton(DialogInterface.BUTTON_NEGATIVE));
		Intent only = shadowOf(a).getNextStartedActivity();
		assertEquals("ONLY", only.getStringExtra("ABFRAGE_MODUS"));
		CardFlipActivity c2 = open(CardFlipActivity.class, only);
		waitFor(() -> card(c2) != null);
		// Only the two unknown words are asked, and both are marked known.
		answerCards(c2, true, true);
		assertNotNull(byText(card(c2), "Abgefragt gesamt: 2"));
		click(card(c2).findViewById(R.id.ergebnisSpeichern));

		// ONLY adds the newly known words to the last result instead of adding a result
		saved = VokabelFileStore.loadLektion(ctx, "bsp_w0_da");
		// Still one stored result, now with correctCount 1 + 2 = 3 and no unknown ids left in
		// note.
		assertEquals(1, saved.getStatistics().getResults().size());
		assertEquals(3, saved.lastResult.correctCount);
		assertNull(saved.lastResult.note);
	}

	// ---- 3. statistics of one lesson ----

	@Test
	public void lessonStatisticsShowOneRowPerResultWithMinutes() {
		sample("W0_DA");
		Lektion l = VokabelFileStore.loadLektion(ctx, "bsp_w0_da");
		Calendar when = Calendar.getInstance();
		// Calendar.set keeps the current milliseconds, which the seconds-precision date column
		// does not show.
		when.set(2026, Calendar.MARCH, 4, 10, 27, 5);
		l.addResult(result(2, 3, when.getTimeInMillis(), null));
		VokabelStore.saveLektion(ctx, l);

		LearnActivity a = learn();
		click(row(a, "Beispiel: a-Deklination").findViewById(R.id.LearnLektionStatistikBtn));
		StatistikActivity s = open(StatistikActivity.class, shadowOf(a).getNextStartedActivity());
		ViewGroup table = s.findViewById(R.id.statsTable);
		// Waits until the table has four children and reads the last one, whose date is formatted
		// as day.month.year, hours:minutes:seconds.
		waitFor(() -> table.getChildCount() == 4);
		View r = table.getChildAt(3);
		assertEquals("04.03.2026, 10:27:05", ((TextView) r.findViewById(R.id.statsDatum)).getText().toString());
		assertEquals("2", ((TextView) r.findViewById(R.id.statsAnzahlGewusst)).getText().toString());
		assertEquals("3", ((TextView) r.findViewById(R.id.statsAnzahlGesamt)).getText().toString());
	}

	// ---- 4. individual quiz ----

	MyLearnBaseActivity individual(int typeId) {
		// typeId 0 keeps the quiz type the screen preselects; any other id is clicked to choose
		// that type before the unit selection opens.
		LearnActivity a = learn();
		click(a.findViewById(R.id.learnIndividual));
		MyLearnBaseActivity m = open(MyLearnBaseActivity.class, shadowOf(a).getNextStartedActivity());
		if (typeId != 0) click(m.findViewById(typeId));
		click(m.findViewById(R.id.learnUnitSelection));
		return m;
	}

	/** Ticks the given lessons in the unit selection and presses start. */
	static Intent chooseLessons(MyLearnBaseActivity m, String... titles) {
		// Waits for the lesson checkboxes, ticks each CheckBox whose text starts with a given
		// title (none when no titles are given), presses start and returns the started intent, or
		// null if start opened nothing.
		waitFor(() -> ((ViewGroup) m.findViewById(R.id.learnlektionenContainer)).getChildCount() > 0);
		for (String t : titles) {
			List<TextView> all = new ArrayList<>();
			texts(m.findViewById(R.id.learnlektionenContainer), all);
			for (TextView v : all) if (v instanceof CheckBox && v.getText().toString().startsWith(t)) click(v);
		}
		click(m.findViewById(R.id.learnAbfrageStart));
		return shadowOf(m).getNextStartedActivity();
	}

	@Test
	public void individualQuizIsPremiumOnly() {
		sample("W0_DA");
		MyLearnBaseActivity m = individual(0);
		// Without premium a dialog appears, and the screen has no start button.
		assertNotNull(ShadowDialog.getLatestDialog());
		assertNull(m.findViewById(R.id.learnAbfrageStart));
	}

	@Test
	public void individualNormalQuizAcrossLessonsSavesEachLesson() {
		premium();
		sample("W0_DA");
		sample("W1_KA");
		MyLearnBaseActivity m = individual(0);
		// starting without a lesson only shows a hint
		assertNull(chooseLessons(m));
		assertEquals("Es sind keine Lektionen zum Lernen selektiert",
				((TextView) m.findViewById(R.id.learn_individuell_workstatus)).getText().toString());

		SpezialCardFlipActivity s = open(SpezialCardFlipActivity.class, chooseLessons(m, "Beispiel: a-Dekl", "Beispiel: a-Konj"));
		waitFor(() -> card(s) != null);
		// Seven answers cover the 3 + 4 words of both lessons; only the last is unknown, so the
		// correctCount of the two lessons must add up to 6.
		answerCards(s, true, true, true, true, true, true, false);
		click(card(s).findViewById(R.id.ergebnisSpeichern));
		// Saving runs in the background; the results are read only after progressDialog is
		// cleared.
		waitFor(() -> s.progressDialog == null);
		// Each lesson gets its own result with its own word count.
		assertEquals(3, VokabelFileStore.loadLektion(ctx, "bsp_w0_da").lastResult.totalCount);
		assertEquals(4, VokabelFileStore.loadLektion(ctx, "bsp_w1_ka").lastResult.totalCount);
		int known = VokabelFileStore.loadLektion(ctx, "bsp_w0_da").lastResult.correctCount
				+ VokabelFileStore.loadLektion(ctx, "bsp_w1_ka").lastResult.correctCount;
		assertEquals(6, known);
	}

	@Test
	public void browsingShowsSolutionsAndSavesNothing() {
		premium();
		sample("W0_DA");
		MyLearnBaseActivity m = individual(R.id.abfrageAnsehen);
		SpezialCardFlipActivity s = open(SpezialCardFlipActivity.class, chooseLessons(m, "Beispiel: a-Dekl"));
		waitFor(() -> card(s) != null);
		for (int i = 0; i < 3; i++) {
			assertNotNull(card(s).findViewById(R.id.karteLatein));
			// Browsing shows the Latin side and moves on with the yes button; no result is
			// recorded.
			click(card(s).findViewById(R.id.karteJaBtn));
		}
		assertEquals(View.GONE, card(s).findViewById(R.id.ergebnisSpeichern).getVisibility());
		assertNull(VokabelFileStore.loadLektion(ctx, "bsp_w0_da").lastResult);
	}

	@Test
	public void multipleChoiceOffersTheRightAnswerOnceAmongWordsOfItsClass() {
		premium();
		// the three conjunctions of the word list: the wrong options can only be the other two
		lesson("Konjunktionen", "7001", "7002", "7003");
		MyLearnBaseActivity m = individual(R.id.abfrageMulti);
		SpezialCardFlipActivity s = open(SpezialCardFlipActivity.class, chooseLessons(m, "Konjunktionen"));
		Map<String, String> meaning = new HashMap<>();
		meaning.put("et", "und, auch");
		meaning.put("sed", "aber, sondern");
		meaning.put("aut", "oder");
		// The previous card is held in an array so the lambda can read it; waitFor then waits for
		// a new card that has its radio options.
		View[] shown = {null};
		for (int i = 0; i < 3; i++) {
			waitFor(() -> card(s) != shown[0] && card(s).findViewById(R.id.multiRadio1) != null);
			View c = shown[0] = card(s);
			// The question text is the Latin word, mapped to the German meaning that must be among
			// the three options.
			String right = meaning.get(((TextView) c.findViewById(R.id.multiVokabelfrage)).getText().toString());
			Set<String> options = new HashSet<>();
			TextView pick = null;
			for (int id : new int[] {R.id.multiRadio1, R.id.multiRadio2, R.id.multiRadio3}) {
				TextView o = c.findViewById(id);
				options.add(o.getText().toString());
				if (o.getText().toString().equals(right)) pick = o;
			}
			// With only three conjunctions in the lesson, the options must be exactly the three
			// meanings: the right one once and the other two as wrong choices.
			assertEquals(new HashSet<>(meaning.values()), options);
			click(pick);
			// A correct pick tags the next button Richtig.
			assertEquals("Richtig", c.findViewById(R.id.multi_vokabelabfrage_nextBtn).getTag());
			click(c.findViewById(R.id.multi_vokabelabfrage_nextBtn));
		}
		// After the third card the result page with the save button appears.
		waitFor(() -> card(s).findViewById(R.id.ergebnisSpeichern) != null);
	}

	@Test
	public void writeQuizChecksEachFieldAndSavesTheResult() {
		premium();
		sample("W0_DA");
		MyLearnBaseActivity m = individual(R.id.abfrageWrite);
		WriteCardFlipActivity w = open(WriteCardFlipActivity.class, chooseLessons(m, "Beispiel: a-Dekl"));
		// Card order is not fixed, so each card's expected answers are looked up by the first word
		// of its question.
		Map<String, String[]> answers = new HashMap<>();
		answers.put("rosa", new String[] {"Rose", "rosae"});
		answers.put("puella", new String[] {"Mädchen", "puellae"});
		answers.put("agricola", new String[] {"Bauer", "agricolis"});
		int known = 0;
		for (int i = 0; i < 3; i++) {
			waitFor(() -> card(w) != null);
			View c = card(w);
			String latin = ((TextView) c.findViewById(R.id.frage)).getText().toString().split(" ")[0];
			String[] a = answers.get(latin);
			if (i == 0) {
				// nothing typed: the card is not scored
				click(c.findViewById(R.id.checkBtn));
				assertTrue(((TextView) c.findViewById(R.id.ergebnis)).getText().toString()
						.startsWith("Es wurde keine Vokabelübersetzung eingegeben!\nDie Genitivform fehlt."));
				// An empty check reports both missing fields and keeps the next row hidden, so the
				// card cannot be left.
				assertEquals(View.GONE, c.findViewById(R.id.startTableRowNext).getVisibility());
			}
			((EditText) c.findViewById(R.id.deutsch_text)).setText(a[0]);
			((EditText) c.findViewById(R.id.genitivText)).setText(a[1]);
			((Spinner) c.findViewById(R.id.genusPulldown)).setSelection(latin.equals("agricola") ? 0 : 1);
			((Spinner) c.findViewById(R.id.deklPulldown)).setSelection(0);
			// Genus position 0 is chosen for agricola and 1 for the other words; declension
			// position 0 for all.
			click(c.findViewById(R.id.checkBtn));
			View next = c.findViewById(R.id.nextBtn);
			// The first card must stay error after its empty check even with the answers filled
			// in, agricola must be error, and the rest succeed; known counts the successes.
			assertEquals(i == 0 || latin.equals("agricola") ? "error" : "success", next.getTag());
			if ("success".equals(next.getTag())) known++;
			click(next);
		}
		waitFor(() -> card(w).findViewById(R.id.ergebnisSpeichern) != null);
		click(card(w).findViewById(R.id.ergebnisSpeichern));
		waitFor(() -> w.progressDialog == null);
		Lektion saved = VokabelFileStore.loadLektion(ctx, "bsp_w0_da");
		assertEquals(3, saved.lastResult.totalCount);
		// correctCount must equal the successes counted above, whatever order the cards came in.
		assertEquals(known, saved.lastResult.correctCount);
	}

	@Test
	public void writeQuizChecksTheGenitiveOfAOneEndingAdjective() {
		premium();
		lesson("Adjektiv", "3207");
		MyLearnBaseActivity m = individual(R.id.abfrageWrite);
		WriteCardFlipActivity w = open(WriteCardFlipActivity.class, chooseLessons(m, "Adjektiv"));
		waitFor(() -> card(w) != null);
		((EditText) card(w).findViewById(R.id.deutsch_text)).setText("glücklich");
		((EditText) card(w).findViewById(R.id.genitivText)).setText("felicis");
		click(card(w).findViewById(R.id.checkBtn));
		// German meaning and genitive alone are enough for success on this word.
		assertEquals("success", card(w).findViewById(R.id.nextBtn).getTag());
	}

	@Test
	public void writeQuizShowsNoRemarkForAnOwnWordWithoutOne() {
		premium();
		Vokabel own = new Vokabel();
		own.nominative = "lupus";
		own.wordType = "W0";
		own.german = "Wolf";
		// addUserVokabel returns the id of the new own word, which the lesson then links to; no
		// remark is set on it.
		lesson("Eigene", VokabelStore.addUserVokabel(ctx, own));
		MyLearnBaseActivity m = individual(R.id.abfrageWrite);
		WriteCardFlipActivity w = open(WriteCardFlipActivity.class, chooseLessons(m, "Eigene"));
		waitFor(() -> card(w) != null);
		((EditText) card(w).findViewById(R.id.deutsch_text)).setText("Wolf");
		click(card(w).findViewById(R.id.checkBtn));
		// The result is the success line followed by the German meaning, with nothing after it.
		assertEquals("Super das war richtig!\nWolf", ((TextView) card(w).findViewById(R.id.ergebnis)).getText().toString());
	}

	// ---- 5. form tables from a card's link ----

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	ShowFormenTabellen table(Intent i) {
		ShowFormenTabellen t = open(ShowFormenTabellen.class, i);
		// Forms are built in the background; the table is ready once loadingDialog is cleared.
		waitFor(() -> t.loadingDialog == null);
		return t;
	}

	@Test
	public void verbTableFromTheCardLinkFollowsTheSettingsAndHasAGerundPage() {
		lesson("Verben", "1365");
		// The named preferences file, not the default one, holds this setting; switching it off
		// must drop a row from the verb table.
		ctx.getSharedPreferences("de.lanviria.lateincoach", 0).edit().putBoolean("isPraesensKonjuntivAktivBekannt", false).apply();
		LearnActivity a = learn();
		click(row(a, "Verben").findViewById(R.id.LearnLektionStartBtnn));
		CardFlipActivity c = open(CardFlipActivity.class, shadowOf(a).getNextStartedActivity());
		waitFor(() -> card(c) != null);
		click(byText(card(c), "Lösung zeigen"));
		click(c.findViewById(R.id.formenTabelleLnk));
		ShowFormenTabellen t = table(shadowOf(c).getNextStartedActivity());

		// the one-time hint for verbs, switched off through its button
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
		// The hint's negative button stores showInfoBeugungsFormen as true.
		assertTrue(ctx.getSharedPreferences("de.lanviria.lateincoach", 0).getBoolean("showInfoBeugungsFormen", false));

		ViewFlipper pages = t.findViewById(R.id.viewFlipperKonjugationen);
		ListView rows = (ListView) pages.getChildAt(0);
		// Page 0 of the flipper is a ListView of ConjugatedForm rows; the forms have hyphens
		// between their parts, which are removed before comparing.
		ConjugatedForm present = (ConjugatedForm) rows.getAdapter().getItem(0);
		assertEquals("amo", present.firstSingular.replace("-", ""));
		assertEquals("amant", present.thirdPlural.replace("-", ""));
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			ConjugatedForm f = (ConjugatedForm) rows.getAdapter().getItem(i);
			// While isPraesensKonjuntivAktivBekannt is false, no row may have tense T1, voice F1
			// and mood M2.
			assertFalse("T1F1M2".equals(f.tense + f.voice + f.mood));
		}
		click(t.findViewById(R.id.showGerundiumToggle));
		// The gerund toggle flips to page 1, whose text views hold the gerund forms.
		assertEquals(1, pages.getDisplayedChild());
		assertEquals("amare", text(t, R.id.gerundiumNom));
		assertEquals("amandi", text(t, R.id.gerundiumGen));
		assertEquals("amandum", text(t, R.id.gerundiumAkk));
	}

	@Test
	public void nounAndAdjectiveTablesShowTheirForms() {
		Intent i = new Intent(ctx, ShowFormenTabellen.class);
		// Opens the table straight from an intent carrying SEARCHED_VOK_ID, without going through
		// a card.
		i.putExtra("SEARCHED_VOK_ID", "229");
		ShowFormenTabellen n = table(i);
		assertTrue(text(n, R.id.DeklTextuTyp).contains("rosa"));
		assertTrue(text(n, R.id.DeklTextuTyp).endsWith("[f]"));
		assertEquals("rosae", text(n, R.id.dekl_singularGen));
		assertEquals("rosam", text(n, R.id.dekl_singularAkk));
		assertEquals("rosis", text(n, R.id.dekl_pluralAbl));

		// The same intent is reused with the id replaced.
		i.putExtra("SEARCHED_VOK_ID", "3186");
		ShowFormenTabellen adj = table(i);
		assertEquals("vetus", text(adj, R.id.adj_Nom_M));
		assertEquals("veteri", text(adj, R.id.adj_Dat_M));
		assertEquals("vetere", text(adj, R.id.adj_Abl_M));
		assertEquals("veterum", text(adj, R.id.adj_Gen_Mpl));
	}
}
