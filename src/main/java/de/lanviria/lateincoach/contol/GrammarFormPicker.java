/*
 * Builds lists of candidate GrammarForm objects and returns one of them, chosen uniformly at
 * random. The verb picker reads one flag per combination from the app's private SharedPreferences.
 * It adds one candidate for each enabled mood, tense and voice combination, and randomizes each
 * candidate's person before the draw. The two noun pickers ignore preferences and choose from a
 * fixed set of eight case and number pairs. Each call creates fresh forms and a fresh Random, so
 * calls share no state.
 */
package de.lanviria.lateincoach.contol;

import android.content.Context;
import android.content.SharedPreferences;

import de.lanviria.lateincoach.model.GrammarForm;

import java.util.ArrayList;
import java.util.Random;

/**
 * Holds only static pickers, and each call returns a newly built GrammarForm.
 */
public class GrammarFormPicker {



	/* Picks a random verb form among the tense, mood and voice combinations
	 * the user has marked as known. Present indicative active is always possible.
	 */
	public static GrammarForm pickRandomEnabledForm(Context context){
		// Candidates are kept in a fixed order. The first one is added unconditionally, so the
		// list is never empty and the final index draw always has a positive bound.
		ArrayList<GrammarForm> enabledForms = new ArrayList<GrammarForm>();
		// The flags must be written under this same file name and private mode, otherwise every
		// lookup falls back to the default.
		SharedPreferences prefs = context.getSharedPreferences("de.lanviria.lateincoach",
				android.content.Context.MODE_PRIVATE);
		
		// forms within the paradigm
		GrammarForm form1 = new GrammarForm();
			// The person is randomized for every candidate before selection, so the chosen form
			// already carries its person and the rest are discarded.
			form1.randomizePersonForm();
			form1.addCodePart("M1"); // indicativ
			form1.addCodePart("T1"); // praesens
			form1.addCodePart("F1"); // active
			enabledForms.add(form1);
		// This is the default for every flag lookup. A key that was never stored counts as known,
		// so with no stored flags all twenty combinations are candidates.
		boolean isKnown = true;				
			// Each block adds one combination when its flag reads true. A key spelled differently
			// from the one that was stored reads as the default true.
			if(prefs.getBoolean("isPraesensPassivBekannt", isKnown)){
			    GrammarForm form2 = new GrammarForm();
			    form2.randomizePersonForm();
			    form2.addCodePart("M1"); 
			    form2.addCodePart("T1");
			    form2.addCodePart("F2"); 
			    enabledForms.add(form2);
			}
			
			if(prefs.getBoolean("isPraesensKonjuntivAktivBekannt", isKnown)){
				GrammarForm form3 = new GrammarForm();
				form3.randomizePersonForm();
				form3.addCodePart("M2"); // conjunctiv
				form3.addCodePart("T1"); // praesens
				form3.addCodePart("F1"); // active
				enabledForms.add(form3);
			}
			
			if(prefs.getBoolean("isPraesensKonjuntivPassivBekannt", isKnown)){
				GrammarForm form4 = new GrammarForm();
				form4.randomizePersonForm();
				form4.addCodePart("M2"); // conjunctiv
				form4.addCodePart("T1"); // praesens
				form4.addCodePart("F2"); // passive
				enabledForms.add(form4);
			}
			
			if(prefs.getBoolean("isImperfektAktivBekannt", isKnown)){
				GrammarForm form5 = new GrammarForm();
				form5.randomizePersonForm();
				form5.addCodePart("M1"); // indicativ
				form5.addCodePart("T2"); // imperfekt
				form5.addCodePart("F1"); // active
				enabledForms.add(form5);
			}
			
			if(prefs.getBoolean("isImperfektPassivBekannt", isKnown)){
				GrammarForm form6 = new GrammarForm();
				form6.randomizePersonForm();
				form6.addCodePart("M1"); // indicativ
				form6.addCodePart("T2"); // imperfekt
				form6.addCodePart("F2"); // passive
				enabledForms.add(form6);
			}
			
			if(prefs.getBoolean("isImperfektKonjuntivAktivBekannt", isKnown)){
				GrammarForm form7 = new GrammarForm();
				form7.randomizePersonForm();
				form7.addCodePart("M2"); // conjunctiv
				form7.addCodePart("T2"); // imperfekt
				form7.addCodePart("F1"); // active
				enabledForms.add(form7);
			}
			
			if(prefs.getBoolean("isImperfektKonjuntivPassivBekannt", isKnown)){
				GrammarForm form8 = new GrammarForm();
				form8.randomizePersonForm();
				form8.addCodePart("M2"); // conjunctiv
				form8.addCodePart("T2"); // imperfekt
				form8.addCodePart("F2"); // passive
				enabledForms.add(form8);	
			}
			
			if(prefs.getBoolean("isPerfektAktivBekannt", isKnown)){
				GrammarForm form9 = new GrammarForm();
				form9.randomizePersonForm();
				form9.addCodePart("M1"); // indicativ
				form9.addCodePart("T3"); // perfekt
				form9.addCodePart("F1"); // active
				enabledForms.add(form9);
			}
			
			if(prefs.getBoolean("isPerfektPassivBekannt", isKnown)){
				GrammarForm form10 = new GrammarForm();
				form10.randomizePersonForm();
				form10.addCodePart("M1"); // indicativ
				form10.addCodePart("T3"); // perfekt
				form10.addCodePart("F2"); // passive
				enabledForms.add(form10);
			}
			
			if(prefs.getBoolean("isPerfektKonjuntivAktivBekannt", isKnown)){
				GrammarForm form11 = new GrammarForm();
				form11.randomizePersonForm();
				form11.addCodePart("M2"); // conjunctiv
				form11.addCodePart("T3"); // perfekt
				form11.addCodePart("F1"); // active
				enabledForms.add(form11);							
			}
			
			if(prefs.getBoolean("isPerfektKonjuntivPassivBekannt", isKnown)){
				GrammarForm form12 = new GrammarForm();
				form12.randomizePersonForm();
				form12.addCodePart("M2"); // conjunctiv
				form12.addCodePart("T3"); // perfekt
				form12.addCodePart("F2"); // passive
				enabledForms.add(form12);	
			}
			
			if(prefs.getBoolean("isPlusquamPerfektAktivBekannt", isKnown)){
				GrammarForm form13 = new GrammarForm();
				form13.randomizePersonForm();
				form13.addCodePart("M1"); // indicativ
				form13.addCodePart("T4"); // plusquamperfekt
				form13.addCodePart("F1"); // active
				enabledForms.add(form13);
			}
			
			if(prefs.getBoolean("isPlusquamPerfektPassivBekannt", isKnown)){
				GrammarForm form14 = new GrammarForm();
				form14.randomizePersonForm();
				form14.addCodePart("M1"); // indicativ
				form14.addCodePart("T4"); // plusquamperfekt
				form14.addCodePart("F2"); // passive
				enabledForms.add(form14);
			}
			
			if(prefs.getBoolean("isPlusquamPerfektKonjuntivAktivBekannt", isKnown)){
				GrammarForm form15 = new GrammarForm();
				form15.randomizePersonForm();
				form15.addCodePart("M2"); // conjunctiv
				form15.addCodePart("T4"); // plusquamperfekt
				form15.addCodePart("F1"); // active
				enabledForms.add(form15);								
			}
			
			if(prefs.getBoolean("isPlusquamPerfektKonjuntivPassivBekannt", isKnown)){
				GrammarForm form16 = new GrammarForm();
				form16.randomizePersonForm();
				form16.addCodePart("M2"); // conjunctiv
				form16.addCodePart("T4"); // plusquamperfekt
				form16.addCodePart("F2"); // passive
				enabledForms.add(form16);		
			} 
			
			// The futur tenses are offered only in the indicative, so no subjunctive candidate
			// exists for T5 or T6.
			if(prefs.getBoolean("isFuturIAktivBekannt", isKnown)){
				GrammarForm form17 = new GrammarForm();
				form17.randomizePersonForm();
				form17.addCodePart("M1"); // indicativ
				form17.addCodePart("T5"); // futur I
				form17.addCodePart("F1"); // active
				enabledForms.add(form17);
			}
			
			if(prefs.getBoolean("isFuturIPassivBekannt", isKnown)){
				GrammarForm form18 = new GrammarForm();
				form18.randomizePersonForm();
				form18.addCodePart("M1"); // indicativ
				form18.addCodePart("T5"); // futur I
				form18.addCodePart("F2"); // passive
				enabledForms.add(form18);
			}
			
			if(prefs.getBoolean("isFuturIIAktivBekannt", isKnown)){
				GrammarForm form19 = new GrammarForm();
				form19.randomizePersonForm();
				form19.addCodePart("M1"); // indicativ
				form19.addCodePart("T6"); // futur II
				form19.addCodePart("F1"); // active
				enabledForms.add(form19);
			}
			
			if(prefs.getBoolean("isFuturIIPassivBekannt", isKnown)){
				GrammarForm form20 = new GrammarForm();
				form20.randomizePersonForm();
				form20.addCodePart("M1"); // indicativ
				form20.addCodePart("T6"); // futur II
				form20.addCodePart("F2"); // passive
				enabledForms.add(form20);
			}
			

			
		// random 
		Random rand = new Random();		
		
		// get and return
		GrammarForm result =  null;
	
		// The draw is uniform, so with n candidates each has probability 1/n. For example, if
		// every flag is stored false except isPerfektAktivBekannt, the list holds form1 and form9,
		// and each is returned half the time.
		if(enabledForms.size() == 1){
			result = enabledForms.get(0);
		}else{
			// nextInt(size) yields 0 to size-1, so any index is valid. With all twenty enabled,
			// each form has a 1 in 20 chance.
			result = enabledForms.get(rand.nextInt(enabledForms.size()));
		}
	
		return result;	
		
	}
	
	/**
	 * Kasus mit Singular und Plural
	 */
	public static GrammarForm pickRandomNounForm(Context context){
		// The list does not depend on preferences and holds eight case and number pairs covering
		// genitive, dative, accusative and ablative.
		ArrayList<GrammarForm> enabledForms = new ArrayList<GrammarForm>();
		
		GrammarForm form1 = new GrammarForm();
			// The code part and the label set beside it describe the same case and number, so they
			// must be changed together.
			form1.addCodePart("C2-N1");
			// The person form is set explicitly rather than randomized, because here it carries
			// the case and number label instead of a grammatical person.
			form1.setPersonForm("genitiv_sg");
			enabledForms.add(form1);
		GrammarForm form2 = new GrammarForm();
			form2.addCodePart("C2-N2");
			form2.setPersonForm("genitiv_pl");
			enabledForms.add(form2);
		GrammarForm form3 = new GrammarForm();
			form3.addCodePart("C3-N1");
			form3.setPersonForm("dativ_sg");
			enabledForms.add(form3);
		GrammarForm form4 = new GrammarForm();
			form4.addCodePart("C3-N2");
			form4.setPersonForm("dativ_pl");
			enabledForms.add(form4);
		GrammarForm form5 = new GrammarForm();
			form5.addCodePart("C4-N1");
			form5.setPersonForm("akkusativ_sg");
			enabledForms.add(form5);
		GrammarForm form6 = new GrammarForm();
			form6.addCodePart("C4-N2");
			form6.setPersonForm("akkusativ_pl");
			enabledForms.add(form6);
		GrammarForm form7 = new GrammarForm();
			form7.addCodePart("C5-N1");
			form7.setPersonForm("ablativ_sg");
			enabledForms.add(form7);
		GrammarForm form8 = new GrammarForm();
			form8.addCodePart("C5-N2");
			form8.setPersonForm("ablativ_pl");
			enabledForms.add(form8);
			
			
		// random 
		Random rand = new Random();		
		
		// get and return
		GrammarForm result =  enabledForms.get(rand.nextInt(enabledForms.size()));
	
		// Each of the eight entries is returned with probability 1/8, since nextInt(8) gives 0 to
		// 7.
		return result;	
	}
	
	
	/**
	 * Kasus mit Singular und Plural, gleiche Auswahl wie pickRandomNounForm
	 */
	public static GrammarForm pickRandomCaseNounForm(Context context){
		// Builds the same eight candidates in the same order as pickRandomNounForm, so a change to
		// one list has to be copied to the other for both to return alike.
		ArrayList<GrammarForm> enabledForms = new ArrayList<GrammarForm>();
		
		GrammarForm form1 = new GrammarForm();
			form1.addCodePart("C2-N1");
			form1.setPersonForm("genitiv_sg");
			enabledForms.add(form1);
		GrammarForm form2 = new GrammarForm();
			form2.addCodePart("C2-N2");
			form2.setPersonForm("genitiv_pl");
			enabledForms.add(form2);
		GrammarForm form3 = new GrammarForm();
			form3.addCodePart("C3-N1");
			form3.setPersonForm("dativ_sg");
			enabledForms.add(form3);
		GrammarForm form4 = new GrammarForm();
			form4.addCodePart("C3-N2");
			form4.setPersonForm("dativ_pl");
			enabledForms.add(form4);
		GrammarForm form5 = new GrammarForm();
			form5.addCodePart("C4-N1");
			form5.setPersonForm("akkusativ_sg");
			enabledForms.add(form5);
		GrammarForm form6 = new GrammarForm();
			form6.addCodePart("C4-N2");
			form6.setPersonForm("akkusativ_pl");
			enabledForms.add(form6);
		GrammarForm form7 = new GrammarForm();
			form7.addCodePart("C5-N1");
			form7.setPersonForm("ablativ_sg");
			enabledForms.add(form7);
		GrammarForm form8 = new GrammarForm();
			form8.addCodePart("C5-N2");
			form8.setPersonForm("ablativ_pl");
			enabledForms.add(form8);
			
			
		// random 
		Random rand = new Random();		
		
		// get and return
		GrammarForm result =  enabledForms.get(rand.nextInt(enabledForms.size()));
	
		// The draw is uniform over the eight entries and independent of any earlier call.
		return result;	
	}
}
