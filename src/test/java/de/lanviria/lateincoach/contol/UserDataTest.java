/*
 * Each test opens the test database and then works through VokabelFileStore and VokabelStore on
 * the app's files, reading back what it just wrote. The static helpers ownWord and link are also
 * used by the other data tests: ownWord builds a minimal noun, and link ties a uid to a lesson.
 * The tests cover creating, filling, renaming and deleting a lesson together with its set,
 * cleaning "|" out of titles, skipping a link to an own word that does not exist, merging a result
 * update into the last stored result, and storing an own word with its codes as German labels.
 */
package de.lanviria.lateincoach.contol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import de.lanviria.lateincoach.TestDb;
import de.lanviria.lateincoach.model.Ergebnis;
import de.lanviria.lateincoach.model.Lektion;
import de.lanviria.lateincoach.model.Vokabel;
import de.lanviria.lateincoach.model.VokabelSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/** The data layer's jobs on the app's own files: user lessons, their words, sets, results, own words. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserDataTest {

	private Context ctx;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		TestDb.open(ctx);
	}

	/**
	 * The codes G2, DA and W0 are stored as German labels and are checked that way in
	 * ownWordAddUpdateDelete.
	 */
	static Vokabel ownWord(String latin, String german) {
		Vokabel v = new Vokabel();
		v.nominative = latin;
		v.german = german;
		v.gender = "G2";
		v.declension = "DA";
		v.wordType = "W0";
		return v;
	}

	static void link(Context ctx, String lesson, String uid) {
		// Only uid and lessonId are set, which is enough for saveVokabelLektion to record the
		// link.
		Vokabel v = new Vokabel();
		v.uid = uid;
		v.lessonId = lesson;
		// The assertion makes a failed link fail the calling test right here, not at a later
		// count.
		assertTrue(VokabelStore.saveVokabelLektion(ctx, v));
	}

	@Test
	public void userLessonCreateFillRenameDelete() {
		String id = VokabelFileStore.createUserLektion(ctx, "Lektion 1");
		String set = VokabelFileStore.createUserSet(ctx, "Mein Set");
		// The set key comes first and the lesson id second.
		VokabelFileStore.addUnitSet(ctx, set, id);
		link(ctx, id, VokabelStore.addUserVokabel(ctx, ownWord("porta", "Tür")));
		link(ctx, id, "229");

		Lektion l = VokabelFileStore.loadLektion(ctx, id);
		assertEquals("Lektion 1", l.title);
		// The count includes both the own word and the database word "229".
		assertEquals(2, l.vocabCount);
		Set<String> words = new HashSet<String>();
		for (Object o : VokabelStore.loadVokabelsForLektion(ctx, id, null, false)) words.add(((Vokabel) o).nominative);
		assertEquals(new HashSet<String>(java.util.Arrays.asList("porta", "rosa")), words);
		VokabelSet vs = findSet(set);
		assertEquals("Mein Set", vs.name);
		assertEquals(id, ((Lektion) vs.lessons.get(0)).id);

		VokabelFileStore.renameLektion(ctx, "Neuer Name", id, null);
		assertEquals("Neuer Name", VokabelFileStore.loadLektion(ctx, id).title);

		// with words it is kept unless the words go with it
		assertFalse("OK".equals(VokabelFileStore.deleteLektion(ctx, id, false)));
		assertTrue(VokabelFileStore.loadLektionMap(ctx, true).containsKey(id));
		assertEquals("OK", VokabelFileStore.deleteLektion(ctx, id, true));
		assertFalse(VokabelFileStore.loadLektionMap(ctx, true).containsKey(id));
		// Deleting together with the words leaves no links for the id, and the set no longer lists
		// the lesson.
		assertEquals(0, VokabelFileStore.countVokabelnInLektion(id, ctx));
		assertTrue(findSet(set).lessons.isEmpty());
	}

	@Test
	public void aBarInALessonNameKeepsTheLessonFileReadable() {
		// A "|" in the title is stored as "-", on creation and on rename alike.
		String id = VokabelFileStore.createUserLektion(ctx, "L1|2");
		VokabelFileStore.createUserLektion(ctx, "Andere");
		// Two lessons loading means the line of the other lesson still parses after the one with a
		// bar in its name.
		assertEquals(2, VokabelFileStore.loadLektionen(ctx, true).size());
		assertEquals("L1-2", VokabelFileStore.loadLektion(ctx, id).title);
		VokabelFileStore.renameLektion(ctx, "A|B", id, null);
		assertEquals("A-B", VokabelFileStore.loadLektion(ctx, id).title);
		assertEquals(2, VokabelFileStore.loadLektionen(ctx, true).size());
	}

	@Test
	public void aLinkToAMissingOwnWordLeavesTheLessonsOtherWords() {
		String id = VokabelFileStore.createUserLektion(ctx, "L");
		link(ctx, id, "229");
		// "verwaist42" names no existing own word.
		link(ctx, id, "verwaist42");
		HashMap<String, ArrayList<String>> lessons = new HashMap<String, ArrayList<String>>();
		lessons.put(id, new ArrayList<String>());
		// The map key is the lesson id, with an empty list as its value; only "rosa" must come
		// back, so the dangling link is skipped instead of dropping the whole lesson.
		ArrayList words = VokabelStore.loadLektionVokabeln(ctx, lessons, false, false);
		assertEquals(1, words.size());
		assertEquals("rosa", ((Vokabel) words.get(0)).nominative);
	}

	private VokabelSet findSet(String key) {
		// This is a linear scan over all user sets; it returns null when no set has the key.
		for (Object o : VokabelFileStore.loadUserSetsWithLektionen(ctx)) {
			if (((VokabelSet) o).key.equals(key)) return (VokabelSet) o;
		}
		return null;
	}

	@Test
	public void resultsAreSavedAndReadBack() {
		String id = VokabelFileStore.createUserLektion(ctx, "Test");
		link(ctx, id, "229");
		Lektion l = VokabelFileStore.loadLektion(ctx, id);
		Ergebnis e = new Ergebnis();
		e.timestamp = 1000;
		e.correctCount = 7;
		e.totalCount = 2;
		// The counts are saved as given; only correctCount changes below.
		e.remainingCount = 5;
		l.addResult(e);
		VokabelStore.saveLektion(ctx, l);
		// The update is merged into the last stored result: correctCount goes from 7 to 8 (7 plus
		// the 1 passed), and the note becomes "gut", while timestamp, totalCount and
		// remainingCount keep their values.
		VokabelStore.updateLektionResult(ctx, id, "gut", 1);

		Ergebnis back = VokabelFileStore.loadLektion(ctx, id).getStatistics().getLastResult();
		assertEquals(1000, back.timestamp);
		assertEquals(8, back.correctCount);
		assertEquals(2, back.totalCount);
		assertEquals(5, back.remainingCount);
		assertEquals("gut", back.note);
		// get(0) relies on this lesson being the only one in the list; the list entry carries the
		// merged result too.
		Lektion listed = (Lektion) VokabelFileStore.loadLektionen(ctx, false).get(0);
		assertEquals(8, listed.lastResult.correctCount);
		assertEquals("gut", listed.lastResult.note);
		assertEquals(1, listed.vocabCount);
	}

	@Test
	public void ownWordAddUpdateDelete() throws Exception {
		String uid = VokabelStore.addUserVokabel(ctx, ownWord("porta", "Tür"));
		// codes are stored as their German labels and come back as codes
		String stored = new String(Files.readAllBytes(new File(ctx.getFilesDir(), "user-vokabeln").toPath()), "UTF-8");
		// The labels appear between "|" separators, e.g. "|porta|feminin|", and load back as the
		// codes G2, DA and W0.
		assertTrue(stored, stored.contains("|porta|feminin|") && stored.contains("|a-Dekl.|") && stored.contains("|Subst.|"));
		Vokabel v = VokabelStore.loadUserVokabel(ctx, uid, false);
		assertEquals("porta", v.nominative);
		assertEquals("G2", v.gender);
		assertEquals("DA", v.declension);
		assertEquals("W0", v.wordType);

		v.german = "Pforte";
		VokabelStore.updateUserVokabel(ctx, v);
		assertEquals("Pforte", VokabelStore.loadUserVokabel(ctx, uid, false).german);
		// A count of one shows that updating replaced the word instead of adding a second one.
		assertEquals(1, VokabelStore.loadUserVokabeln(ctx).size());

		String id = VokabelFileStore.createUserLektion(ctx, "L");
		link(ctx, id, uid);
		VokabelStore.deleteUserVokabel(ctx, v);
		assertNull(VokabelStore.loadUserVokabel(ctx, uid, false));
		// Deleting the own word also removes its link, so the lesson it was linked to counts zero
		// words.
		assertEquals(0, VokabelFileStore.countVokabelnInLektion(id, ctx));
	}
}
