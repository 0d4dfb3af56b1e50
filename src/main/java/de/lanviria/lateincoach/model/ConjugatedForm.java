package de.lanviria.lateincoach.model;

/**
 * One row of a verb table: the six person forms of one tense (T-code), voice (F-code) and mood
 * (M-code), as the conjugation2 builders fill it. Hyphens in a form mark morpheme borders, "-" or
 * null means the form does not exist.
 */
public class ConjugatedForm {

	public String firstSingular;
	public String secondSingular;
	public String thirdSingular;
	public String firstPlural;
	public String secondPlural;
	public String thirdPlural;

	public String imperativeSingular;
	public String imperativePlural;

	/** T-code (T1 Präsens ... T9) */
	public String tense;
	/** F-code (F1 aktiv, F2 passiv) */
	public String voice;
	/** M-code (M1 Indikativ, M2 Konjunktiv) */
	public String mood;

	/** conjugation code: KA, KE, KI, KK, KM, KU */
	public String kind;
	public String infinitive;
	public String perfectInfinitive;

	public ConjugatedForm() {
	}

	/**
	 * @return true when no person form is set
	 */
	public boolean isEmpty() {
		return firstSingular == null && secondSingular == null && thirdSingular == null
				&& firstPlural == null && secondPlural == null && thirdPlural == null;
	}
}
