package de.lanviria.lateincoach.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import de.lanviria.lateincoach.conjugation.FormGenerator2;

/**
 * The form tables (ShowFormenAction, FormTableFragment) look up verb rows with findItem(T, F, M)
 * in the items VokabelStore.loadExercise set.
 */
public class ExerciseStateTest {

	@Test
	public void findItemMatchesTenseVoiceAndMood() {
		Vokabel v = new Vokabel();
		v.nominative = "amare";
		v.presentForm = "amo";
		v.perfectForm = "amavi";
		v.participle = "amatum";
		v.conjugation = "KA";
		v.wordType = "W1";
		ExerciseState state = new ExerciseState();
		state.setItems(FormGenerator2.conjugateAll(v));

		assertEquals("am-o", state.findItem("T1", "F1", "M1").firstSingular);
		assertEquals("am-o-r", state.findItem("T1", "F2", "M1").firstSingular);
		assertEquals("am-e-m", state.findItem("T1", "F1", "M2").firstSingular);
		assertEquals("am-a-re-r", state.findItem("T2", "F2", "M2").firstSingular);
		// the future has no subjunctive row
		assertNull(state.findItem("T5", "F1", "M2"));
	}
}
