/*
 * Turns one Vokabel into conjugation tables made of ConjugatedForm objects. Before picking a
 * branch, buildForm derives up to three stems: a present stem from presentForm, an active perfect
 * stem from perfectForm, and a passive perfect stem from participle or, for deponents, from
 * perfectForm. The tempus, genus and modus codes then select one if-else branch, which appends
 * fixed endings to one of these stems. buildAllForms calls buildForm once for each fixed code
 * combination and collects the results in call order. No state is shared between calls.
 */
package de.lanviria.lateincoach.conjugation2;

import de.lanviria.lateincoach.conjugation.FormGenerator2;
import de.lanviria.lateincoach.model.ConjugatedForm;
import de.lanviria.lateincoach.model.Vokabel;

import java.util.ArrayList;

/**
 * Builds conjugation tables for a Vokabel by adding fixed endings to stems taken from its presentForm,
 * perfectForm and participle fields. Tempus, genus and modus are matched as code strings such as "T1",
 * "F2" and "M1".
 */
public class ConjugationGenerator {
	
	/**
	 * Always returns a new ConjugatedForm, never null. If no branch matches the combination, the
	 * person and imperative fields stay null, and only the codes, the nominative and possibly
	 * perfectInfinitive are set. A null presentForm, tempus, genus or modus throws
	 * NullPointerException.
	 */
	public static ConjugatedForm buildForm(Vokabel m, String tempus, String genus, String modus)
	{
		// Both stems stay null unless the perfectForm and participle checks below derive them. The
		// perfect branches test them first, so a verb without a usable perfect or participle
		// matches no perfect branch.
		String sumStem = null; 
		String pluralStem = null;
		
		ConjugatedForm cf = new ConjugatedForm();
		String stamm = m.presentForm;
		// The nominative is copied as the infinitive for every result, whether or not a branch
		// matches.
		cf.infinitive = m.nominative;
		
		// Deponents and semi-deponents in the present drop the last two characters of presentForm, so
		// "sequor" gives "sequ". All others drop one, so "mitto" gives "mitt". The presentForm must be
		// at least that long or substring throws.
		if (!m.isDeponent() && !m.isSemiDeponentPresent())
			stamm = m.presentForm.substring(0, m.presentForm.length()-1);
		else
			stamm = m.presentForm.substring(0, m.presentForm.length()-2);
			
		// A perfectForm of null or "-" skips both the perfect infinitive and sumStem, which leaves
		// every active perfect branch unmatched.
		if (m.perfectForm != null && !m.perfectForm.equals("-"))
		{
			// Deponents and perfect semi-deponents get a perfect infinitive only when perfectForm
			// ends in "us sum" or "um sum", and they never get a sumStem.
			if (m.isDeponent() || m.isSemiDeponentPerfect())
			{
				if (m.perfectForm.endsWith("us sum") || m.perfectForm.endsWith("um sum"))
				{
					// Dropping five characters keeps the vowel before "s sum", so "hortatus sum"
					// gives "hortatu" and then the infinitive "hortatum esse". An "um sum" entry
					// gives the same result.
					String stamm2 = m.perfectForm.substring(0, m.perfectForm.length()-5);
					cf.perfectInfinitive = stamm2 + "m esse";
				}
			}
			else
			{
				// Active perfects keep the full form for the infinitive, so "misi" gives
				// "misisse", while sumStem drops the last character to give "mis". An empty
				// perfectForm throws in substring here.
				cf.perfectInfinitive = m.perfectForm + "sse";
				sumStem = m.perfectForm.substring(0, m.perfectForm.length()-1);
			}
		}
		
		if (m.participle != null && !m.participle.equals("-"))
		{
			// Removes the two-letter "us" or "um", so "missum" gives "miss". The passive perfect
			// branches add "us" or "i" back. Any other participle leaves pluralStem null and those
			// branches unmatched.
			if (m.participle.endsWith("us") || m.participle.endsWith("um"))
				pluralStem = m.participle.substring(0, m.participle.length()-2);
		}
		else 
		{
			// Without a usable participle, deponents take the stem from the perfectForm by dropping six
			// characters, so "hortatus sum" gives "hortat". On this path m.perfectForm must be non-null
			// for deponents and semi-deponents in the perfect.
			if ((m.isDeponent() || m.isSemiDeponentPerfect()) && (m.perfectForm.endsWith("us sum") || m.perfectForm.endsWith("um sum")))
				pluralStem = m.perfectForm.substring(0, m.perfectForm.length()-6);
		}
		
		// The requested codes are stored as given, so even an unmatched combination returns a form
		// labelled with them.
		cf.mood = modus;
		cf.tense = tempus;
		cf.voice = genus;
		boolean isDeponent = m.isDeponent();
		boolean isSemiDeponentPerfect = m.isSemiDeponentPerfect();
		boolean isSemiDeponentPresent = m.isSemiDeponentPresent();
		// Every form built here is marked "KK", whereas MaloConjugationGenerator marks its forms
		// "KU".
		cf.kind = "KK";
		// Branches are tried in order and the first match wins. Active branches skip deponents and
		// semi-deponents in the present. Passive branches skip nominatives listed in
		// FormGenerator2.exceptionWords, and the present-stem ones perfect semi-deponents.
		if (tempus.equals("T1") && genus.equals("F1") && modus.equals("M1") && !isDeponent && !isSemiDeponentPresent)
		{			
			// Hyphens separate stem, connecting vowels and endings, so "mitt" gives "mitt-o",
			// "mitt-is" and so on through "mitt-unt".
			cf.firstSingular = stamm + "-o";
			cf.secondSingular = stamm + "-is";
			cf.thirdSingular = stamm + "-it";
			cf.firstPlural = stamm + "-imus";
			cf.secondPlural = stamm + "-itis";
			cf.thirdPlural = stamm + "-unt";			
		}
		else if (tempus.equals("T1") && genus.equals("F1") && modus.equals("M2") && !isDeponent && !isSemiDeponentPresent)
		{
			// The M2 branch of T1 inserts "-a-" between stem and ending, so "mitt" gives
			// "mitt-a-m".
			cf.firstSingular = stamm + "-a-m";
			cf.secondSingular = stamm + "-a-s";
			cf.thirdSingular = stamm + "-a-t";
			cf.firstPlural = stamm + "-a-mus";
			cf.secondPlural = stamm + "-a-tis";
			cf.thirdPlural = stamm + "-a-nt";
		}
		else if (tempus.equals("T1") && genus.equals("F2") && modus.equals("M1") && !FormGenerator2.exceptionWords.contains(m.nominative) && !isSemiDeponentPerfect)
		{
			// Deponents pass this check, so "sequor", with stem "sequ", yields "sequ-or",
			// "sequ-e-ris" and so on through "sequ-u-ntur".
			cf.firstSingular = stamm + "-or";
			cf.secondSingular = stamm + "-e-ris";
			cf.thirdSingular = stamm + "-i-tur";
			cf.firstPlural = stamm + "-i-mur";
			cf.secondPlural = stamm + "-i-mini";
			cf.thirdPlural = stamm + "-u-ntur";
		}
		else if (tempus.equals("T1") && genus.equals("F2") && modus.equals("M2") && !FormGenerator2.exceptionWords.contains(m.nominative) && !isSemiDeponentPerfect)
		{
			cf.firstSingular = stamm + "-a-r";
			cf.secondSingular = stamm + "-a-ris";
			cf.thirdSingular = stamm + "-a-tur";
			cf.firstPlural = stamm + "-a-mur";
			cf.secondPlural = stamm + "-a-mini";
			cf.thirdPlural = stamm + "-a-ntur";
		}
		else if (tempus.equals("T2") && genus.equals("F1") && modus.equals("M1") && !isDeponent&& !isSemiDeponentPresent)
		{
			// T2 inserts "-e-ba-" in the indicative and "-e-re-" in the subjunctive, so "mitt"
			// gives "mitt-e-ba-m" and "mitt-e-re-m".
			cf.firstSingular = stamm + "-e-ba-m";
			cf.secondSingular = stamm + "-e-ba-s";
			cf.thirdSingular = stamm + "-e-ba-t";
			cf.firstPlural = stamm + "-e-ba-mus";
			cf.secondPlural = stamm + "-e-ba-tis";
			cf.thirdPlural = stamm + "-e-ba-nt";
		}
		else if (tempus.equals("T2") && genus.equals("F1") && modus.equals("M2") && !isDeponent&& !isSemiDeponentPresent)
		{
			cf.firstSingular = stamm + "-e-re-m";
			cf.secondSingular = stamm + "-e-re-s";
			cf.thirdSingular = stamm + "-e-re-t";
			cf.firstPlural = stamm + "-e-re-mus";
			cf.secondPlural = stamm + "-e-re-tis";
			cf.thirdPlural = stamm + "-e-re-nt";
		}
		else if (tempus.equals("T2") && genus.equals("F2") && modus.equals("M1") && !FormGenerator2.exceptionWords.contains(m.nominative) && !isSemiDeponentPerfect)
		{
			cf.firstSingular = stamm + "-e-ba-r";
			cf.secondSingular = stamm + "-e-ba-ris";
			cf.thirdSingular = stamm + "-e-ba-tur";
			cf.firstPlural = stamm + "-e-ba-mur";
			cf.secondPlural = stamm + "-e-ba-mini";
			cf.thirdPlural = stamm + "-e-ba-ntur";
		}
		else if (tempus.equals("T2") && genus.equals("F2") && modus.equals("M2") && !FormGenerator2.exceptionWords.contains(m.nominative) && !isSemiDeponentPerfect)
		{
			cf.firstSingular = stamm + "-e-re-r";
			cf.secondSingular = stamm + "-e-re-ris";
			cf.thirdSingular = stamm + "-e-re-tur";
			cf.firstPlural = stamm + "-e-re-mur";
			cf.secondPlural = stamm + "-e-re-mini";
			cf.thirdPlural = stamm + "-e-re-ntur";
		}
		else if (tempus.equals("T5") && genus.equals("F1") && modus.equals("M1") && !isDeponent && !isSemiDeponentPresent)
		{
			// Only the first singular takes "-a-" and the other persons take "-e-", so "mitt"
			// gives "mitt-a-m" and then "mitt-e-s".
			cf.firstSingular = stamm + "-a-m";
			cf.secondSingular = stamm + "-e-s";
			cf.thirdSingular = stamm + "-e-t";
			cf.firstPlural = stamm + "-e-mus";
			cf.secondPlural = stamm + "-e-tis";
			cf.thirdPlural = stamm + "-e-nt";
		}
		else if (tempus.equals("T5") && genus.equals("F2") && modus.equals("M1") && !FormGenerator2.exceptionWords.contains(m.nominative) && !isSemiDeponentPerfect)
		{
			cf.firstSingular = stamm + "-a-r";
			cf.secondSingular = stamm + "-e-ris";
			cf.thirdSingular = stamm + "-e-tur";
			cf.firstPlural = stamm + "-e-mur";
			cf.secondPlural = stamm + "-e-mini";
			cf.thirdPlural = stamm + "-e-ntur";
		}
		else if (tempus.equals("T8") && genus.equals("F1") && modus.equals("M1") && !isDeponent && !isSemiDeponentPresent)
		{
			// Imperative branches fill only the two imperative fields, so all six person fields
			// stay null.
			cf.imperativeSingular = stamm + "-e";
			cf.imperativePlural = stamm + "-i-te";
		}
		else if (tempus.equals("T8") && genus.equals("F2") && modus.equals("M1") && !FormGenerator2.exceptionWords.contains(m.nominative) && !isDeponent && !isSemiDeponentPerfect)
		{
			// Unlike the other present-stem passive branches, this one also excludes deponents, so
			// a deponent requested with T8 and F2 gets no imperative forms.
			cf.imperativeSingular = stamm + "-e-re";
			cf.imperativePlural = stamm + "-i-mini";
		}
		else if (tempus.equals("T9") && genus.equals("F1") && modus.equals("M1") && !isDeponent && !isSemiDeponentPresent)
		{
			// Only second and third persons are set here, so firstSingular and firstPlural stay
			// null. There is no passive T9 branch, so T9 with F2 always returns an unfilled form.
			cf.secondSingular = stamm + "-i-to"; 
			cf.thirdSingular = stamm + "-i-to";
			cf.secondPlural = stamm + "-i-to-te"; 
			cf.thirdPlural = stamm + "-u-nto";
		}
		else if (sumStem != null && tempus.equals("T3") && genus.equals("F1") && modus.equals("M1") && !isDeponent && !isSemiDeponentPerfect)
		{
			// sumStem is set only for verbs that are neither deponent nor perfect semi-deponent,
			// so "misi" gives "mis" and then "mis-i", "mis-isti" and so on through "mis-erunt".
			cf.firstSingular = sumStem + "-i";
			cf.secondSingular = sumStem + "-isti";
			cf.thirdSingular = sumStem + "-it";
			cf.firstPlural = sumStem + "-imus";
			cf.secondPlural = sumStem + "-istis";
			cf.thirdPlural = sumStem + "-erunt";
		}
		else if (sumStem != null && tempus.equals("T3") && genus.equals("F1") && modus.equals("M2") && !isDeponent && !isSemiDeponentPerfect)
		{
			cf.firstSingular = sumStem + "-eri-m";
			cf.secondSingular = sumStem + "-eri-s";
			cf.thirdSingular = sumStem + "-eri-t";
			cf.firstPlural = sumStem + "-eri-mus";
			cf.secondPlural = sumStem + "-eri-tis";
			cf.thirdPlural = sumStem + "-eri-nt";
		}
		else if (pluralStem != null && tempus.equals("T3") && genus.equals("F2") && modus.equals("M1") && !FormGenerator2.exceptionWords.contains(m.nominative))
		{
			// The passive perfect branches have no deponent check, so deponents reach them through
			// pluralStem. "missum" gives "miss" and the forms "missus sum" through "missi sunt",
			// and "hortatus sum" gives "hortat" and "hortatus sum".
			cf.firstSingular = pluralStem + "us sum";
			cf.secondSingular = pluralStem + "us es";
			cf.thirdSingular = pluralStem + "us est";
			cf.firstPlural = pluralStem + "i sumus";
			cf.secondPlural = pluralStem + "i estis";
			cf.thirdPlural = pluralStem + "i sunt";
		}
		else if (pluralStem != null && tempus.equals("T3") && genus.equals("F2") && modus.equals("M2") && !FormGenerator2.exceptionWords.contains(m.nominative))
		{
			cf.firstSingular = pluralStem + "us sim";
			cf.secondSingular = pluralStem + "us sis";
			cf.thirdSingular = pluralStem + "us sit";
			cf.firstPlural = pluralStem + "i simus";
			cf.secondPlural = pluralStem + "i sitis";
			cf.thirdPlural = pluralStem + "i sint";
		}
		else if (sumStem != null && tempus.equals("T4") && genus.equals("F1") && modus.equals("M1") && !isDeponent && !isSemiDeponentPerfect)
		{
			// T4 attaches "-era-" in the indicative and "-isse-" in the subjunctive to sumStem, so
			// "mis" gives "mis-era-m" and "mis-isse-m".
			cf.firstSingular = sumStem + "-era-m";
			cf.secondSingular = sumStem + "-era-s";
			cf.thirdSingular = sumStem + "-era-t";
			cf.firstPlural = sumStem + "-era-mus";
			cf.secondPlural = sumStem + "-era-tis";
			cf.thirdPlural = sumStem + "-era-nt";
		}
		else if (sumStem != null && tempus.equals("T4") && genus.equals("F1") && modus.equals("M2") && !isDeponent && !isSemiDeponentPerfect)
		{
			cf.firstSingular = sumStem + "-isse-m";
			cf.secondSingular = sumStem + "-isse-s";
			cf.thirdSingular = sumStem + "-isse-t";
			cf.firstPlural = sumStem + "-isse-mus";
			cf.secondPlural = sumStem + "-isse-tis";
			cf.thirdPlural = sumStem + "-isse-nt";
		}
		else if (pluralStem != null && tempus.equals("T4") && genus.equals("F2") && modus.equals("M1") && !FormGenerator2.exceptionWords.contains(m.nominative))
		{
			cf.firstSingular = pluralStem + "us eram";
			cf.secondSingular = pluralStem + "us eras";
			cf.thirdSingular = pluralStem + "us erat";
			cf.firstPlural = pluralStem + "i eramus";
			cf.secondPlural = pluralStem + "i eratis";
			cf.thirdPlural = pluralStem + "i erant";
		}
		else if (pluralStem != null && tempus.equals("T4") && genus.equals("F2") && modus.equals("M2") && !FormGenerator2.exceptionWords.contains(m.nominative))
		{
			cf.firstSingular = pluralStem + "us essem";
			cf.secondSingular = pluralStem + "us esses";
			cf.thirdSingular = pluralStem + "us esset";
			cf.firstPlural = pluralStem + "i essemus";
			cf.secondPlural = pluralStem + "i essetis";
			cf.thirdPlural = pluralStem + "i essent";
		}
		else if (sumStem != null && tempus.equals("T6") && genus.equals("F1") && modus.equals("M1") && !isDeponent && !isSemiDeponentPerfect)
		{
			// T6 reuses the T3 subjunctive endings except in the first singular, where "-ero"
			// replaces "-eri-m".
			cf.firstSingular = sumStem + "-ero";
			cf.secondSingular = sumStem + "-eri-s";
			cf.thirdSingular = sumStem + "-eri-t";
			cf.firstPlural = sumStem + "-eri-mus";
			cf.secondPlural = sumStem + "-eri-tis";
			cf.thirdPlural = sumStem + "-eri-nt";
		}
		else if (pluralStem != null && tempus.equals("T6") && genus.equals("F2") && modus.equals("M1") && !FormGenerator2.exceptionWords.contains(m.nominative))
		{
			cf.firstSingular = pluralStem + "us ero";
			cf.secondSingular = pluralStem + "us eris";
			cf.thirdSingular = pluralStem + "us erit";
			cf.firstPlural = pluralStem + "i erimus";
			cf.secondPlural = pluralStem + "i eritis";
			cf.thirdPlural = pluralStem + "i erunt";
		}
		return cf;
	}
	
	/**
	 * Collects 24 forms in a fixed order: T1, T2, T3 and T5 first, then the imperative codes T8
	 * and T9, then T4 and T6. Because buildForm never returns null, every call adds an entry,
	 * including unfilled ones such as T9 with F2. An exception from buildForm, such as one raised
	 * by a too-short presentForm, propagates, and no list is returned.
	 */
	public static ArrayList buildAllForms(Vokabel v)
	{
		// The list is raw-typed, and this method adds only ConjugatedForm objects to it.
		ArrayList forms = new ArrayList(); 
		ConjugatedForm cf = buildForm(v, "T1", "F1", "M1");
		if (cf != null)
		  forms.add(cf);
		cf = buildForm(v, "T1", "F2", "M1");
		if (cf != null)
		 forms.add(cf);
		cf = buildForm(v, "T1", "F1", "M2");
		if (cf != null)
		 forms.add(cf);
		cf = buildForm(v, "T1", "F2", "M2");
		if (cf != null)
		 forms.add(cf);
		cf = buildForm(v, "T2", "F1", "M1");
		if (cf != null)
   	 forms.add(cf);
		cf = buildForm(v, "T2", "F2", "M1");
		if (cf != null)
   	 forms.add(cf);
		cf = buildForm(v, "T2", "F1", "M2");
		if (cf != null)
    forms.add(cf);
		cf = buildForm(v, "T2", "F2", "M2");
		if (cf != null)
    forms.add(cf);
		cf = buildForm(v, "T3", "F1", "M1");
		if (cf != null)
   	 forms.add(cf);
		cf = buildForm(v, "T3", "F2", "M1");
		if (cf != null)
   	 forms.add(cf);
		cf = buildForm(v, "T3", "F1", "M2");
		if (cf != null)
    forms.add(cf);
		cf = buildForm(v, "T3", "F2", "M2");
		if (cf != null)
    forms.add(cf);
		cf = buildForm(v, "T5", "F1", "M1");
		if (cf != null)
    forms.add(cf);
		cf = buildForm(v, "T5", "F2", "M1");
		if (cf != null)
    forms.add(cf);
		cf = buildForm(v, "T8", "F1", "M1"); // Imperativ Präs.
		if (cf != null)
	    forms.add(cf);
		cf = buildForm(v, "T8", "F2", "M1"); // Imperativ Präs.
		if (cf != null)
      forms.add(cf);
		cf = buildForm(v, "T9", "F1", "M1"); // Imperativ Fut. I 
		if (cf != null)
      forms.add(cf);
		cf = buildForm(v, "T9", "F2", "M1"); // Imperativ Fut. I 
		if (cf != null)
      forms.add(cf);
		
		// T4 and T6 come after the imperative codes rather than after T3, so list positions do not
		// follow the numeric order of the codes.
		cf = buildForm(v, "T4", "F1", "M1");
		if (cf != null)
      forms.add(cf);
		cf = buildForm(v, "T4", "F2", "M1");
		if (cf != null)
      forms.add(cf);
		cf = buildForm(v, "T4", "F1", "M2");
		if (cf != null)
      forms.add(cf);
		cf = buildForm(v, "T4", "F2", "M2");
		if (cf != null)
      forms.add(cf);
		cf = buildForm(v, "T6", "F1", "M1");
		if (cf != null)
      forms.add(cf);
		cf = buildForm(v, "T6", "F2", "M1");
		if (cf != null)
      forms.add(cf);
		return forms;
	}

}
