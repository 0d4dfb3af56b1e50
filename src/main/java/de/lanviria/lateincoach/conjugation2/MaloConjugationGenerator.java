/*
 * Produces conjugation tables for one fixed verb, whose forms are written out in full rather than
 * built from the Vokabel's stems. buildMaloForm reads only the nominative, presentForm and
 * perfectForm from the Vokabel, and it uses perfectForm only to decide whether the perfect
 * branches may match. The tempus, genus and modus codes then pick one branch of fixed strings.
 * buildAllMaloForms calls it for the same 24 code combinations as
 * ConjugationGenerator.buildAllForms and keeps every result.
 */
package de.lanviria.lateincoach.conjugation2;

import de.lanviria.lateincoach.model.ConjugatedForm;
import de.lanviria.lateincoach.model.Vokabel;

import java.util.ArrayList;

public class MaloConjugationGenerator {
	
	public static ConjugatedForm buildMaloForm(Vokabel m, String tempus, String genus, String modus)
	{
		// sumStem serves only as a flag: it is non-null when perfectForm is neither null nor "-",
		// and no branch reads its text.
		String sumStem = null; 
		ConjugatedForm cf = new ConjugatedForm();
		String stamm = m.presentForm;
		cf.infinitive = m.nominative;
		
				// presentForm must be non-null and at least one character long, or this line
				// throws before any form is built.
				stamm = m.presentForm.substring(0, m.presentForm.length()-1);
			
		if (m.perfectForm != null && !m.perfectForm.equals("-"))
		{
				// The perfect infinitive is fixed rather than derived, yet perfectForm must still
				// be non-empty, because its last character is dropped on the next line.
				cf.perfectInfinitive = "maluisse";
				sumStem = m.perfectForm.substring(0, m.perfectForm.length()-1);
		}
				
		cf.mood = modus;
		cf.tense = tempus;
		cf.voice = genus;
		// Forms from this class are marked "KU", which sets them apart from the "KK" forms of
		// ConjugationGenerator.
		cf.kind = "KU";
		if (tempus.equals("T1") && genus.equals("F1") && modus.equals("M1") )
		{			
			// Every branch requires F1, so any F2 request falls through. T8 and T9 have no branch
			// either, so those requests return a form with no person or imperative fields set.
			cf.firstSingular = "mal-o";
			cf.secondSingular = "ma-vi-s";
			cf.thirdSingular = "ma-vul-t";
			cf.firstPlural = "mal-u-mus";
			cf.secondPlural = "ma-vul-tis";
			cf.thirdPlural = "mal-u-nt";			
		}
		else if (tempus.equals("T1") && genus.equals("F1") && modus.equals("M2") )
		{
			cf.firstSingular = "mal-im";
			cf.secondSingular = "mal-is";
			cf.thirdSingular = "mal-it";
			cf.firstPlural = "mal-imus";
			cf.secondPlural = "mal-itis";
			cf.thirdPlural = "mal-int";
		}
		else if (tempus.equals("T2") && genus.equals("F1") && modus.equals("M1"))
		{
			cf.firstSingular = "mal-eba-m";
			cf.secondSingular = "mal-eba-s";
			cf.thirdSingular = "mal-eba-t";
			cf.firstPlural = "mal-eba-mus";
			cf.secondPlural = "mal-eba-tis";
			cf.thirdPlural = "mal-eba-nt";
		}
		else if (tempus.equals("T2") && genus.equals("F1") && modus.equals("M2"))
		{
			cf.firstSingular = "mal-le-m";
			cf.secondSingular = "mal-le-s";
			cf.thirdSingular = "mal-le-t";
			cf.firstPlural = "mal-le-mus";
			cf.secondPlural = "mal-le-tis";
			cf.thirdPlural = "mal-le-nt";
		}
		else if (tempus.equals("T5") && genus.equals("F1") && modus.equals("M1"))
		{
			cf.firstSingular = "mal-a-m";
			cf.secondSingular = "mal-e-s";
			cf.thirdSingular = "mal-e-t";
			cf.firstPlural = "mal-e-mus";
			cf.secondPlural = "mal-e-tis";
			cf.thirdPlural = "mal-e-nt";
		}
		else if (sumStem != null && tempus.equals("T3") && genus.equals("F1") && modus.equals("M1") )
		{
			// The perfect branches require sumStem, so without a usable perfectForm, requests for
			// T3, T4 and T6 return unfilled forms even though their strings are fixed.
			cf.firstSingular = "mal-u-i";
			cf.secondSingular = "mal-u-isti";
			cf.thirdSingular = "mal-u-it";
			cf.firstPlural = "mal-u-imus";
			cf.secondPlural = "mal-u-istis";
			cf.thirdPlural = "mal-u-erunt";
		}
		else if (sumStem != null && tempus.equals("T3") && genus.equals("F1") && modus.equals("M2") )
		{
			cf.firstSingular = "mal-u-eri-m";
			cf.secondSingular = "mal-u-eri-s";
			cf.thirdSingular = "mal-u-eri-t";
			cf.firstPlural = "mal-u-eri-mus";
			cf.secondPlural = "mal-u-eri-tis";
			cf.thirdPlural = "mal-u-eri-nt";
		}
		else if (sumStem != null && tempus.equals("T4") && genus.equals("F1") && modus.equals("M1") )
		{
			cf.firstSingular = "mal-u-era-m";
			cf.secondSingular = "mal-u-era-s";
			cf.thirdSingular = "mal-u-era-t";
			cf.firstPlural = "mal-u-era-mus";
			cf.secondPlural = "mal-u-era-tis";
			cf.thirdPlural = "mal-u-era-nt";
		}
		else if (sumStem != null && tempus.equals("T4") && genus.equals("F1") && modus.equals("M2") )
		{
			cf.firstSingular = "mal-u-isse-m";
			cf.secondSingular = "mal-u-isse-s";
			cf.thirdSingular = "mal-u-isse-t";
			cf.firstPlural = "mal-u-isse-mus";
			cf.secondPlural = "mal-u-isse-tis";
			cf.thirdPlural = "mal-u-isse-nt";
		}
		else if (sumStem != null && tempus.equals("T6") && genus.equals("F1") && modus.equals("M1")  )
		{
			// As in ConjugationGenerator, T6 differs from the T3 subjunctive only in the first
			// singular, "mal-u-ero".
			cf.firstSingular = "mal-u-ero";
			cf.secondSingular = "mal-u-eri-s";
			cf.thirdSingular = "mal-u-eri-t";
			cf.firstPlural = "mal-u-eri-mus";
			cf.secondPlural = "mal-u-eri-tis";
			cf.thirdPlural = "mal-u-eri-nt";
		}
		
		return cf;
	}
	
	/**
	 * Of the 24 calls, at most 10 yield filled forms: T1, T2, T3 and T4 in both moods, plus T5 and
	 * T6 in M1. The T3, T4 and T6 forms are filled only when perfectForm is usable. The unfilled
	 * forms are still added, because buildMaloForm never returns null.
	 */
	public static ArrayList buildAllMaloForms(Vokabel v)
	{
		ArrayList forms = new ArrayList(); 
		ConjugatedForm cf = buildMaloForm(v, "T1", "F1", "M1");
		if (cf != null)
		  forms.add(cf);
		cf = buildMaloForm(v, "T1", "F2", "M1");
		if (cf != null)
		 forms.add(cf);
		cf = buildMaloForm(v, "T1", "F1", "M2");
		if (cf != null)
		 forms.add(cf);
		cf = buildMaloForm(v, "T1", "F2", "M2");
		if (cf != null)
		 forms.add(cf);
		cf = buildMaloForm(v, "T2", "F1", "M1");
		if (cf != null)
   	 forms.add(cf);
		cf = buildMaloForm(v, "T2", "F2", "M1");
		if (cf != null)
   	 forms.add(cf);
		cf = buildMaloForm(v, "T2", "F1", "M2");
		if (cf != null)
    forms.add(cf);
		cf = buildMaloForm(v, "T2", "F2", "M2");
		if (cf != null)
    forms.add(cf);
		cf = buildMaloForm(v, "T3", "F1", "M1");
		if (cf != null)
   	 forms.add(cf);
		cf = buildMaloForm(v, "T3", "F2", "M1");
		if (cf != null)
   	 forms.add(cf);
		cf = buildMaloForm(v, "T3", "F1", "M2");
		if (cf != null)
    forms.add(cf);
		cf = buildMaloForm(v, "T3", "F2", "M2");
		if (cf != null)
    forms.add(cf);
		cf = buildMaloForm(v, "T5", "F1", "M1");
		if (cf != null)
    forms.add(cf);
		cf = buildMaloForm(v, "T5", "F2", "M1");
		if (cf != null)
    forms.add(cf);
		cf = buildMaloForm(v, "T8", "F1", "M1"); // Imperativ Präs.
		if (cf != null)
	    forms.add(cf);
		cf = buildMaloForm(v, "T8", "F2", "M1"); // Imperativ Präs.
		if (cf != null)
      forms.add(cf);
		cf = buildMaloForm(v, "T9", "F1", "M1"); // Imperativ Fut. I 
		if (cf != null)
      forms.add(cf);
		cf = buildMaloForm(v, "T9", "F2", "M1"); // Imperativ Fut. I 
		if (cf != null)
      forms.add(cf);
		
		cf = buildMaloForm(v, "T4", "F1", "M1");
		if (cf != null)
      forms.add(cf);
		cf = buildMaloForm(v, "T4", "F2", "M1");
		if (cf != null)
      forms.add(cf);
		cf = buildMaloForm(v, "T4", "F1", "M2");
		if (cf != null)
      forms.add(cf);
		cf = buildMaloForm(v, "T4", "F2", "M2");
		if (cf != null)
      forms.add(cf);
		cf = buildMaloForm(v, "T6", "F1", "M1");
		if (cf != null)
      forms.add(cf);
		cf = buildMaloForm(v, "T6", "F2", "M1");
		if (cf != null)
      forms.add(cf);
		return forms;
	}

}
