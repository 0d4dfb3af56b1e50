package de.lanviria.lateincoach.model;

/**
 * The case forms of an adjective in the three genders as conjugation.DeclensionBuilder fills
 * them.
 */
public class AdjectiveDeclension {

	/** o/a-declension (bonus, bona, bonum) */
	public static final String SECOND_DECLENSION = "D3";
	/** third declension, i-stems (fortis, acer, felix) */
	public static final String I_STEM = "DI";
	/** third declension, consonant stems (vetus, dives) */
	public static final String CONSONANT_STEM = "DK";

	public String nomSgMasc;
	public String genSgMasc;
	public String datSgMasc;
	public String accSgMasc;
	public String ablSgMasc;
	public String nomSgFem;
	public String nomPlMasc;
	public String genPlMasc;
	public String datPlMasc;
	public String accPlMasc;
	public String ablPlMasc;

	public String genSgFem;
	public String datSgFem;
	public String accSgFem;
	public String ablSgFem;
	public String nomPlFem;
	public String genPlFem;
	public String datPlFem;
	public String accPlFem;
	public String ablPlFem;

	public String nomSgNeut;
	public String genSgNeut;
	public String datSgNeut;
	public String accSgNeut;
	public String ablSgNeut;
	public String nomPlNeut;
	public String genPlNeut;
	public String datPlNeut;
	public String accPlNeut;
	public String ablPlNeut;

	/** E1, E2 or E3 (1-, 2-, 3-endig) */
	public String endingClass;
	/** German meaning */
	public String reference;
	/** declension code (SECOND_DECLENSION, I_STEM, CONSONANT_STEM) */
	public String declensionKind;

	public AdjectiveDeclension() {
	}
}
