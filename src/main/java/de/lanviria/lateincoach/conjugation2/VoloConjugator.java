/*
 * Builds fixed conjugation tables from the literal stems vol, vi, vul and vel. buildForm fills one
 * new ConjugatedForm for a tense, voice and mood code, and buildAllForms calls it for 24 code
 * triples in a fixed order. The vocabulary supplies only the copied nominative. A perfect other
 * than "-" turns on the fixed perfect infinitive and the perfect-tense branches. No state is
 * shared and calls may come in any order.
 */
package de.lanviria.lateincoach.conjugation2;

import de.lanviria.lateincoach.model.ConjugatedForm;
import de.lanviria.lateincoach.model.Vokabel;

import java.util.ArrayList;

public class VoloConjugator {
	
	/**
	 * Never returns null. The branches are tried in order and the first match fills all six
	 * persons. A combination with no branch returns only the codes, kind, infinitive and perfect
	 * infinitive: voice F2, T8, T9, T5 or T6 with M2, or a perfect tense when the vocabulary has
	 * no perfect.
	 */
	public static ConjugatedForm buildForm(Vokabel v, String tense, String voice, String mood) {
		ConjugatedForm form = new ConjugatedForm();

		// v.presentForm must be non-null and non-empty, or the substring below throws;
		// "volo" gives "vol". No branch reads that stem, so the forms do not depend on the
		// vocabulary's present or infinitive.
		String thema = v.presentForm;
		
		// The nominative is only copied and nothing is built from it, so its length does not
		// matter here.
		form.infinitive = v.nominative;
				
		// 1.  arbeite am Stamm
		
		String stamm = thema.substring(0, thema.length() -1);
		// Only tested for null below; the perfect forms use the literal "vol".
		String stammPerf = null;		

		// Perfektformen nur, wenn die Vokabel ein Perfekt hat
		if ((v.perfectForm != null) && !v.perfectForm.equals("-")) {
			form.perfectInfinitive = "voluisse";
			// Needs a non-empty perfect, since one character is cut; the perfect infinitive stays
			// "voluisse" whatever the entry holds.
			stammPerf = v.perfectForm.substring(0, v.perfectForm.length() -1);				
		}
		
		form.kind = "KU";
		form.mood = mood; // M1 Indikativ, M2 Konjunktiv
		form.tense = tense; // T1 Präsens, T2 Imperfekt, T3 Perfekt, T4 Plusquamperfekt, T5 Futur 1, T6 Futur 2
		form.voice = voice; // F1 aktiv
		
		// tense must be non-null because tense.equals runs first in every check. The present
		// indicative changes stem by person: vol-o, vi-s, vul-t, vol-u-mus, vul-tis, vol-u-nt.
		if ( tense.equals("T1") && voice.equals("F1") && mood.equals("M1")) {
			form.firstSingular =  "vol" + "-o";
			form.secondSingular = "vi" + "-s";		
			form.thirdSingular =  "vul" + "-t"; 
			form.firstPlural =  "vol" + "-u-mus";
			form.secondPlural = "vul" + "-tis";
			form.thirdPlural =  "vol" + "-u-nt";
		}
		else if ( tense.equals("T1") && voice.equals("F1") && mood.equals("M2")) {
			// Both subjunctive branches use the vel stem, e.g. "vel-i-m" here and "vel-le-m" for
			// T2.
			form.firstSingular =  "vel" + "-i-m";
			form.secondSingular = "vel" + "-i-s";		
			form.thirdSingular =  "vel" + "-i-t"; 
			form.firstPlural =  "vel" + "-i-mus";
			form.secondPlural = "vel" + "-i-tis";
			form.thirdPlural =  "vel" + "-i-nt";
		}
		else if ( tense.equals("T2") && voice.equals("F1") && mood.equals("M1")) {
			form.firstSingular =  "vol" + "-eba-m";
			form.secondSingular = "vol" + "-eba-s";		
			form.thirdSingular =  "vol" + "-eba-t"; 
			form.firstPlural =  "vol" + "-eba-mus";
			form.secondPlural = "vol" + "-eba-tis";
			form.thirdPlural =  "vol" + "-eba-nt";
		}
		else if ( tense.equals("T2") && voice.equals("F1") && mood.equals("M2")) {
			form.firstSingular =  "vel" + "-le-m";
			form.secondSingular = "vel" + "-le-s";		
			form.thirdSingular =  "vel" + "-le-t"; 
			form.firstPlural =  "vel" + "-le-mus";
			form.secondPlural = "vel" + "-le-tis";
			form.thirdPlural =  "vel" + "-le-nt";
		}
		else if ( tense.equals("T5") && voice.equals("F1") && mood.equals("M1")) {
			// Only the first singular takes -a- ("vol-a-m"); the other five persons take -e-.
			form.firstSingular =  "vol" + "-a-m";
			form.secondSingular = "vol" + "-e-s";		
			form.thirdSingular =  "vol" + "-e-t"; 
			form.firstPlural =  "vol" + "-e-mus";
			form.secondPlural = "vol" + "-e-tis";
			form.thirdPlural =  "vol" + "-e-nt";
		}
		else if ((stammPerf != null) && tense.equals("T3") && voice.equals("F1") && mood.equals("M1")) {
			form.firstSingular =  "vol" + "-u-i";
			form.secondSingular = "vol" + "-u-isti";		
			form.thirdSingular =  "vol" + "-u-it"; 
			form.firstPlural =  "vol" + "-u-imus";
			form.secondPlural = "vol" + "-u-istis";
			form.thirdPlural =  "vol" + "-u-erunt";
		}
		else if ((stammPerf != null) && tense.equals("T3") && voice.equals("F1") && mood.equals("M2")) {
			form.firstSingular =  "vol" + "-u-eri-m";
			form.secondSingular = "vol" + "-u-eri-s";		
			form.thirdSingular =  "vol" + "-u-eri-t"; 
			form.firstPlural =  "vol" + "-u-eri-mus";
			form.secondPlural = "vol" + "-u-eri-tis";
			form.thirdPlural =  "vol" + "-u-eri-nt";
		}			
		else if ((stammPerf != null) && tense.equals("T4") && voice.equals("F1") && mood.equals("M1")) {
			form.firstSingular =  "vol" + "-u-era-m";
			form.secondSingular = "vol" + "-u-era-s";		
			form.thirdSingular =  "vol" + "-u-era-t"; 
			form.firstPlural =  "vol" + "-u-era-mus";
			form.secondPlural = "vol" + "-u-era-tis";
			form.thirdPlural =  "vol" + "-u-era-nt";
		}
		else if ((stammPerf != null) && tense.equals("T4") && voice.equals("F1") && mood.equals("M2")) {
			form.firstSingular =  "vol" + "-u-isse-m";
			form.secondSingular = "vol" + "-u-isse-s";		
			form.thirdSingular =  "vol" + "-u-isse-t"; 
			form.firstPlural =  "vol" + "-u-isse-mus";
			form.secondPlural = "vol" + "-u-isse-tis";
			form.thirdPlural =  "vol" + "-u-isse-nt";
		}			
		else if ((stammPerf != null) && tense.equals("T6") && voice.equals("F1") && mood.equals("M1")) {
			// The first singular is "vol-u-ero", while the other persons carry the -eri- segment
			// as in the T3 subjunctive.
			form.firstSingular =  "vol" + "-u-ero";
			form.secondSingular = "vol" + "-u-eri-s";		
			form.thirdSingular =  "vol" + "-u-eri-t"; 
			form.firstPlural =  "vol" + "-u-eri-mus";
			form.secondPlural = "vol" + "-u-eri-tis";
			form.thirdPlural =  "vol" + "-u-eri-nt";
		}

		return form;
	}
	
	/**
	 * Returns a raw list of 24 forms. buildForm never returns null, so the null checks skip
	 * nothing, and the F2, T8 and T9 entries have no person forms.
	 */
	public static ArrayList buildAllForms(Vokabel v) {
		ArrayList formen = new ArrayList();

		ConjugatedForm f;
		
		f = buildForm(v, "T1", "F1", "M1");
		if (f != null) formen.add(f);
		f = buildForm(v, "T1", "F2", "M1");
		if (f != null) formen.add(f);
		f = buildForm(v, "T1", "F1", "M2");
		if (f != null) formen.add(f);
		f = buildForm(v, "T1", "F2", "M2");
		if (f != null) formen.add(f);			

		f = buildForm(v, "T2", "F1", "M1");
		if (f != null) formen.add(f);
		f = buildForm(v, "T2", "F2", "M1");
		if (f != null) formen.add(f);
		f = buildForm(v, "T2", "F1", "M2");
		if (f != null) formen.add(f);
		f = buildForm(v, "T2", "F2", "M2");
		if (f != null) formen.add(f);

		f = buildForm(v, "T3", "F1", "M1");
		if (f != null) formen.add(f);
		f = buildForm(v, "T3", "F2", "M1");
		if (f != null) formen.add(f);
		f = buildForm(v, "T3", "F1", "M2");
		if (f != null) formen.add(f);
		f = buildForm(v, "T3", "F2", "M2");
		if (f != null) formen.add(f);

		f = buildForm(v, "T5", "F1", "M1");
		if (f != null) formen.add(f);
		f = buildForm(v, "T5", "F2", "M1");
		if (f != null) formen.add(f);
		
		// Neither T8 nor T9 has a branch in buildForm, so indices 14 to 17 hold only codes and
		// infinitives; T4 follows at 18 and T6 at 22.
		f = buildForm(v, "T8", "F1", "M1");
		if (f != null) formen.add(f);
		f = buildForm(v, "T8", "F2", "M1");
		if (f != null) formen.add(f);

		f = buildForm(v, "T9", "F1", "M1");
		if (f != null) formen.add(f);
		f = buildForm(v, "T9", "F2", "M1");
		if (f != null) formen.add(f);

		f = buildForm(v, "T4", "F1", "M1");
		if (f != null) formen.add(f);
		f = buildForm(v, "T4", "F2", "M1");
		if (f != null) formen.add(f);
		f = buildForm(v, "T4", "F1", "M2");
		if (f != null) formen.add(f);
		f = buildForm(v, "T4", "F2", "M2");
		if (f != null) formen.add(f);			

		f = buildForm(v, "T6", "F1", "M1");
		if (f != null) formen.add(f);
		f = buildForm(v, "T6", "F2", "M1");
		if (f != null) formen.add(f);			

		return formen;
	}

}
