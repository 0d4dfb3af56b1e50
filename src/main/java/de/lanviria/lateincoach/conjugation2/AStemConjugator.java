/*
 * Conjugates A-conjugation verbs (parare, parabam) from the principal parts stored in a Vokabel.
 * conjugate derives three stems: one from the present form, one from the active perfect, and one
 * from the participle or the deponent perfect. It then fills a single ConjugatedForm for one
 * tense, voice and mood triple, and conjugateAll calls it for a fixed list of triples. Forms are
 * written with hyphens between stem, linking vowel, tense sign and ending, and
 * FormGenerator2.fillForm strips these when it takes a lemma. Passive branches read the shared
 * FormGenerator2.exceptionWords list.
 */
package de.lanviria.lateincoach.conjugation2;

import de.lanviria.lateincoach.conjugation.FormGenerator2;
import de.lanviria.lateincoach.model.ConjugatedForm;
import de.lanviria.lateincoach.model.Vokabel;

import java.util.ArrayList;

/**
 * A-Konjugation >> parare -abam parabam
 * 
 */
public class AStemConjugator
{
	/**
	 * Returns a new ConjugatedForm, never null. It carries infinitive, kind "KA", mood, tense and
	 * voice, plus whichever person fields the matching branch sets. presentForm must be non-null,
	 * because the stem is cut from it unconditionally.
	 */
	public static ConjugatedForm conjugate(Vokabel vokabel, String tense, String caseParam, String mood)
	{
		ConjugatedForm forms = new ConjugatedForm();
		
		
		String stem = null;
		String example = vokabel.presentForm;
		forms.infinitive = vokabel.nominative;
		
		// Deponents and present semi-deponents list their present as "-or", so two letters are
		// cut: "hortor" gives "hort". An active verb loses one: "paro" gives "par". Either way the
		// "-o-r" and "-a-..." endings rebuild the form, so "hort-o-r" gives "hortor".
		if (vokabel.isDeponent() || vokabel.isSemiDeponentPresent())
			stem = example.substring(0, example.length() -2);
		else
			stem = example.substring(0, example.length() -1);
		
		
		String stem2 = null;
		forms.kind = "KA";
		
		// A perfect of "-" or null leaves perfectInfinitive and stem2 unset, and every active
		// perfect-system branch then fails its stem2 check.
		if (vokabel.perfectForm != null && ! vokabel.perfectForm.equals("-")){

			if (vokabel.isDeponent() || vokabel.isSemiDeponentPerfect()){
				if (vokabel.perfectForm.endsWith("us sum") || vokabel.perfectForm.endsWith("um sum")){
					// Cutting five characters removes "s sum", so "hortatus sum" becomes "hortatu"
					// plus "m esse", giving "hortatum esse". stem2 stays null here, so these verbs
					// never get active perfect forms.
					forms.perfectInfinitive = vokabel.perfectForm.substring(0, vokabel.perfectForm.length() -5) + "m esse";
				}
			}
			else {
				forms.perfectInfinitive = vokabel.perfectForm + "sse";				// perfect infinitive
				// Example: "paravi" gives "paravisse" above and stem2 "parav", so the perfect
				// first singular is "parav-i".
				stem2 = vokabel.perfectForm.substring(0, vokabel.perfectForm.length() -1);	// stem for perfect conjugation
			}
		}
		
		String stem3 = null;
		if (vokabel.participle != null && ! vokabel.participle.equals("-")){
			if (vokabel.participle.endsWith("us") || vokabel.participle.endsWith("um")){
				// Example: "paratum" gives "parat", later extended to "paratus sum" or "parati
				// sunt".
				stem3 = vokabel.participle.substring(0, vokabel.participle.length() -2);	// stem for participle perfect passive
			}
		}
		else if (vokabel.isDeponent() || vokabel.isSemiDeponentPerfect()){
			// Without a participle, a deponent takes the stem from its perfect: six characters
			// remove "us sum", so "hortatus sum" gives "hortat".
			if ((vokabel.perfectForm.endsWith("us sum") || vokabel.perfectForm.endsWith("um sum")))
				stem3 = vokabel.perfectForm.substring(0, vokabel.perfectForm.length() -6);
		}
		
		
		// The voice field receives the case parameter, so "F1" (active) or "F2" (passive) is
		// stored as the voice.
		forms.mood = mood;
		forms.tense = tense;
		forms.voice = caseParam;
		
		boolean isDeponent = vokabel.isDeponent();
		boolean isSemiDeponentPf = vokabel.isSemiDeponentPerfect();
		boolean isSemiDeponentPr = vokabel.isSemiDeponentPresent();
		
		
		// Each tense, voice and mood triple has exactly one branch. Active branches skip deponents
		// and semi-deponents (present ones for present-stem tenses, perfect ones for perfect
		// tenses). Passive branches skip nominatives in exceptionWords, and the present-stem ones
		// perfect semi-deponents, which have no passive (audere). A skipped triple
		// matches no other branch, so the form comes back with empty person fields.
		if (tense.equals("T1") && caseParam.equals("F1") && mood.equals("M1") && ! isDeponent && ! isSemiDeponentPr){	// praesens indikativ - aktiv
			// The "-o" ending attaches directly to the stem with no "a": "par" plus "-o" gives
			// "par-o".
			forms.firstSingular = stem + "-o";
			forms.secondSingular = stem + "-a-s";
			forms.thirdSingular = stem + "-a-t";
			forms.firstPlural = stem + "-a-mus";
			forms.secondPlural = stem + "-a-tis";
			forms.thirdPlural = stem + "-a-nt";
		}
		else if (tense.equals("T1") && caseParam.equals("F2") && mood.equals("M1") && ! FormGenerator2.exceptionWords.contains(vokabel.nominative) && ! isSemiDeponentPf){	// praesens indikativ - passiv
			// Deponents are not excluded from the passive branches, so their whole present system
			// ("hortor", "hortaris") comes from here with the two-letter stem.
			forms.firstSingular = stem + "-o-r";
			forms.secondSingular = stem + "-a-ris";
			forms.thirdSingular = stem + "-a-tur";
			forms.firstPlural = stem + "-a-mur";
			forms.secondPlural = stem + "-a-mini";
			forms.thirdPlural = stem + "-a-ntur";
		}
		else if (tense.equals("T1") && caseParam.equals("F1") && mood.equals("M2") && ! isDeponent && ! isSemiDeponentPr){	// praesens konjunktiv - aktiv
			forms.firstSingular = stem + "-e-m";
			forms.secondSingular = stem + "-e-s";
			forms.thirdSingular = stem + "-e-t";
			forms.firstPlural = stem + "-e-mus";
			forms.secondPlural = stem + "-e-tis";
			forms.thirdPlural = stem + "-e-nt";
		}
		else if (tense.equals("T1") && caseParam.equals("F2") && mood.equals("M2") && ! FormGenerator2.exceptionWords.contains(vokabel.nominative) && ! isSemiDeponentPf){	// praesens konjunktiv - passiv
			forms.firstSingular = stem + "-e-r";
			forms.secondSingular = stem + "-e-ris";
			forms.thirdSingular = stem + "-e-tur";
			forms.firstPlural = stem + "-e-mur";
			forms.secondPlural = stem + "-e-mini";
			forms.thirdPlural = stem + "-e-ntur";
		}
		else if (tense.equals("T2") && caseParam.equals("F1") && mood.equals("M1") && ! isDeponent && ! isSemiDeponentPr){	// imperfekt indikativ - aktiv
			forms.firstSingular = stem + "-a-ba-m";
			forms.secondSingular = stem + "-a-ba-s";
			forms.thirdSingular = stem + "-a-ba-t";
			forms.firstPlural = stem + "-a-ba-mus";
			forms.secondPlural = stem + "-a-ba-tis";
			forms.thirdPlural = stem + "-a-ba-nt";
		}
		else if (tense.equals("T2") && caseParam.equals("F2") && mood.equals("M1") && ! FormGenerator2.exceptionWords.contains(vokabel.nominative) && ! isSemiDeponentPf){	// imperfekt indikativ - passiv
			forms.firstSingular = stem + "-a-ba-r";
			forms.secondSingular = stem + "-a-ba-ris";
			forms.thirdSingular = stem + "-a-ba-tur";
			forms.firstPlural = stem + "-a-ba-mur";
			forms.secondPlural = stem + "-a-ba-mini";
			forms.thirdPlural = stem + "-a-ba-ntur";
		}
		else if (tense.equals("T2") && caseParam.equals("F1") && mood.equals("M2") && ! isDeponent && ! isSemiDeponentPr){	// imperfekt konjunktiv - aktiv
			forms.firstSingular = stem + "-a-re-m";
			forms.secondSingular = stem + "-a-re-s";
			forms.thirdSingular = stem + "-a-re-t";
			forms.firstPlural = stem + "-a-re-mus";
			forms.secondPlural = stem + "-a-re-tis";
			forms.thirdPlural = stem + "-a-re-nt";
		}
		else if (tense.equals("T2") && caseParam.equals("F2") && mood.equals("M2") && ! FormGenerator2.exceptionWords.contains(vokabel.nominative) && ! isSemiDeponentPf){	// imperfekt konjunktiv - passiv
			forms.firstSingular = stem + "-a-re-r";
			forms.secondSingular = stem + "-a-re-ris";
			forms.thirdSingular = stem + "-a-re-tur";
			forms.firstPlural = stem + "-a-re-mur";
			forms.secondPlural = stem + "-a-re-mini";
			forms.thirdPlural = stem + "-a-re-ntur";
		}
		else if (tense.equals("T5") && caseParam.equals("F1") && mood.equals("M1") && ! isDeponent && ! isSemiDeponentPr){	// futur I indikativ - aktiv
			forms.firstSingular = stem + "-a-b-o";
			forms.secondSingular = stem + "-a-bi-s";
			forms.thirdSingular = stem + "-a-bi-t";
			forms.firstPlural = stem + "-a-bi-mus";
			forms.secondPlural = stem + "-a-bi-tis";
			// The third plural switches to "bu": "par-a-bu-nt".
			forms.thirdPlural = stem + "-a-bu-nt";
		}
		else if (tense.equals("T5") && caseParam.equals("F2") && mood.equals("M1") && ! FormGenerator2.exceptionWords.contains(vokabel.nominative) && ! isSemiDeponentPf){	// futur I indikativ - passiv
			// In the passive future the second singular uses "be" ("par-a-be-ris"), while the
			// other persons use "bi".
			forms.firstSingular = stem + "-a-b-or";
			forms.secondSingular = stem + "-a-be-ris";
			forms.thirdSingular = stem + "-a-bi-tur";
			forms.firstPlural = stem + "-a-bi-mur";
			forms.secondPlural = stem + "-a-bi-mini";
			forms.thirdPlural = stem + "-a-bu-ntur";
		}
		else if (tense.equals("T8") && caseParam.equals("F1") && mood.equals("M1") && ! isDeponent && ! isSemiDeponentPr){	// imperativ I - aktiv
			forms.imperativeSingular = stem + "-a";			// singular
			forms.imperativePlural = stem + "-a-te";
		}
		else if (tense.equals("T9") && caseParam.equals("F1") && mood.equals("M1") && ! isDeponent && ! isSemiDeponentPr){	// imperativ II - aktiv
			// Imperative II has no first person, so firstSingular and firstPlural stay unset. The
			// second and third singular share the same string.
			forms.secondSingular = stem + "-a-to";		// 2nd pers sg., e.g. portare >> portato (du sollst tragen!)
			forms.thirdSingular = stem + "-a-to";		// 3rd pers...
			forms.secondPlural = stem + "-a-to-te";
			forms.thirdPlural = stem + "-a-nto";
		}
		else if (tense.equals("T8") && caseParam.equals("F2") && mood.equals("M1") && ! FormGenerator2.exceptionWords.contains(vokabel.nominative)){	// imperativ I - passiv
			// Deponents and perfect semi-deponents still enter this branch when the triple
			// matches, but they leave it with no imperative set.
			if (! isDeponent && ! isSemiDeponentPf){
				forms.imperativeSingular = stem + "-a-re";		// singular
				forms.imperativePlural = stem + "-a-mini";
			}
		}
		else if (stem2 != null && tense.equals("T3") && caseParam.equals("F1") && mood.equals("M1") && ! isDeponent && ! isSemiDeponentPf){	// perfekt indikativ - aktiv
			// Perfect-system active branches need stem2, so they produce nothing for deponents,
			// perfect semi-deponents and verbs whose perfect is "-".
			forms.firstSingular = stem2 + "-i";
			forms.secondSingular = stem2 + "-isti";
			forms.thirdSingular = stem2 + "-it";
			forms.firstPlural = stem2 + "-imus";
			forms.secondPlural = stem2 + "-istis";
			forms.thirdPlural = stem2 + "-erunt";
		}
		else if (stem3 != null && tense.equals("T3") && caseParam.equals("F2") && mood.equals("M1") && ! FormGenerator2.exceptionWords.contains(vokabel.nominative)){	// perfekt indikativ - passiv
			// Passive perfect forms are two words built from stem3, with "us" or "i" for number
			// and a form of esse: "parat" gives "paratus sum", "parati sumus". They carry no
			// hyphens, and deponents get their perfect from here.
			forms.firstSingular = stem3 + "us sum";
			forms.secondSingular = stem3 + "us es";
			forms.thirdSingular = stem3 + "us est";
			forms.firstPlural = stem3 + "i sumus";
			forms.secondPlural = stem3 + "i estis";
			forms.thirdPlural = stem3 + "i sunt";
		}
		else if (stem2 != null && tense.equals("T3") && caseParam.equals("F1") && mood.equals("M2") && ! isDeponent && ! isSemiDeponentPf){	// perfekt konjunktiv - aktiv
			forms.firstSingular = stem2 + "-eri-m";
			forms.secondSingular = stem2 + "-eri-s";
			forms.thirdSingular = stem2 + "-eri-t";
			forms.firstPlural = stem2 + "-eri-mus";
			forms.secondPlural = stem2 + "-eri-tis";
			forms.thirdPlural = stem2 + "-eri-nt";
		}
		else if (stem3 != null && tense.equals("T3") && caseParam.equals("F2") && mood.equals("M2") && ! FormGenerator2.exceptionWords.contains(vokabel.nominative)){	// perfekt konjunktiv - passiv
			forms.firstSingular = stem3 + "us sim";
			forms.secondSingular = stem3 + "us sis";
			forms.thirdSingular = stem3 + "us sit";
			forms.firstPlural = stem3 + "i simus";
			forms.secondPlural = stem3 + "i sitis";
			forms.thirdPlural = stem3 + "i sint";
		}
		else if (stem2 != null && tense.equals("T4") && caseParam.equals("F1") && mood.equals("M1") && ! isDeponent && ! isSemiDeponentPf){	// plusquamperfekt indikativ - aktiv
			forms.firstSingular = stem2 + "-era-m";
			forms.secondSingular = stem2 + "-era-s";
			forms.thirdSingular = stem2 + "-era-t";
			forms.firstPlural = stem2 + "-era-mus";
			forms.secondPlural = stem2 + "-era-tis";
			forms.thirdPlural = stem2 + "-era-nt";
		}
		else if (stem3 != null && tense.equals("T4") && caseParam.equals("F2") && mood.equals("M1") && ! FormGenerator2.exceptionWords.contains(vokabel.nominative)){	// plusquamperfekt indikativ - passiv
			forms.firstSingular = stem3 + "us eram";
			forms.secondSingular = stem3 + "us eras";
			forms.thirdSingular = stem3 + "us erat";
			forms.firstPlural = stem3 + "i eramus";
			forms.secondPlural = stem3 + "i eratis";
			forms.thirdPlural = stem3 + "i erant";
		}
		else if (stem2 != null && tense.equals("T4") && caseParam.equals("F1") && mood.equals("M2") && ! isDeponent && ! isSemiDeponentPf){	// plusquamperfekt konjunktiv - aktiv
			forms.firstSingular = stem2 + "-isse-m";
			forms.secondSingular = stem2 + "-isse-s";
			forms.thirdSingular = stem2 + "-isse-t";
			forms.firstPlural = stem2 + "-isse-mus";
			forms.secondPlural = stem2 + "-isse-tis";
			forms.thirdPlural = stem2 + "-isse-nt";
		}
		else if (stem3 != null && tense.equals("T4") && caseParam.equals("F2") && mood.equals("M2") && ! FormGenerator2.exceptionWords.contains(vokabel.nominative)){	// plusquamperfekt konjunktiv - passiv
			forms.firstSingular = stem3 + "us essem";
			forms.secondSingular = stem3 + "us esses";
			forms.thirdSingular = stem3 + "us esset";
			forms.firstPlural = stem3 + "i essemus";
			forms.secondPlural = stem3 + "i essetis";
			forms.thirdPlural = stem3 + "i essent";
		}
		else if (stem2 != null && tense.equals("T6") && caseParam.equals("F1") && mood.equals("M1") && ! isDeponent && ! isSemiDeponentPf){	// futur II indikativ - aktiv
			// Apart from the first singular "-ero", the future perfect active endings are the same
			// strings as the perfect subjunctive active.
			forms.firstSingular = stem2 + "-ero";
			forms.secondSingular = stem2 + "-eri-s";
			forms.thirdSingular = stem2 + "-eri-t";
			forms.firstPlural = stem2 + "-eri-mus";
			forms.secondPlural = stem2 + "-eri-tis";
			forms.thirdPlural = stem2 + "-eri-nt";
		}
		else if (stem3 != null && tense.equals("T6") && caseParam.equals("F2") && mood.equals("M1") && ! FormGenerator2.exceptionWords.contains(vokabel.nominative)){	// futur II indikativ - passiv
			forms.firstSingular = stem3 + "us ero";
			forms.secondSingular = stem3 + "us eris";
			forms.thirdSingular = stem3 + "us erit";
			forms.firstPlural = stem3 + "i erimus";
			forms.secondPlural = stem3 + "i eritis";
			forms.thirdPlural = stem3 + "i erunt";
		}
		
		// If no branch matched, the returned form has only its infinitive, kind, perfect
		// infinitive and the three requested codes set.
		return forms;
	}
	
	
	
	
	/**
	 * Generates the forms for all combinations of tense, case and mood.
	 * 
	 * @return	ArrayList of ConjugatedForm's
	 */
	public static ArrayList conjugateAll(Vokabel vokabel)
	{
		// Because conjugate never returns null, each of the 24 calls below adds one entry,
		// including those whose person fields stay empty.
		ArrayList ret = new ArrayList();
		
		// The list order is fixed: T1 and T2 in four variants each, then T3, T5, T8, T9, T4 and
		// T6. Callers that index into the list depend on this order.
		ConjugatedForm conjugatedForm = conjugate(vokabel, "T1", "F1", "M1");
		if (conjugatedForm != null)
			ret.add(conjugatedForm);

		ConjugatedForm conjugatedForm2 = conjugate(vokabel, "T1", "F2", "M1");
		if (conjugatedForm2 != null)
			ret.add(conjugatedForm2);
		
		ConjugatedForm conjugatedForm3 = conjugate(vokabel, "T1", "F1", "M2");
		if (conjugatedForm3 != null)
			ret.add(conjugatedForm3);
		
		ConjugatedForm conjugatedForm4 = conjugate(vokabel, "T1", "F2", "M2");
		if (conjugatedForm4 != null)
			ret.add(conjugatedForm4);
		
		ConjugatedForm conjugatedForm5 = conjugate(vokabel, "T2", "F1", "M1");
		if (conjugatedForm5 != null)
			ret.add(conjugatedForm5);
		
		ConjugatedForm conjugatedForm6 = conjugate(vokabel, "T2", "F2", "M1");
		if (conjugatedForm6 != null)
			ret.add(conjugatedForm6);
		
		ConjugatedForm conjugatedForm7 = conjugate(vokabel, "T2", "F1", "M2");
		if (conjugatedForm7 != null)
			ret.add(conjugatedForm7);
		
		ConjugatedForm conjugatedForm8 = conjugate(vokabel, "T2", "F2", "M2");
		if (conjugatedForm8 != null)
			ret.add(conjugatedForm8);
		
		ConjugatedForm conjugatedForm9 = conjugate(vokabel, "T3", "F1", "M1");
		if (conjugatedForm9 != null)
			ret.add(conjugatedForm9);
		
		ConjugatedForm conjugatedForm10 = conjugate(vokabel, "T3", "F2", "M1");
		if (conjugatedForm10 != null)
			ret.add(conjugatedForm10);
		
		ConjugatedForm conjugatedForm11 = conjugate(vokabel, "T3", "F1", "M2");
		if (conjugatedForm11 != null)
			ret.add(conjugatedForm11);
		
		ConjugatedForm conjugatedForm12 = conjugate(vokabel, "T3", "F2", "M2");
		if (conjugatedForm12 != null)
			ret.add(conjugatedForm12);
		
		ConjugatedForm conjugatedForm13 = conjugate(vokabel, "T5", "F1", "M1");
		if (conjugatedForm13 != null)
			ret.add(conjugatedForm13);
		
		ConjugatedForm conjugatedForm14 = conjugate(vokabel, "T5", "F2", "M1");
		if (conjugatedForm14 != null)
			ret.add(conjugatedForm14);
		

		ConjugatedForm conjugatedForm23 = conjugate(vokabel, "T8", "F1", "M1");
		if (conjugatedForm23 != null)
			ret.add(conjugatedForm23);
		
		ConjugatedForm conjugatedForm24 = conjugate(vokabel, "T8", "F2", "M1");
		if (conjugatedForm24 != null)
			ret.add(conjugatedForm24);
		

		ConjugatedForm conjugatedForm25 = conjugate(vokabel, "T9", "F1", "M1");
		if (conjugatedForm25 != null)
			ret.add(conjugatedForm25);
		
		// No branch matches "T9" with "F2", so this entry always comes back with empty person and
		// imperative fields.
		ConjugatedForm conjugatedForm26 = conjugate(vokabel, "T9", "F2", "M1");
		if (conjugatedForm26 != null)
			ret.add(conjugatedForm26);
		

		// The pluperfect and future perfect come after the imperatives in the list, even though
		// the tense codes T4 and T6 are lower than T8 and T9.
		ConjugatedForm conjugatedForm27 = conjugate(vokabel, "T4", "F1", "M1");
		if (conjugatedForm27 != null)
			ret.add(conjugatedForm27);
		
		ConjugatedForm conjugatedForm28 = conjugate(vokabel, "T4", "F2", "M1");
		if (conjugatedForm28 != null)
			ret.add(conjugatedForm28);
		
		ConjugatedForm conjugatedForm29 = conjugate(vokabel, "T4", "F1", "M2");
		if (conjugatedForm29 != null)
			ret.add(conjugatedForm29);
		
		ConjugatedForm conjugatedForm30 = conjugate(vokabel, "T4", "F2", "M2");
		if (conjugatedForm30 != null)
			ret.add(conjugatedForm30);
		
		ConjugatedForm conjugatedForm31 = conjugate(vokabel, "T6", "F1", "M1");
		if (conjugatedForm31 != null)
			ret.add(conjugatedForm31);
		
		ConjugatedForm conjugatedForm32 = conjugate(vokabel, "T6", "F2", "M1");
		if (conjugatedForm32 != null)
			ret.add(conjugatedForm32);
		
		
		return ret;			
	}
}
