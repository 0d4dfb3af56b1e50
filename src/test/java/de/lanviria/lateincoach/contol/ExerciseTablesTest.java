/*
 * These tests run under Robolectric against the test database, which TestDb.open prepares before
 * each test. The first test loads single words by uid through VokabelStore.loadExercise and checks
 * which table the returned ExerciseState fills for a noun, an adjective and a verb. The second
 * links six words into a new user lesson, then checks that countExercises and loadExercises filter
 * by word-type codes and that each loaded exercise has an asked form.
 */
package de.lanviria.lateincoach.contol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import de.lanviria.lateincoach.TestDb;
import de.lanviria.lateincoach.model.ConjugatedForm;
import de.lanviria.lateincoach.model.ExerciseState;
import de.lanviria.lateincoach.model.Vokabel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** Form tables of one word (grammar book) and grammar exercises of lessons (form training). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExerciseTablesTest {

	private Context ctx;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		// Every test calls TestDb.open first, so the uids used below ("229", "1365", ...) refer to
		// rows of that database.
		TestDb.open(ctx);
	}

	@Test
	public void loadExerciseFillsTheTableOfItsWordClass() {
		ExerciseState noun = VokabelStore.loadExercise(ctx, "229");
		assertEquals("rosa", noun.getNounDeclension().nominativeSg);
		assertEquals("rosarum", noun.getNounDeclension().genitivePl);
		assertNull(noun.getAdjectiveDeclension());
		// A noun fills only its declension; the item list stays null rather than empty.
		assertNull(noun.getItems());

		ExerciseState adj = VokabelStore.loadExercise(ctx, "3298");
		assertEquals("bonae", adj.getAdjectiveDeclension().genSgFem);
		assertEquals("bonorum", adj.getAdjectiveDeclension().genPlMasc);
		assertNull(adj.getNounDeclension());

		ExerciseState verb = VokabelStore.loadExercise(ctx, "1365");
		assertNull(verb.getNounDeclension());
		assertTrue(verb.getItems().size() > 0);
		ConjugatedForm present = verb.findItem("T1", "F1", "M1");
		assertEquals("amo", present.firstSingular.replace("-", ""));
		assertEquals("amant", present.thirdPlural.replace("-", ""));
		// For a verb, the gerund is filled along with the conjugation items.
		assertNotNull(verb.getGerund());
	}

	@Test
	public void lessonWordsBecomeExercisesWithAnAskedForm() {
		String id = VokabelFileStore.createUserLektion(ctx, "Formen");
		for (String uid : new String[] {"229", "489", "1365", "1366", "3298", "3299"}) UserDataTest.link(ctx, id, uid);
		ArrayList lessons = new ArrayList(Arrays.asList(id));

		int[] counts = VokabelStore.countExercises(ctx, lessons, new ArrayList(Arrays.asList("W0", "W1", "W2")));
		// The three counts together must cover all six linked words.
		assertEquals(6, counts[0] + counts[1] + counts[2]);
		ArrayList exercises = VokabelStore.loadExercises(ctx, lessons, new ArrayList(Arrays.asList("W0", "W2")));
		// With only "W0" and "W2" requested, two of the six linked words drop out.
		assertEquals(4, exercises.size());
		for (Object o : exercises) {
			Vokabel v = (Vokabel) o;
			assertTrue(v.wordType.equals("W0") || v.wordType.equals("W2"));
			// A non-null lemma shows that each exercise already has its asked form filled in.
			assertNotNull(v.grammarForm.getLemma());
		}
	}
}
