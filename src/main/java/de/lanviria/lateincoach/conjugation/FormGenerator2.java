/*
 * Generates Latin verb forms by choosing a conjugator class from the verb's conjugation code and,
 * for "KM"/"KU", from its infinitive. fillForm asks that class for one tense, voice and mood, then
 * copies the single person named by the GrammarForm into its lemma. conjugateAll asks the same
 * class for its whole list of forms, and gerundiveForms builds case forms from the present form on
 * its own. The static exceptionWords list is shared state that AStemConjugator reads to suppress
 * passive forms.
 */
package de.lanviria.lateincoach.conjugation;

import de.lanviria.lateincoach.conjugation2.AStemConjugator;
import de.lanviria.lateincoach.conjugation2.ConjugationBuilder;
import de.lanviria.lateincoach.conjugation2.ConjugationGenerator;
import de.lanviria.lateincoach.conjugation2.Conjugator;
import de.lanviria.lateincoach.conjugation2.MaloConjugationGenerator;
import de.lanviria.lateincoach.conjugation2.NolleConjugationBuilder;
import de.lanviria.lateincoach.conjugation2.PosseConjugator;
import de.lanviria.lateincoach.conjugation2.SumVerbFormGenerator;
import de.lanviria.lateincoach.conjugation2.VerbConjugator;
import de.lanviria.lateincoach.conjugation2.VerbFormBuilder;
import de.lanviria.lateincoach.conjugation2.VerbFormGenerator;
import de.lanviria.lateincoach.conjugation2.VoloConjugator;
import de.lanviria.lateincoach.model.ConjugatedForm;
import de.lanviria.lateincoach.model.GrammarForm;
import de.lanviria.lateincoach.model.ImportRecord;
import de.lanviria.lateincoach.model.Vokabel;

import java.util.ArrayList;

public class FormGenerator2
{
	private static String[] esseCompounds = {"posse", "malle", "nolle", "velle", "esse", "abesse", "adesse", "deesse", "interesse", "obesse", "praeesse", "prodesse", "superesse"};	
	
	/**
	 * Shared, mutable list of nominatives (infinitives). AStemConjugator skips every passive
	 * branch for a verb whose nominative is in this list, so changes here change the passive forms
	 * it returns.
	 */
	public static ArrayList exceptionWords = new ArrayList();
	
	
	
	/**
	 * Builds the gerund of a non-deponent verb whose wordType equals "W1". Every other entry
	 * yields null.
	 */
	public static ImportRecord gerundiveForms(Vokabel vokabel)
	{
		ImportRecord importRecord = null;
		
		// Deponents, semi-deponents and entries whose wordType is not "W1" skip the whole body, so
		// the method returns null for them.
		if (! vokabel.isDeponent()
				&& ! vokabel.isSemiDeponentPerfect()
				&& ! vokabel.isSemiDeponentPresent()
				&& vokabel.wordType.equals("W1")){
			
			// now generate the forms
			String stem = "";
			// Each branch builds the stem by cutting the last letter of presentForm and adding a
			// linking vowel. A null presentForm throws NullPointerException here.
			if (vokabel.conjugation.equals("KA")){				// A-Konjugation
				String s = vokabel.presentForm;
				// Example: "paro" becomes "par" plus "a", giving "para" and the genitive
				// "parandi".
				stem = s.substring(0, s.length() -1) + "a";
			}
			else if (vokabel.conjugation.equals("KE")){		// E-Konjugation
				String s = vokabel.presentForm;
				// The present form already ends in the stem vowel, so nothing is added: "moneo"
				// becomes "mone", giving "monendi".
				stem = s.substring(0, s.length() -1);
			}
			else if (vokabel.conjugation.equals("KI")){		// I-Konjugation
				String s = vokabel.presentForm;
				// Example: "audio" becomes "audie", giving "audiendi".
				stem = s.substring(0, s.length() -1) + "e";
			}
			else if (vokabel.conjugation.equals("KK")){		// Konsonantische Konjugation
				String s = vokabel.presentForm;
				// Example: "ago" becomes "age", giving "agendi".
				stem = s.substring(0, s.length() -1) + "e";
			}
			else if (vokabel.conjugation.equals("KM") || vokabel.conjugation.equals("KU")){		// -ire, -ferre, esse and its compounds, consonant stems
				String s = vokabel.presentForm;
				if (vokabel.nominative.endsWith("ire") && s.endsWith("eo")){	// e.g. "ire" >> "eo"
					// Example: "eo" becomes "eu", giving "eundi".
					stem = s.substring(0, s.length() -1) + "u";
				}
				else if (vokabel.nominative.endsWith("ferre")){	// e.g. "ferre" >> "fero"
					// Example: "fero" becomes "fere", giving "ferendi".
					stem = s.substring(0, s.length() -1) + "e";
				}
				else if (vokabel.nominative.endsWith("esse")
						|| vokabel.nominative.endsWith("posse")
						|| vokabel.nominative.endsWith("malle")
						|| vokabel.nominative.endsWith("nolle")
						|| vokabel.nominative.endsWith("velle")){	// no gerund stem for these verbs
				}
				else {	// consonant stem verbs
					stem = s.substring(0, s.length() -1) + "e";
				}
			}
			
			
			
			// The stem starts as "" and stays empty for esse, posse, malle, nolle, velle and for
			// any conjugation code not listed, so those verbs return null.
			if (stem != null && stem.length() > 0){
				// Gerundium: -nd
				// Genitive:  stem + ndi
				// Dative:    stem + ndo
				// Akkusativ: stem + ndum
				// Ablativ:   stem + ndo
				importRecord = new ImportRecord();
				importRecord.nominative = vokabel.nominative;
				importRecord.genitive = stem + "ndi";
				importRecord.dative = stem + "ndo";
				importRecord.accusative = stem + "ndum";
				// Dative and ablative share the "ndo" ending, so both fields get the same string.
				importRecord.ablative = stem + "ndo";
				// remark
				String ref = vokabel.german;
				// The remark is the first comma-separated part of the German meaning, capitalised after
				// "das", and only when that part is a single word: "agere, ..." becomes "das
				// Agere". A null meaning or one without a comma leaves the remark unset.
				if (ref != null && ref.indexOf(",") > -1){
					ref = ref.substring(0, ref.indexOf(",")).trim();
					// only a single word is used
					if (ref.indexOf(" ") == -1){
						String tmp = ref.substring(0, 1);
						String tmp2 = ref.substring(1, ref.length());
						importRecord.remark = "das " + tmp.toUpperCase() + tmp2;
					}
				}
			}
		
		}
		
		return importRecord;
	}
	
	
	
	public static Vokabel fillForm(Vokabel vokabel)
	{
		// Stays null when a grammar form is set but no usable person form is found. Callers must
		// treat null as "no form for this request".
		Vokabel ret = null;
		
		// Without a grammar form there is nothing to fill, and the Vokabel is returned unchanged.
		if (vokabel.grammarForm != null){
			
			String stem = null;
			// The stem is used only for the "-ire" test below: "eo" gives "e", which marks the
			// irregular ire family.
			String example = vokabel.presentForm;
			if (example != null)
				stem = example.substring(0, example.length() -1);
			
			
			ConjugatedForm conjForm = null;
			// The order of the tests matters. The exact names malle, nolle and velle come first,
			// and "ferre" is checked before the general "esse" suffix. The name check for "odire"
			// sends that verb to Conjugator whatever its stem ends with.
			if (vokabel.conjugation.equals("KM") || vokabel.conjugation.equals("KU")){
				if (vokabel.nominative.equals("malle")){
					conjForm = MaloConjugationGenerator.buildMaloForm(vokabel, vokabel.grammarForm.getTense(), vokabel.grammarForm.getCaseForm(), vokabel.grammarForm.getMood());
				}
				else if (vokabel.nominative.equals("nolle")){
					conjForm = NolleConjugationBuilder.buildForm(vokabel, vokabel.grammarForm.getTense(), vokabel.grammarForm.getCaseForm(), vokabel.grammarForm.getMood());
				}
				else if (vokabel.nominative.equals("velle")){
					conjForm = VoloConjugator.buildForm(vokabel, vokabel.grammarForm.getTense(), vokabel.grammarForm.getCaseForm(), vokabel.grammarForm.getMood());
				}
				else if (vokabel.nominative.endsWith("ire") && stem != null && (stem.endsWith("e") || vokabel.nominative.equals("odire"))){	// e.g. "ire" >> "eo"
					conjForm = Conjugator.buildForm(vokabel, vokabel.grammarForm.getTense(), vokabel.grammarForm.getCaseForm(), vokabel.grammarForm.getMood());
				}
				else if (vokabel.nominative.endsWith("ferre")){
					conjForm = VerbConjugator.conjugate(vokabel, vokabel.grammarForm.getTense(), vokabel.grammarForm.getCaseForm(), vokabel.grammarForm.getMood());
				}
				else if (vokabel.nominative.equals("posse")){
					conjForm = PosseConjugator.buildForm(vokabel, vokabel.grammarForm.getTense(), vokabel.grammarForm.getCaseForm(), vokabel.grammarForm.getMood());
				}
				else if (vokabel.nominative.endsWith("esse")){
					conjForm = SumVerbFormGenerator.generateSumForms(vokabel, vokabel.grammarForm.getTense(), vokabel.grammarForm.getCaseForm(), vokabel.grammarForm.getMood());
				}
				else {
					// Any other "KM"/"KU" verb, for example a consonant-stem verb, goes to
					// ConjugationBuilder.
					conjForm = ConjugationBuilder.buildForm(vokabel, vokabel.grammarForm.getTense(), vokabel.grammarForm.getCaseForm(), vokabel.grammarForm.getMood());
				}
			}
			else if (vokabel.conjugation.equals("KA")){
				conjForm = AStemConjugator.conjugate(vokabel, vokabel.grammarForm.getTense(), vokabel.grammarForm.getCaseForm(), vokabel.grammarForm.getMood());
			}
			else if (vokabel.conjugation.equals("KE")){
				conjForm = VerbFormGenerator.generateForms(vokabel, vokabel.grammarForm.getTense(), vokabel.grammarForm.getCaseForm(), vokabel.grammarForm.getMood());
			}
			else if (vokabel.conjugation.equals("KK")){
				conjForm = ConjugationGenerator.buildForm(vokabel, vokabel.grammarForm.getTense(), vokabel.grammarForm.getCaseForm(), vokabel.grammarForm.getMood());
			}
			else if (vokabel.conjugation.equals("KI")){
				conjForm = VerbFormBuilder.buildForm(vokabel, vokabel.grammarForm.getTense(), vokabel.grammarForm.getCaseForm(), vokabel.grammarForm.getMood());
			}
			
			// conjForm stays null for a conjugation code outside the five handled here, and the
			// method then returns null.
			if (conjForm != null && vokabel.grammarForm != null){
				GrammarForm gf = vokabel.grammarForm;
				// get lemma from gramamr form
				String lemma = null;
				// Only the six indicative or subjunctive person slots are read, so a GrammarForm
				// whose person form matches none of these labels leaves lemma null and makes the
				// method return null.
				if (gf.getPersonForm().equals("latein_1Pers_Sg")) lemma = conjForm.firstSingular;
				else if (gf.getPersonForm().equals("latein_2Pers_Sg")) lemma = conjForm.secondSingular;
				else if (gf.getPersonForm().equals("latein_3Pers_Sg")) lemma = conjForm.thirdSingular;
				else if (gf.getPersonForm().equals("latein_1Pers_Pl")) lemma = conjForm.firstPlural;
				else if (gf.getPersonForm().equals("latein_2Pers_Pl")) lemma = conjForm.secondPlural;
				else if (gf.getPersonForm().equals("latein_3Pers_Pl")) lemma = conjForm.thirdPlural;
				// set grammar form lemma
				if (lemma != null && ! lemma.equals("-")){
					// A lone "-" marks a missing form and was rejected above. All other hyphens
					// only separate stem and endings, so "par-a-mus" becomes "paramus".
					lemma = lemma.replaceAll("-", "");
					vokabel.grammarForm.setLemma(lemma);
					ret = vokabel;
				}
			}
				
		}
		else {
			ret = vokabel;
		}
		
		return ret;
	}
	
	
	
	

	/**
	 * @return	ArrayList of ConjugatedForm's
	 */
	public static ArrayList conjugateAll(Vokabel vokabel)
	{
		// Stays null when the conjugation code matches none of the branches, so callers get null
		// rather than an empty list.
		ArrayList forms = null;
		
		String stem = null;
		String example = vokabel.presentForm;
		if (example != null)
			stem = example.substring(0, example.length() -1);
		
		
		// The branch order and tests match fillForm, so a verb's single form and its full list
		// come from the same conjugator class.
		if (vokabel.conjugation.equals("KM") || vokabel.conjugation.equals("KU")){
			if (vokabel.nominative.equals("malle")){
				forms = MaloConjugationGenerator.buildAllMaloForms(vokabel);
			}
			else if (vokabel.nominative.equals("nolle")){
				forms = NolleConjugationBuilder.buildAllForms(vokabel);
			}
			else if (vokabel.nominative.equals("velle")){
				forms = VoloConjugator.buildAllForms(vokabel);
			}
			else if (vokabel.nominative.endsWith("ire") && stem != null && (stem.endsWith("e") || vokabel.nominative.equals("odire"))){	// e.g. "ire" >> "eo"
				forms = Conjugator.buildAllForms(vokabel);
			}
			else if (vokabel.nominative.endsWith("ferre")){
				forms = VerbConjugator.conjugateAll(vokabel);
			}
			else if (vokabel.nominative.equals("posse")){
				forms = PosseConjugator.buildAllForms(vokabel);
			}
			else if (vokabel.nominative.endsWith("esse")){
				forms = SumVerbFormGenerator.generateAllSumForms(vokabel);
			}
			else {
				forms = ConjugationBuilder.buildAllForms(vokabel);
			}
		}
		else if (vokabel.conjugation.equals("KA")){
			forms = AStemConjugator.conjugateAll(vokabel);
		}
		else if (vokabel.conjugation.equals("KE")){
			forms = VerbFormGenerator.generateAllForms(vokabel);
		}
		else if (vokabel.conjugation.equals("KK")){
			forms = ConjugationGenerator.buildAllForms(vokabel);
		}
		else if (vokabel.conjugation.equals("KI")){
			forms = VerbFormBuilder.buildAllForms(vokabel);
		}
	
		return forms;
	}
	
	
}
