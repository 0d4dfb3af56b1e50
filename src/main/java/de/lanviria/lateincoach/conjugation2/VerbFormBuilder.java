/*
 * Builds Latin conjugation tables for one vocabulary entry as ConjugatedForm objects. buildForm
 * cuts up to three stems from the entry's present, perfect and participle strings. It then fills
 * the person or imperative fields for one tense, voice and mood code triple by appending fixed
 * endings to the matching stem. buildAllForms calls buildForm once per supported triple and
 * collects the results in a fixed order. The entry's deponent and semi-deponent flags decide which
 * stems are cut and which branches may fill a table, and FormGenerator2.exceptionWords keeps
 * listed nominatives out of the passive branches.
 */
package de.lanviria.lateincoach.conjugation2;

import de.lanviria.lateincoach.conjugation.FormGenerator2;
import de.lanviria.lateincoach.model.ConjugatedForm;
import de.lanviria.lateincoach.model.Vokabel;

import java.util.ArrayList;

/**
 * Has only static methods and no fields, so calls to buildForm and buildAllForms share no state
 * and may run in any order.
 */
public class VerbFormBuilder
{
	/**
	 * Returns one table for the given codes and never null. The else-if chain below takes the
	 * first matching branch. When no branch matches (an excluded word, or a combination with no
	 * branch such as T9 with F2), the form keeps only nominative, infinitive and the codes, and
	 * every person field stays unset. word.presentForm must be non-null.
	 */
	public static ConjugatedForm buildForm(Vokabel word, String tense, String voice, String mood)
	{
		// All three stems start null. praesensStamm is always set below, while the other two stay
		// null when the entry lacks the data for them, and the perfect-system branches test them
		// for null.
		String praesensStamm = null;
		String perfektStamm = null;
		String perfektPartizipStamm = null;
		
		// A new form is created on every call, so two calls with the same codes give separate
		// objects.
		ConjugatedForm form = new ConjugatedForm();
		
		String example = word.presentForm;
		form.infinitive = word.nominative;
		
		// Deponent and present-semi-deponent entries lose two characters of presentForm and all
		// others lose one, so "hortor" gives "hort" and "laudo" gives "laud". A presentForm
		// shorter than the cut makes substring throw StringIndexOutOfBoundsException.
		if (word.isDeponent() || word.isSemiDeponentPresent())
		{
			praesensStamm = example.substring(0, example.length() - 2);
		}
		else
		{
			praesensStamm = example.substring(0, example.length() - 1);
		}
		
		// A null or "-" perfectForm leaves perfectInfinitive and perfektStamm null, and the null
		// perfektStamm turns off every active perfect-system branch.
		if ((word.perfectForm == null) || (word.perfectForm.equals("-")))
		{
			// problem word
		}
		else
		{
			// This path never sets perfektStamm, so deponent-style perfects cannot reach the
			// active perfect branches even apart from those branches' own flag checks.
			if (word.isDeponent() || word.isSemiDeponentPerfect())
			{
				if (word.perfectForm.endsWith("us sum") || word.perfectForm.endsWith("um sum"))
				{
					// Cutting five characters keeps the "u", so "hortatus sum" becomes "hortatu"
					// and then "hortatum esse". A deponent perfectForm with any other ending
					// leaves perfectInfinitive null.
					form.perfectInfinitive = word.perfectForm.substring(0, word.perfectForm.length() - 5) + "m esse";
				}
			}
			else
			{
				// For example "laudavi" gives "laudavisse".
				form.perfectInfinitive = word.perfectForm + "sse";
				// Dropping the last character turns "laudavi" into "laudav", the stem for every
				// active perfect-system branch below.
				perfektStamm = word.perfectForm.substring(0, word.perfectForm.length() - 1);
			}
		}
		
		// The participle stem comes from participle whenever that is set. Only when participle is
		// null or "-" is it cut from a deponent perfectForm by dropping the whole 6-character "us sum"
		// or "um sum" ("xus sum" gives "x"). This path reads word.perfectForm, so it must be non-null
		// for deponents.
		if ((word.participle == null) || (word.participle.equals("-")))
		{
			if (word.isDeponent() || word.isSemiDeponentPerfect())
			{
				if (word.perfectForm.endsWith("us sum") || word.perfectForm.endsWith("um sum"))
				{
					perfektPartizipStamm = word.perfectForm.substring(0, word.perfectForm.length() - 6);
				}
			}
		}
		else
		{
			// A participle that does not end in "us" or "um" leaves perfektPartizipStamm null,
			// which disables every perfect-system passive branch.
			if (word.participle.endsWith("us") || word.participle.endsWith("um"))
			{
				// Both endings are two characters long, so "laudatus" and "laudatum" both give
				// "laudat". The passive perfect branches then append "us sum", "i sunt" and so on.
				perfektPartizipStamm = word.participle.substring(0, word.participle.length() - 2);
			}
		}
		
		// kind is always "KI", and the codes are copied unchanged even when no branch below
		// matches, so an empty table can still be told apart by its codes.
		form.kind = "KI";
		form.mood = mood;
		form.tense = tense;
		form.voice = voice;
		
		// The flags are read once here for the branch tests, while the stem code above calls the
		// word methods directly.
		boolean isDeponent = word.isDeponent();
		boolean isDeponentPerfekt = word.isSemiDeponentPerfect();
		boolean isDeponentPraesens = word.isSemiDeponentPresent();
		
		// Active (F1) present-system branches skip deponents and semi-deponent-present words.
		// Passive (F2) branches skip nominatives listed in FormGenerator2.exceptionWords (and the
		// present-system ones perfect semi-deponents), so deponents get their present-system
		// forms from the passive branches. Because the
		// conditions differ only in the codes, branch order matters only where they overlap.
		if (tense.equals("T1") && voice.equals("F1") && mood.equals("M1") && !(isDeponent || isDeponentPraesens))
		{
			String defaultEnding = "";
		
			// defaultEnding is empty, and the hyphens in the suffix stay in the stored string, so
			// "laud" gives "laud-o", "laud-s" and "laud-unt".
			form.firstSingular = praesensStamm + defaultEnding + "-o";
			form.secondSingular = praesensStamm + defaultEnding + "-s";
			form.thirdSingular = praesensStamm + defaultEnding + "-t";
			form.firstPlural = praesensStamm + defaultEnding + "-mus";
			form.secondPlural = praesensStamm + defaultEnding + "-tis";
			form.thirdPlural = praesensStamm + defaultEnding + "-unt";
		}
		else if (tense.equals("T1") && voice.equals("F2") && mood.equals("M1") && !FormGenerator2.exceptionWords.contains(word.nominative) && !isDeponentPerfekt)
		{
			String defaultEnding = "";
		
			// This branch tests isDeponentPerfekt but not isDeponent, so a deponent with stem
			// "hort" gets its present table here as "hort-or" through "hort-untur".
			form.firstSingular = praesensStamm + defaultEnding + "-or";
			form.secondSingular = praesensStamm + defaultEnding + "-ris";
			form.thirdSingular = praesensStamm + defaultEnding + "-tur";
			form.firstPlural = praesensStamm + defaultEnding + "-mur";
			form.secondPlural = praesensStamm + defaultEnding + "-mini";
			form.thirdPlural = praesensStamm + defaultEnding + "-untur";
		}
		else if (tense.equals("T1") && voice.equals("F1") && mood.equals("M2") && !(isDeponent || isDeponentPraesens))
		{
			String defaultEnding = "";
		
			// The subjunctive inserts a hyphenated "a" between stem and ending, so "laud" gives
			// "laud-a-m" and "laud-a-nt".
			form.firstSingular = praesensStamm + defaultEnding + "-a-m";
			form.secondSingular = praesensStamm + defaultEnding + "-a-s";
			form.thirdSingular = praesensStamm + defaultEnding + "-a-t";
			form.firstPlural = praesensStamm + defaultEnding + "-a-mus";
			form.secondPlural = praesensStamm + defaultEnding + "-a-tis";
			form.thirdPlural = praesensStamm + defaultEnding + "-a-nt";
		}
		else if (tense.equals("T1") && voice.equals("F2") && mood.equals("M2") && !FormGenerator2.exceptionWords.contains(word.nominative) && !isDeponentPerfekt)
		{
			String defaultEnding = "";
		
			form.firstSingular = praesensStamm + defaultEnding + "-a-r";
			form.secondSingular = praesensStamm + defaultEnding + "-a-ris";
			form.thirdSingular = praesensStamm + defaultEnding + "-a-tur";
			form.firstPlural = praesensStamm + defaultEnding + "-a-mur";
			form.secondPlural = praesensStamm + defaultEnding + "-a-mini";
			form.thirdPlural = praesensStamm + defaultEnding + "-a-ntur";
		}
		else if (tense.equals("T2") && voice.equals("F1") && mood.equals("M1") && !(isDeponent || isDeponentPraesens))
		{
			String defaultEnding = "";
		
			// For "laud" this gives "laud-e-ba-m" through "laud-e-ba-nt".
			form.firstSingular = praesensStamm + defaultEnding + "-e-ba-m";
			form.secondSingular = praesensStamm + defaultEnding + "-e-ba-s";
			form.thirdSingular = praesensStamm + defaultEnding + "-e-ba-t";
			form.firstPlural = praesensStamm + defaultEnding + "-e-ba-mus";
			form.secondPlural = praesensStamm + defaultEnding + "-e-ba-tis";
			form.thirdPlural = praesensStamm + defaultEnding + "-e-ba-nt";
		}
		else if (tense.equals("T2") && voice.equals("F2") && mood.equals("M1") && !FormGenerator2.exceptionWords.contains(word.nominative) && !isDeponentPerfekt)
		{
			String defaultEnding = "";
		
			form.firstSingular = praesensStamm + defaultEnding + "-e-ba-r";
			form.secondSingular = praesensStamm + defaultEnding + "-e-ba-ris";
			form.thirdSingular = praesensStamm + defaultEnding + "-e-ba-tur";
			form.firstPlural = praesensStamm + defaultEnding + "-e-ba-mur";
			form.secondPlural = praesensStamm + defaultEnding + "-e-ba-mini";
			form.thirdPlural = praesensStamm + defaultEnding + "-e-ba-ntur";
		}
		else if (tense.equals("T2") && voice.equals("F1") && mood.equals("M2") && !(isDeponent || isDeponentPraesens))
		{
			String defaultEnding = "";
		
			// "-re-" is joined straight to the stem, so "laud" gives "laud-re-m".
			form.firstSingular = praesensStamm + defaultEnding + "-re-m";
			form.secondSingular = praesensStamm + defaultEnding + "-re-s";
			form.thirdSingular = praesensStamm + defaultEnding + "-re-t";
			form.firstPlural = praesensStamm + defaultEnding + "-re-mus";
			form.secondPlural = praesensStamm + defaultEnding + "-re-tis";
			form.thirdPlural = praesensStamm + defaultEnding + "-re-nt";
		}
		else if (tense.equals("T2") && voice.equals("F2") && mood.equals("M2") && !FormGenerator2.exceptionWords.contains(word.nominative) && !isDeponentPerfekt)
		{
			String defaultEnding = "";
		
			form.firstSingular = praesensStamm + defaultEnding + "-re-r";
			form.secondSingular = praesensStamm + defaultEnding + "-re-ris";
			form.thirdSingular = praesensStamm + defaultEnding + "-re-tur";
			form.firstPlural = praesensStamm + defaultEnding + "-re-mur";
			form.secondPlural = praesensStamm + defaultEnding + "-re-mini";
			form.thirdPlural = praesensStamm + defaultEnding + "-re-ntur";
		}
		else if (tense.equals("T5") && voice.equals("F1") && mood.equals("M1") && !(isDeponent || isDeponentPraesens))
		{
			String defaultEnding = "";
		
			// Only the first singular uses "a" and the other persons use "e", so "laud" gives
			// "laud-a-m" and then "laud-e-s".
			form.firstSingular = praesensStamm + defaultEnding + "-a-m";
			form.secondSingular = praesensStamm + defaultEnding + "-e-s";
			form.thirdSingular = praesensStamm + defaultEnding + "-e-t";
			form.firstPlural = praesensStamm + defaultEnding + "-e-mus";
			form.secondPlural = praesensStamm + defaultEnding + "-e-tis";
			form.thirdPlural = praesensStamm + defaultEnding + "-e-nt";
		}
		else if (tense.equals("T5") && voice.equals("F2") && mood.equals("M1") && !FormGenerator2.exceptionWords.contains(word.nominative) && !isDeponentPerfekt)
		{
			String defaultEnding = "";
		
			// The passive future follows the same split: "laud-a-r" in the first singular, then
			// "laud-e-ris" and the rest with "e".
			form.firstSingular = praesensStamm + defaultEnding + "-a-r";
			form.secondSingular = praesensStamm + defaultEnding + "-e-ris";
			form.thirdSingular = praesensStamm + defaultEnding + "-e-tur";
			form.firstPlural = praesensStamm + defaultEnding + "-e-mur";
			form.secondPlural = praesensStamm + defaultEnding + "-e-mini";
			form.thirdPlural = praesensStamm + defaultEnding + "-e-ntur";
		}
		else if (tense.equals("T8") && voice.equals("F1") && mood.equals("M1") && !(isDeponent || isDeponentPraesens))
		{
			String defaultEnding = "";
		
			// Only the two imperative fields are filled and every person field stays null. The
			// singular is the bare stem, so "laud" gives "laud" and "laud-te".
			form.imperativeSingular = praesensStamm + defaultEnding;
			form.imperativePlural = praesensStamm + defaultEnding + "-te";
		}
		else if (tense.equals("T9") && voice.equals("F1") && mood.equals("M1") && !(isDeponent || isDeponentPraesens))
		{
			String defaultEnding = "";
		
			// First singular and first plural stay null. Second and third singular share
			// "laud-to", and the third plural inserts "u" to give "laud-u-nto".
			form.secondSingular = praesensStamm + defaultEnding + "-to";
			form.thirdSingular = praesensStamm + defaultEnding + "-to";
			form.secondPlural = praesensStamm + defaultEnding + "-to-te";
			form.thirdPlural = praesensStamm + defaultEnding + "-u-nto";
		}
		else if (tense.equals("T8") && voice.equals("F2") && mood.equals("M1") && !FormGenerator2.exceptionWords.contains(word.nominative) && !isDeponent && !isDeponentPerfekt)
		{
			String defaultEnding = "";
		
			// This passive branch also excludes isDeponent, and the active T8 branch excludes
			// deponents too, so a deponent gets no imperative fields at all.
			form.imperativeSingular = praesensStamm + defaultEnding + "-re";
			form.imperativePlural = praesensStamm + defaultEnding + "-mini";
		}
		// Perfekt
		else if ((perfektStamm != null) && tense.equals("T3") && voice.equals("F1") && mood.equals("M1") && !(isDeponent || isDeponentPerfekt))
		{
			// perfektStamm is only set for non-deponent-style perfects, so "laudav" gives
			// "laudav-i" through "laudav-erunt".
			form.firstSingular = perfektStamm + "-i";
			form.secondSingular = perfektStamm + "-isti";
			form.thirdSingular = perfektStamm + "-it";
			form.firstPlural = perfektStamm + "-imus";
			form.secondPlural = perfektStamm + "-istis";
			form.thirdPlural = perfektStamm + "-erunt";
		}
		else if ((perfektPartizipStamm != null) && tense.equals("T3") && voice.equals("F2") && mood.equals("M1") && !FormGenerator2.exceptionWords.contains(word.nominative))
		{
			// No deponent flag is checked here, so deponents and perfect semi-deponents get their
			// perfect from this branch. Singulars add "us" and plurals add "i" without hyphens, so
			// "hortat" gives "hortatus sum" and "hortati sunt".
			form.firstSingular = perfektPartizipStamm + "us sum";
			form.secondSingular = perfektPartizipStamm + "us es";
			form.thirdSingular = perfektPartizipStamm + "us est";
			form.firstPlural = perfektPartizipStamm + "i sumus";
			form.secondPlural = perfektPartizipStamm + "i estis";
			form.thirdPlural = perfektPartizipStamm + "i sunt";
		}
		// Perfekt Konjunktiv
		else if ((perfektStamm != null) && tense.equals("T3") && voice.equals("F1") && mood.equals("M2") && !(isDeponent || isDeponentPerfekt))
		{
			// For "laudav" this gives "laudav-eri-m" through "laudav-eri-nt".
			form.firstSingular = perfektStamm + "-eri-m";
			form.secondSingular = perfektStamm + "-eri-s";
			form.thirdSingular = perfektStamm + "-eri-t";
			form.firstPlural = perfektStamm + "-eri-mus";
			form.secondPlural = perfektStamm + "-eri-tis";
			form.thirdPlural = perfektStamm + "-eri-nt";
		}
		else if ((perfektPartizipStamm != null) && tense.equals("T3") && voice.equals("F2") && mood.equals("M2") && !FormGenerator2.exceptionWords.contains(word.nominative))
		{
			form.firstSingular = perfektPartizipStamm + "us sim";
			form.secondSingular = perfektPartizipStamm + "us sis";
			form.thirdSingular = perfektPartizipStamm + "us sit";
			form.firstPlural = perfektPartizipStamm + "i simus";
			form.secondPlural = perfektPartizipStamm + "i sitis";
			form.thirdPlural = perfektPartizipStamm + "i sint";
		}
		// Plusquamperfekt Indikativ
		else if ((perfektStamm != null) && tense.equals("T4") && voice.equals("F1") && mood.equals("M1") && !(isDeponent || isDeponentPerfekt))
		{
			// For "laudav" this gives "laudav-era-m" through "laudav-era-nt".
			form.firstSingular = perfektStamm + "-era-m";
			form.secondSingular = perfektStamm + "-era-s";
			form.thirdSingular = perfektStamm + "-era-t";
			form.firstPlural = perfektStamm + "-era-mus";
			form.secondPlural = perfektStamm + "-era-tis";
			form.thirdPlural = perfektStamm + "-era-nt";
		}
		else if ((perfektPartizipStamm != null) && tense.equals("T4") && voice.equals("F2") && mood.equals("M1") && !FormGenerator2.exceptionWords.contains(word.nominative))
		{
			// Same stem pattern as the passive perfect, with the auxiliary in the past: "hortat"
			// gives "hortatus eram" and "hortati erant".
			form.firstSingular = perfektPartizipStamm + "us eram";
			form.secondSingular = perfektPartizipStamm + "us eras";
			form.thirdSingular = perfektPartizipStamm + "us erat";
			form.firstPlural = perfektPartizipStamm + "i eramus";
			form.secondPlural = perfektPartizipStamm + "i eratis";
			form.thirdPlural = perfektPartizipStamm + "i erant";
		}
		// Plusquamperfekt Konjunktiv
		else if ((perfektStamm != null) && tense.equals("T4") && voice.equals("F1") && mood.equals("M2") && !(isDeponent || isDeponentPerfekt))
		{
			// For "laudav" this gives "laudav-isse-m" through "laudav-isse-nt".
			form.firstSingular = perfektStamm + "-isse-m";
			form.secondSingular = perfektStamm + "-isse-s";
			form.thirdSingular = perfektStamm + "-isse-t";
			form.firstPlural = perfektStamm + "-isse-mus";
			form.secondPlural = perfektStamm + "-isse-tis";
			form.thirdPlural = perfektStamm + "-isse-nt";
		}
		else if ((perfektPartizipStamm != null) && tense.equals("T4") && voice.equals("F2") && mood.equals("M2") && !FormGenerator2.exceptionWords.contains(word.nominative))
		{
			form.firstSingular = perfektPartizipStamm + "us essem";
			form.secondSingular = perfektPartizipStamm + "us esses";
			form.thirdSingular = perfektPartizipStamm + "us esset";
			form.firstPlural = perfektPartizipStamm + "i essemus";
			form.secondPlural = perfektPartizipStamm + "i essetis";
			form.thirdPlural = perfektPartizipStamm + "i essent";
		}
		// Futur II Indikativ
		else if ((perfektStamm != null) && tense.equals("T6") && voice.equals("F1") && mood.equals("M1") && !(isDeponent || isDeponentPerfekt))
		{
			// Apart from the first singular "-ero", these strings equal the perfect subjunctive
			// ones, so for the same stem the two tables differ only in firstSingular.
			form.firstSingular = perfektStamm + "-ero";
			form.secondSingular = perfektStamm + "-eri-s";
			form.thirdSingular = perfektStamm + "-eri-t";
			form.firstPlural = perfektStamm + "-eri-mus";
			form.secondPlural = perfektStamm + "-eri-tis";
			form.thirdPlural = perfektStamm + "-eri-nt";
		}
		else if ((perfektPartizipStamm != null) && tense.equals("T6") && voice.equals("F2") && mood.equals("M1") && !FormGenerator2.exceptionWords.contains(word.nominative))
		{
			form.firstSingular = perfektPartizipStamm + "us ero";
			form.secondSingular = perfektPartizipStamm + "us eris";
			form.thirdSingular = perfektPartizipStamm + "us erit";
			form.firstPlural = perfektPartizipStamm + "i erimus";
			form.secondPlural = perfektPartizipStamm + "i eritis";
			form.thirdPlural = perfektPartizipStamm + "i erunt";
		}
		
		// When no branch matched, the form carries only infinitive, perfectInfinitive (if one was
		// derived), kind and the three codes.
		return form;
	}
	
	/**
	 * Builds 24 tables for one entry. The order is T1, T2, T3, T5, T8, T9, T4, T6, with active
	 * before passive and indicative before subjunctive inside each tense. word.presentForm must be
	 * non-null because every call cuts it.
	 */
	public static ArrayList buildAllForms(Vokabel word)
	{
		// The elements are ConjugatedForm objects, but callers get the list through the raw return
		// type and read its elements as Object.
		ArrayList<ConjugatedForm> allForms = new ArrayList<ConjugatedForm>();
		
		// Präsens Aktiv Indikativ
		ConjugatedForm praesensAktivIndikativ = buildForm(word, "T1", "F1", "M1");
		
		// buildForm never returns null, so this test and each one below always pass. Every call
		// adds exactly one entry, even a table with no person fields set.
		if (praesensAktivIndikativ != null)
		{
			allForms.add(praesensAktivIndikativ);
		}
		
		// Passiv
		ConjugatedForm praesensPassivIndikativ = buildForm(word, "T1", "F2", "M1");
		
		if (praesensPassivIndikativ != null)
		{
			allForms.add(praesensPassivIndikativ);
		}

		// Konjunktiv
		ConjugatedForm praesensAktivKonjunktiv = buildForm(word, "T1", "F1", "M2");
		
		if (praesensAktivKonjunktiv != null)
		{
			allForms.add(praesensAktivKonjunktiv);
		}

		// Passiv
		ConjugatedForm praesensPassivKonjunktiv = buildForm(word, "T1", "F2", "M2");
		
		if (praesensPassivKonjunktiv != null)
		{
			allForms.add(praesensPassivKonjunktiv);
		}

		// ImperfektAktivIndikativ
		ConjugatedForm imperfektAktivIndikativ = buildForm(word, "T2", "F1", "M1");
		
		if (imperfektAktivIndikativ != null)
		{
			allForms.add(imperfektAktivIndikativ);
		}
		
		// Passiv
		ConjugatedForm imperfektPassivIndikativ = buildForm(word, "T2", "F2", "M1");
		
		if (imperfektPassivIndikativ != null)
		{
			allForms.add(imperfektPassivIndikativ);
		}

		// Konjunktiv
		ConjugatedForm imperfektAktivKonjunktiv = buildForm(word, "T2", "F1", "M2");
		
		if (imperfektAktivKonjunktiv != null)
		{
			allForms.add(imperfektAktivKonjunktiv);
		}

		// Passiv
		ConjugatedForm imperfektPassivKonjunktiv = buildForm(word, "T2", "F2", "M2");
		
		if (imperfektPassivKonjunktiv != null)
		{
			allForms.add(imperfektPassivKonjunktiv);
		}

		// PerfektAktivIndikativ
		ConjugatedForm perfektAktivIndikativ = buildForm(word, "T3", "F1", "M1");
		
		if (perfektAktivIndikativ != null)
		{
			allForms.add(perfektAktivIndikativ);
		}
		
		// Passiv
		ConjugatedForm perfektPassivIndikativ = buildForm(word, "T3", "F2", "M1");
		
		if (perfektPassivIndikativ != null)
		{
			allForms.add(perfektPassivIndikativ);
		}

		// Konjunktiv
		ConjugatedForm perfektAktivKonjunktiv = buildForm(word, "T3", "F1", "M2");
		
		if (perfektAktivKonjunktiv != null)
		{
			allForms.add(perfektAktivKonjunktiv);
		}

		// Passiv
		ConjugatedForm perfektPassivKonjunktiv = buildForm(word, "T3", "F2", "M2");
		
		if (perfektPassivKonjunktiv != null)
		{
			allForms.add(perfektPassivKonjunktiv);
		}

		// Futur I AktivIndikativ
		ConjugatedForm futurEinsAktivIndikativ = buildForm(word, "T5", "F1", "M1");
		
		if (futurEinsAktivIndikativ != null)
		{
			allForms.add(futurEinsAktivIndikativ);
		}

		// Passiv
		ConjugatedForm futurEinsPassivIndikativ = buildForm(word, "T5", "F2", "M1");
		
		if (futurEinsPassivIndikativ != null)
		{
			allForms.add(futurEinsPassivIndikativ);
		}

		// Imperativ
		ConjugatedForm imperativAktiv = buildForm(word, "T8", "F1", "M1");
		
		if (imperativAktiv != null)
		{
			allForms.add(imperativAktiv);
		}

		// Passiv
		ConjugatedForm imperativPassiv = buildForm(word, "T8", "F2", "M1");
		
		if (imperativPassiv != null)
		{
			allForms.add(imperativPassiv);
		}

		// Handlungsanweisung
		ConjugatedForm handlungsanweisungAktiv = buildForm(word, "T9", "F1", "M1");
		
		if (handlungsanweisungAktiv != null)
		{
			allForms.add(handlungsanweisungAktiv);
		}

		// Passiv
		ConjugatedForm handlungsanweisungPassiv = buildForm(word, "T9", "F2", "M1");
		
		// No branch in buildForm handles T9 with F2, so this entry always has its person and
		// imperative fields unset.
		if (handlungsanweisungPassiv != null)
		{
			allForms.add(handlungsanweisungPassiv);
		}

		// PlusquamperfektAktivIndikativ
		ConjugatedForm plusquamperfektAktivIndikativ = buildForm(word, "T4", "F1", "M1");
		
		// The pluperfect and future perfect entries come after the imperative ones, so list
		// positions do not follow the tense codes in numeric order.
		if (plusquamperfektAktivIndikativ != null)
		{
			allForms.add(plusquamperfektAktivIndikativ);
		}
		
		// Passiv
		ConjugatedForm plusquamperfektPassivIndikativ = buildForm(word, "T4", "F2", "M1");
		
		if (plusquamperfektPassivIndikativ != null)
		{
			allForms.add(plusquamperfektPassivIndikativ);
		}

		// Konjunktiv
		ConjugatedForm plusquamperfektAktivKonjunktiv = buildForm(word, "T4", "F1", "M2");
		
		if (plusquamperfektAktivKonjunktiv != null)
		{
			allForms.add(plusquamperfektAktivKonjunktiv);
		}

		// Passiv
		ConjugatedForm plusquamperfektPassivKonjunktiv = buildForm(word, "T4", "F2", "M2");
		
		if (plusquamperfektPassivKonjunktiv != null)
		{
			allForms.add(plusquamperfektPassivKonjunktiv);
		}

		// Futur II AktivIndikativ
		ConjugatedForm futurZweiAktivIndikativ = buildForm(word, "T6", "F1", "M1");
		
		if (futurZweiAktivIndikativ != null)
		{
			allForms.add(futurZweiAktivIndikativ);
		}
		
		// Passiv
		ConjugatedForm futurZweiPassivIndikativ = buildForm(word, "T6", "F2", "M1");
		
		if (futurZweiPassivIndikativ != null)
		{
			allForms.add(futurZweiPassivIndikativ);
		}
		
		// A new list is built on every call and nothing is cached, so callers may change it
		// without affecting later calls.
		return allForms;
	}
}
