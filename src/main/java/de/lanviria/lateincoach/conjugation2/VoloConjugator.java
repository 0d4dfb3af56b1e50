package de.lanviria.lateincoach.conjugation2;

import de.lanviria.lateincoach.model.ConjugatedForm;
import de.lanviria.lateincoach.model.Vokabel;

import java.util.ArrayList;

/**
 * Builds the active forms of velle from fixed stems. The stored strings keep their hyphens, e.g.
 * "vol-u-mus".
 */
public class VoloConjugator {
	
	/**
	 * Never returns null. A combination without a branch gets a form with only kind and codes set.
	 * That covers T8, T9, any voice other than F1, the T5 and T6 subjunctive, and perfect tenses
	 * without a perfect.
	 */
	public static ConjugatedForm buildForm(Vokabel v, String tense, String voice, String mood) {
		ConjugatedForm form = new ConjugatedForm();

		// v.firstPersonPresent must be non-null and non-empty, or the substring below throws;
		// "volo" gives "vol". No branch reads that stem, so the forms do not depend on the
		// vocabulary's present or infinitive.
		String thema = v.firstPersonPresent;
		
		form.nominative = v.infinitive;
				
		// 1.  arbeite am Stamm
		
		String stamm = thema.substring(0, thema.length() -1);
		String stammPerf = null;		

		// Perfektformen nur, wenn die Vokabel ein Perfekt hat
		if ((v.perfect != null) && !v.perfect.equals("-")) {
			// Reached only when perfect is set and is not "-", and it must then be non-empty.
			// "volui" gives "volu". Below, only whether stammPerf is set matters: it gates the T3,
			// T4 and T6 branches.
			form.perfectInfinitive = "voluisse";
			stammPerf = v.perfect.substring(0, v.perfect.length() -1);				
		}
		
		form.kind = "KU";
		form.mood = mood; // M1 Indikativ, M2 Konjunktiv
		form.tense = tense; // T1 Präsens, T2 Imperfekt, T3 Perfekt, T4 Plusquamperfekt, T5 Futur 1, T6 Futur 2
		form.voice = voice; // F1 aktiv
		
		// The present indicative switches stem by person: "vol-o", "vi-s", "vul-t", "vol-u-mus",
		// "vul-tis", "vol-u-nt".
		if ( tense.equals("T1") && voice.equals("F1") && mood.equals("M1")) {
			form.firstSing =  "vol" + "-o";
			form.secondSing = "vi" + "-s";		
			form.thirdSing =  "vul" + "-t"; 
			form.firstPlur =  "vol" + "-u-mus";
			form.secondPlur = "vul" + "-tis";
			form.thirdPlur =  "vol" + "-u-nt";
		}
		else if ( tense.equals("T1") && voice.equals("F1") && mood.equals("M2")) {
			form.firstSing =  "vel" + "-i-m";
			form.secondSing = "vel" + "-i-s";		
			form.thirdSing =  "vel" + "-i-t"; 
			form.firstPlur =  "vel" + "-i-mus";
			form.secondPlur = "vel" + "-i-tis";
			form.thirdPlur =  "vel" + "-i-nt";
		}
		else if ( tense.equals("T2") && voice.equals("F1") && mood.equals("M1")) {
			form.firstSing =  "vol" + "-eba-m";
			form.secondSing = "vol" + "-eba-s";		
			form.thirdSing =  "vol" + "-eba-t"; 
			form.firstPlur =  "vol" + "-eba-mus";
			form.secondPlur = "vol" + "-eba-tis";
			form.thirdPlur =  "vol" + "-eba-nt";
		}
		else if ( tense.equals("T2") && voice.equals("F1") && mood.equals("M2")) {
			form.firstSing =  "vel" + "-le-m";
			form.secondSing = "vel" + "-le-s";		
			form.thirdSing =  "vel" + "-le-t"; 
			form.firstPlur =  "vel" + "-le-mus";
			form.secondPlur = "vel" + "-le-tis";
			form.thirdPlur =  "vel" + "-le-nt";
		}
		else if ( tense.equals("T5") && voice.equals("F1") && mood.equals("M1")) {
			// Future 1 uses "-a-" only in the first person singular: "vol-a-m" against "vol-e-s".
			form.firstSing =  "vol" + "-a-m";
			form.secondSing = "vol" + "-e-s";		
			form.thirdSing =  "vol" + "-e-t"; 
			form.firstPlur =  "vol" + "-e-mus";
			form.secondPlur = "vol" + "-e-tis";
			form.thirdPlur =  "vol" + "-e-nt";
		}
		else if ((stammPerf != null) && tense.equals("T3") && voice.equals("F1") && mood.equals("M1")) {
			form.firstSing =  "vol" + "-u-i";
			form.secondSing = "vol" + "-u-isti";		
			form.thirdSing =  "vol" + "-u-it"; 
			form.firstPlur =  "vol" + "-u-imus";
			form.secondPlur = "vol" + "-u-istis";
			form.thirdPlur =  "vol" + "-u-erunt";
		}
		else if ((stammPerf != null) && tense.equals("T3") && voice.equals("F1") && mood.equals("M2")) {
			form.firstSing =  "vol" + "-u-eri-m";
			form.secondSing = "vol" + "-u-eri-s";		
			form.thirdSing =  "vol" + "-u-eri-t"; 
			form.firstPlur =  "vol" + "-u-eri-mus";
			form.secondPlur = "vol" + "-u-eri-tis";
			form.thirdPlur =  "vol" + "-u-eri-nt";
		}			
		else if ((stammPerf != null) && tense.equals("T4") && voice.equals("F1") && mood.equals("M1")) {
			form.firstSing =  "vol" + "-u-era-m";
			form.secondSing = "vol" + "-u-era-s";		
			form.thirdSing =  "vol" + "-u-era-t"; 
			form.firstPlur =  "vol" + "-u-era-mus";
			form.secondPlur = "vol" + "-u-era-tis";
			form.thirdPlur =  "vol" + "-u-era-nt";
		}
		else if ((stammPerf != null) && tense.equals("T4") && voice.equals("F1") && mood.equals("M2")) {
			form.firstSing =  "vol" + "-u-isse-m";
			form.secondSing = "vol" + "-u-isse-s";		
			form.thirdSing =  "vol" + "-u-isse-t"; 
			form.firstPlur =  "vol" + "-u-isse-mus";
			form.secondPlur = "vol" + "-u-isse-tis";
			form.thirdPlur =  "vol" + "-u-isse-nt";
		}			
		else if ((stammPerf != null) && tense.equals("T6") && voice.equals("F1") && mood.equals("M1")) {
			form.firstSing =  "vol" + "-u-ero";
			form.secondSing = "vol" + "-u-eri-s";		
			form.thirdSing =  "vol" + "-u-eri-t"; 
			form.firstPlur =  "vol" + "-u-eri-mus";
			form.secondPlur = "vol" + "-u-eri-tis";
			form.thirdPlur =  "vol" + "-u-eri-nt";
		}

		return form;
	}
	
	/**
	 * Returns a raw list of ConjugatedForm. buildForm never returns null, so this always holds 24
	 * entries in the order T1, T2, T3, T5, T8, T9, T4, T6. The T8, T9 and F2 entries hold no word
	 * forms.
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
