/*
 * Maps the grammar codes used across the app (single codes such as C1, T3 or G2, and dash-joined
 * combinations such as P1-N1) to German or English display text, and maps German short labels back
 * to codes. Static list methods return codes in display order. Two of them filter by tense and
 * mood flags read from the app's SharedPreferences, and the label methods turn the returned codes
 * into text. Four static maps hold the text and are filled on first use: getLabel fills both
 * long-label maps, getShortLabel fills the short map and toCode fills the reverse map. Each map is
 * filled only while it is empty, so callers need no setup call. describeCode and describeCodeShort
 * build on getLabel by splitting combined codes at dashes.
 */
package de.lanviria.lateincoach.contol;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * describes the labels to show in the UI for the grammar.
 */
public class GrammarLabels {
	
	// the labels
	public static HashMap<String, String> germanLabels = new HashMap<String, String>();
	/**
	 * Holds the same kind of codes as germanLabels, with English text. getLabel reads it whenever
	 * the default locale's language is not "de". Keys ending in _k hold the short variants that
	 * describeCodeShort tries first.
	 */
	public static HashMap<String, String> englishLabels = new HashMap<String, String>();
	
	// the reverse mapping from german labels to codes
	public static HashMap<String, String> germanToCode = new HashMap<String, String>();
	// short labels for graphic representation
	public static HashMap<String, String> shortGermanLabels = new HashMap<String, String>();

	
	/**
	 * provides a code for a given german label
	 */
	public static String toCode(String germanLabel) {
		// Fills the reverse map on first use. The fill runs only while the map is empty, so any
		// entry put into this public map beforehand would stop the built-in entries from being
		// added.
		initReverseLabels();
		// Unknown labels come back unchanged rather than as null. "Subst." gives "W0", but the
		// long label "Substantiv" is not a key and is returned as "Substantiv". The keys are the
		// values of shortGermanLabels, so toCode(getShortLabel(c)) returns c for every code in
		// that map.
		String code = germanToCode.containsKey(germanLabel) ? germanToCode.get(germanLabel) : germanLabel;
		return code;
	}
	
	/**
	 * gives a list of the cases
	 */
	public static ArrayList<String> getCases() {
        // Builds a new list on each call, so a caller may change it without affecting later calls.
        // C1 to C5 are labelled Nominativ, Genitiv, Dativ, Akkusativ and Ablativ in German.
        ArrayList<String> result = new ArrayList<String>();
        result.add("C1");
        result.add("C2");
        result.add("C3");
        result.add("C4");
        result.add("C5");
        return result;
    }
	

    /**
	 * gives a list of tense codes.
	 */
	public static ArrayList<String> getTenses(Context ctx) {
        ArrayList<String> result = new ArrayList<String>();
        // Takes the application context before reading preferences, so the lookup does not depend
        // on which context the caller passed. The file is opened in mode 0, which is
        // Context.MODE_PRIVATE.
        Context appContext = ctx.getApplicationContext();
		SharedPreferences settings = appContext.getSharedPreferences(
				"de.lanviria.lateincoach", 0);
		
        // Present is always offered, and no flag can remove it.
        result.add("T1");    // praesens
        
        // Each later tense is added when any one of its active, passive or subjunctive flags is
        // set. Every lookup defaults to true, so a missing key counts as known: with an empty
        // preferences file the result is T1 through T6.
        if (
	           settings.getBoolean("isImperfektAktivBekannt", true) ||
	           settings.getBoolean("isImperfektPassivBekannt", true) ||
	           settings.getBoolean("isImperfektKonjuntivAktivBekannt", true) ||
	           settings.getBoolean("isImperfektKonjuntivPassivBekannt", true)
        	)
        {
    		result.add("T2");
        }
        
        if (
        	   settings.getBoolean("isPerfektAktivBekannt", true) ||
	           settings.getBoolean("isPerfektPassivBekannt", true) ||
	           settings.getBoolean("isPerfektKonjuntivAktivBekannt", true) ||
	           settings.getBoolean("isPerfektKonjuntivPassivBekannt", true)
            )
        {
        	result.add("T3");
        }

        if (
    		   settings.getBoolean("isPlusquamPerfektAktivBekannt", true) ||
	           settings.getBoolean("isPlusquamPerfektPassivBekannt", true) ||
	           settings.getBoolean("isPlusquamPerfektKonjuntivAktivBekannt", true) ||
	           settings.getBoolean("isPlusquamPerfektKonjuntivPassivBekannt", true)
    	   )
    	{
    		result.add("T4");
    	}
        
       
        // The future tenses check only their active and passive flags; no subjunctive keys are
        // read for T5 or T6.
        if (
        		settings.getBoolean("isFuturIAktivBekannt", true) ||
        		settings.getBoolean("isFuturIPassivBekannt", true)
        	)
        {
        	result.add("T5");
        }
        if (
        	settings.getBoolean("isFuturIIAktivBekannt", true) ||
        	settings.getBoolean("isFuturIIPassivBekannt", true)
        	)
        {
        	result.add("T6");
        }
        // skipped imperative, supinum and infinitive

        return result;
    }
	
	/**
	 * gets a short label for tight space in labels, e.g. for bar charts.
	 */
	public static String getShortLabel(String shortLabel) {
		// lazy init
		initShortLabels();
		
		// This map holds only German text, whatever the locale. A code without an entry is
		// returned as it is, so getShortLabel("W6") yields "W6" and getShortLabel("G4") yields
		// "G4".
		String label = shortGermanLabels.containsKey(shortLabel) ? shortGermanLabels.get(shortLabel) : shortLabel;
		return label;
	}
	
	
	/**
	 * gets a list of all word classes
	 */
	public static ArrayList<String>getWordClasses() {
		// The order is display order, not numeric: W7 comes before W5 and W4, and W10 comes before
		// W8 and W9. W6 has labels in both label maps but is not offered here.
		ArrayList<String> result = new ArrayList<String>();
		result.add("W0");
		result.add("W1");
		result.add("W2");
		result.add("W3");
		result.add("W7");
		result.add("W5");
		result.add("W4");
		result.add("W10");
		result.add("W8");
		result.add("W9");
		return result;
	}
	
	
    /**
	 * gives a list of all mode-voices.
	 */
	public static ArrayList<String> getModeVoices(Context ctx) {
        ArrayList<String> result = new ArrayList<String>();
        Context appContext = ctx.getApplicationContext();
		SharedPreferences settings = appContext.getSharedPreferences(
				"de.lanviria.lateincoach", 0);
		
        // Indicative active is always offered. Each other mood-voice pair is added when any of its
        // per-tense flags is set, and as in getTenses a missing flag defaults to true. With no
        // stored flags, all four pairs are returned.
        result.add("M1-F1");    // indikative active
        
        // passive forms
        if (
	           settings.getBoolean("isPraesensPassivBekannt", true) ||
	           settings.getBoolean("isImperfektPassivBekannt", true) ||
	           settings.getBoolean("isPerfektPassivBekannt", true) ||
	           settings.getBoolean("isPlusquamPerfektPassivBekannt", true) ||
	           settings.getBoolean("isFuturIPassivBekannt", true) ||
	           settings.getBoolean("isFuturIIPassivBekannt", true)
    	   )
    	{
        	// The codes are dash-joined so describeCode can label each half: "M1-F2" becomes
        	// "Indikativ Passiv" in German, the same text as the M1F2 entry.
        	result.add("M1-F2");
    	}
        
        
        // konjuntiv active
        if (
    		   settings.getBoolean("isPraesensKonjuntivAktivBekannt", true) ||
    		   settings.getBoolean("isPerfektKonjuntivAktivBekannt", true) ||
    		   settings.getBoolean("isPlusquamPerfektKonjuntivAktivBekannt", true) ||
	           settings.getBoolean("isImperfektKonjuntivAktivBekannt", true) 
    	   )
    	{
    		result.add("M2-F1");
    	}

        
        // konjuntive passive
        if (
	           settings.getBoolean("isPraesensKonjuntivPassivBekannt", true) ||
	           settings.getBoolean("isImperfektKonjuntivPassivBekannt", true) ||
	           settings.getBoolean("isPlusquamPerfektKonjuntivPassivBekannt", true) ||
	           settings.getBoolean("isPerfektKonjuntivPassivBekannt", true)
    	   )
    	{
    		result.add("M2-F2");
    	}
        
        // skipped imperative, supinum and infinitive

        return result;
    }
	
	/**
	 * gets a label for a given code
	 */
	public static String getLabel(String code) {
		// lazy init
		initLabels();
		
		// The locale is read on every call, so a locale change takes effect on the next label
		// without refilling the maps. Only the language is compared, so German variants such as
		// de-AT and de-CH also get the German map.
		Locale current = Locale.getDefault();
		String result = "";
		
		if (current.getLanguage().equals("de")) {
			 // german labels
			result = germanLabels.containsKey(code) ? germanLabels.get(code) : "";
			
		} else {
			// A code missing from the chosen map gives an empty string, never null and never the
			// code itself, unlike getShortLabel and toCode. Neither language is used as a fallback
			// for the other.
			result = englishLabels.containsKey(code) ? englishLabels.get(code) : "";
		}
		return result;
	}
	
	
	/**
	 * gives a list of all person/numbers
	 */
	public static ArrayList<String> getPersonNumbers() {
        ArrayList<String> result = new ArrayList<String>();
        // These are dash-joined pairs for describeCode: "P1-N1" becomes "1. Pers. Singular" in
        // German and "1st Pers. Singular" in English.
        result.add("P1-N1");   
        result.add("P2-N1");   
        result.add("P3-N1");   
        result.add("P1-N2");   
        result.add("P2-N2");   
        result.add("P3-N2");   
        return result;
	}
	
	
	/**
	 * describes a form code as a human-readable string
	 */
	public static String describeCode(String code) {
		String result = "";
		
		// A code without a dash is looked up whole, so suffixed codes such as "DI2endig" or "=MFN"
		// stay single keys.
		if (code.indexOf("-") == -1) {
			// simple case
			result = GrammarLabels.getLabel(code);
		} else {
			// split into pairs
			StringTokenizer tokenizer = new StringTokenizer(code, "-");
			// StringTokenizer treats a run of dashes as one separator and returns no empty tokens,
			// so "C1--N1" is read the same as "C1-N1".
			StringBuffer buf = new StringBuffer();
			
			while (tokenizer.hasMoreElements()) {
				String t = tokenizer.nextToken();
				String label = getLabel(t);
				
				// Gender codes (starting with G) and gender-form codes (starting with =) are
				// wrapped in brackets with no trailing space; every other label gets a trailing
				// space. In German, "C1-N1-G1" builds "Nominativ Singular [Maskulin]".
				if (!t.startsWith("G") && !t.startsWith("=")) {
					buf.append( label + " ");
				} else {
					buf.append( "[" + label + "]");
				}
			}
			
			// The trim removes the space left after a final unbracketed label: "M1-F1" builds
			// "Indikativ Aktiv " and returns "Indikativ Aktiv". An unknown token has an empty
			// label, so only its separator space remains, and the trim removes it if it is at
			// either end.
			result = buf.toString().trim();
		}
		return result;
	}
	

	/**
	 * gets the gender form codes
	 */
	public static ArrayList<String> getGenderForms() {
		ArrayList<String> result = new ArrayList<String>();
		// These codes start with "=", so describeCode shows them in brackets. In German, "C1-=M"
		// gives "Nominativ [Maskuline Form [m]]".
		result.add("=M");
		result.add("=F");
		result.add("=N");
		result.add("=MFN");
		result.add("=MF");
		result.add("=MN");
		return result;
	}

	/**
	 * describes a form code as a human-readable short string 
	 */
	public static String describeCodeShort(String code) {
		String result = "";
		// A code without a dash gets its long label, not its _k form. Short forms are tried only
		// for the tokens of a combined code.
		if (code.indexOf("-") == -1) {
			// simple case
			result = GrammarLabels.getLabel(code);
		} else {
			// split into pairs
			StringTokenizer tokenizer = new StringTokenizer(code, "-");
			StringBuffer buf = new StringBuffer();
			while (tokenizer.hasMoreElements()) {
				String t = tokenizer.nextToken();
				
				// The short form is tried first: token "C1" becomes key "C1_k", which gives
				// "Nom.".
				String label = getLabel(t + "_k");
				
				// fall back to the long label if there is no short one
				if (label == null || label.equals("")) label = getLabel(t);
				
				// getLabel returns an empty string for a missing key, which triggers the fallback
				// to the long label. P1 has no _k entry, so "P1-N1" gives "1. Pers. Sg." from the
				// long P1 label and the short N1 label. Brackets follow the same rule as
				// describeCode: "C4-N2-G2" gives "Akk. Pl. [f]".
				if (!t.startsWith("G") && !t.startsWith("=")) {
					buf.append( label + " ");
				} else {
					buf.append( "[" + label + "]");
				}
			}
			result = buf.toString().trim();
		}
		return result;
	}
	
	/**
	 * gives a list of all conjugation types
	 */
	public static ArrayList<String> getConjugations() {
        // Lists the conjugation codes including KU, followed by XX, whose label is "nicht bekannt"
        // in German and "not known" in English.
        ArrayList<String> result = new ArrayList<String>();
        
        result.add("KA");
        result.add("KE");
        result.add("KK");
        result.add("KI");
        result.add("KM");
        result.add("KU");
        
        // "nicht bekannt" option
        result.add("XX");
        return result;
	}
	
	
	/**
	 * gives a list of all declension types
	 */
	public static ArrayList<String> getDeclensions() {
        // Lists the single declension codes plus XX. D3, the combined o/a code, is not included
        // here but appears in getSimpleDeclensions and getEndingDeclensions.
        ArrayList<String> result = new ArrayList<String>();
        result.add("DA");
        result.add("DO");
        result.add("DK");
        result.add("DI");
        result.add("DU");
        result.add("DE");
        result.add("DM");
        // "nicht bekannt" option
        result.add("XX");
        return result;
	}
	
	/**
	 * gets a dataset for just a-o-, i- and conss.-decl.
	 */
	public static ArrayList<String> getSimpleDeclensions() {
		 ArrayList<String> result = new ArrayList<String>();
	     // D3 replaces DA and DO with one combined entry, labelled "o/a-Dekl." in German and
	     // "1st/2nd decl." in English. DE, DU and DM are left out.
	     result.add("D3");
	     result.add("DI");
	     result.add("DK");
	     result.add("XX");
	     return result;
	}
	
	
	
    /**
	 * gives a list of all genders 
	 */
	public static ArrayList<String> getGenders() {
        ArrayList<String> result = new ArrayList<String>();
        result.add("G1");
        result.add("G2");
        result.add("G3");
        // G4 is the combined masculine-plus-feminine code, labelled "M+F" in both languages.
        // getShortLabel has no entry for it and returns "G4".
        result.add("G4");
        return result;
    }
	
	
    /**
	 * gets a list of all genders that apply for common adjectives and nouns. 
	 */
	public static ArrayList<String> getGenderOptions() {
        ArrayList<String> result = new ArrayList<String>();
        result.add("G1");
        result.add("G2");
        result.add("G3");
        // Same as getGenders, except that XX takes the place of G4.
        result.add("XX");     // "nicht bekannt" option
        return result;
    }
	
	
    /**
	 * gives a list of all numbers for nouns
	 */
	public static ArrayList<String> getNumbers() {
        ArrayList<String> result = new ArrayList<String>();
        result.add("N1");
        result.add("N2");
        // not 'dual'
        return result;
    }
	
	
	
	/**
	 * gets list of all nouns decalension types
	 */
	public static ArrayList<String> getNounDeclensionTypes() {
        // Splits the i-declension by gender into DIF and DIN, and drops the plain DI and the XX
        // that getDeclensions offers.
        ArrayList<String> result = new ArrayList<String>();
        result.add("DA");
        result.add("DO");
        result.add("DE");
        result.add("DU");
        result.add("DIF");
        result.add("DIN");
        result.add("DK");
        result.add("DM");
        return result;
    }
	
	
    /**
	 * gives a list with conjugation types in detail
	 */
	public static ArrayList<String> getConjugationTypesDetailed() {
        // Lists KA, KE, KI, KK and KM but not KU. Instead, the irregular verbs appear one by one,
        // and each has its own label in both label maps.
        ArrayList<String> result = new ArrayList<String>();
        result.add("KA");
        result.add("KE");
        result.add("KI");
        result.add("KK");
        result.add("KM");
        
        // irregular
        result.add("Kesse");
        result.add("Kferre");
        result.add("Kvelle");
        result.add("Knolle");
        result.add("Kire");
        result.add("Kposse");
        return result;
	}	
   

    /**
	 * gets a list of declensions by number of endings
	 */
	public static ArrayList<String> getEndingDeclensions() {
        	// These codes carry an ending-count suffix without a dash, so describeCode labels each
        	// one whole: "DK1endig" becomes "kons. Dekl, 1-endig".
        	ArrayList<String> result = new ArrayList<String>();
        	
        	result.add("D3");
        	result.add("DI2endig");
        	result.add("DK2endig");
        	result.add("DI1endig");
        	result.add("DK1endig");
        return result;
    }	


    /**
    * initializes the long and short labels
    */
    private static void initLabels() {
        // Each language map is checked separately and filled only while it is empty, so the fill
        // runs once per map and later calls cost only the size check. Keys ending in _k are the
        // short forms for describeCodeShort, and not every code has one.
        if (germanLabels.size() == 0) {
            germanLabels.put("W0", "Substantiv");
            germanLabels.put("W1", "Verb");
            germanLabels.put("W2", "Adjektiv");
            germanLabels.put("W3", "Adverb");
            germanLabels.put("W4", "Pronomen");
            germanLabels.put("W5", "Konjunktion");
            germanLabels.put("W6", "Subjunktion");
            germanLabels.put("W7", "Präposition");
            germanLabels.put("W8", "Phrase");
            germanLabels.put("W10", "Zahl");
            germanLabels.put("W9", "Unbekannt");

            // short
            germanLabels.put("W0_k", "Subst.");
            germanLabels.put("W1_k", "Verb");
            germanLabels.put("W2_k", "Adj.");
            germanLabels.put("W3_k", "Adv.");
            germanLabels.put("W4_k", "Pron.");
            germanLabels.put("W5_k", "Konj.");
            germanLabels.put("W6_k", "Subj.");
            germanLabels.put("W7_k", "Präp.");
            germanLabels.put("W8_k", "Phr");
            germanLabels.put("W9_k", "N.N.");
            germanLabels.put("W10_k", "Zahl");

            // genders
            germanLabels.put("G1", "Maskulin");
            germanLabels.put("G2", "Feminin");
            germanLabels.put("G3", "Neutrum");
            germanLabels.put("G4", "M+F");
            // =MFN, =MF and =MN mark forms shared by several genders. describeCode brackets them
            // because they start with "=".
            germanLabels.put("=MFN", "Für diese Form gilt: n=f=m");
            germanLabels.put("=MF", "Für diese Form gilt: m=f");
            germanLabels.put("=MN", "Für diese Form gilt: m=n");

            // gender masks for gender forms
            germanLabels.put("=N", "Neutrale Form [n]");
            germanLabels.put("=F", "Feminine Form [f]");
            germanLabels.put("=M", "Maskuline Form [m]");

            // short
            germanLabels.put("G1_k", "m");
            germanLabels.put("G2_k", "f");
            germanLabels.put("G3_k", "n");
            germanLabels.put("G4_k", "m+f");

            // numeric with ordinal ending
            germanLabels.put("P1", "1. Pers.");
            germanLabels.put("P2", "2. Pers.");
            germanLabels.put("P3", "3. Pers.");
            germanLabels.put("N1", "Singular");
            germanLabels.put("N2", "Plural");


            // short labels
            germanLabels.put("N1_k", "Sg.");
            germanLabels.put("N2_k", "Pl.");
            germanLabels.put("F1", "Aktiv");
            germanLabels.put("F2", "Passiv");

            // short labels
            germanLabels.put("F1_k", "Akt.");
            germanLabels.put("F2_k", "Pass.");

            // infinitives
            germanLabels.put("I2", "Infinitiv Perfekt");
            germanLabels.put("I1", "Infinitiv Präs.");

            germanLabels.put("GE", "Gerundium");

            germanLabels.put("E1", "1-endig im Nom. Sg.");
            germanLabels.put("E2", "2-endig im Nom. Sg.");
            germanLabels.put("E3", "3-endig im Nom. Sg.");

            // modes
            germanLabels.put("M1", "Indikativ");
            germanLabels.put("M2", "Konjunktiv");

            // moods short
            germanLabels.put("M1_k", "Ind.");
            germanLabels.put("M2_k", "Konj.");

            // tenses for German 
            germanLabels.put("T1", "Präsens");
            germanLabels.put("T2", "Imperfekt");
            germanLabels.put("T3", "Perfekt");
            germanLabels.put("T4", "Plusquamperfekt");
            germanLabels.put("T5", "Futur I");
            germanLabels.put("T6", "Futur II");

            germanLabels.put("T7", "Vokativ");
            germanLabels.put("T8", "Imperativ I");
            germanLabels.put("T9", "Imperativ II");

            // short tenses
            germanLabels.put("T1_k", "Präs.");
            germanLabels.put("T2_k", "Imp.");
            germanLabels.put("T3_k", "Perf.");
            germanLabels.put("T4_k", "Plusquamperf.");
            germanLabels.put("T5_k", "Fut.I");
            germanLabels.put("T6_k", "Fut.II");

            germanLabels.put("T7_k", "Vok.");
            germanLabels.put("T8_k", "Imp.I");
            germanLabels.put("T9_k", "Imp.II");


            // cases
            germanLabels.put("C1", "Nominativ");
            germanLabels.put("C2", "Genitiv");
            germanLabels.put("C3", "Dativ");
            germanLabels.put("C4", "Akkusativ");
            germanLabels.put("C5", "Ablativ");

            // short
            germanLabels.put("C1_k", "Nom.");
            germanLabels.put("C2_k", "Gen.");
            germanLabels.put("C3_k", "Dat.");
            germanLabels.put("C4_k", "Akk.");
            germanLabels.put("C5_k", "Abl.");

            // person and number short
            germanLabels.put("P1N1_k", "1. Pers. Sg.");
            germanLabels.put("P2N1_k", "2. Pers. Sg.");
            germanLabels.put("P3N1_k", "3. Pers. Sg.");
            germanLabels.put("P1N2_k", "1. Pers. Pl.");
            germanLabels.put("P2N2_k", "2. Pers. Pl.");
            germanLabels.put("P3N2_k", "3. Pers. Pl.");

            // mode voice combinations
            germanLabels.put("M1F1", "Indikativ Aktiv");
            germanLabels.put("M2F1", "Konjunktiv Aktiv");
            germanLabels.put("M1F2", "Indikativ Passiv");
            germanLabels.put("M2F2", "Konjunktiv Passiv");


            // conjugations
            germanLabels.put("KA", "a-Konj.");
            germanLabels.put("KE", "e-Konj.");
            germanLabels.put("KK", "kons. Konj.");
            germanLabels.put("KI", "i-Konj.");
            germanLabels.put("KM", "Mischkonj.");
            germanLabels.put("KU", "unregelm. Konj.");

            // declensions
            germanLabels.put("DI", "i-Dekl.");
            germanLabels.put("DE", "e-Dekl.");
            germanLabels.put("DA", "a-Dekl.");
            germanLabels.put("DO", "o-Dekl.");
            germanLabels.put("DK", "kons. Dekl.");
            germanLabels.put("DM", "Mischdekl.");
            germanLabels.put("DU", "u-Dekl.");
            germanLabels.put("D3", "o/a-Dekl.");
            germanLabels.put("DX", "nicht dekl.");

            germanLabels.put("PP", "Partizip Perfekt Pass.");

            // irregular verbs
            germanLabels.put("Kire", "ire (unregelm. Verb)");
            germanLabels.put("Kposse", "posse (unregelm. Verb)");
            germanLabels.put("Kesse", "esse (unregelm. Verb)");
            germanLabels.put("Kferre", "ferre (unregelm. Verb)");
            germanLabels.put("Knolle", "nolle (unregelm. Verb)");
            germanLabels.put("Kvelle", "velle (unregelm. Verb)");
            // Kposse is put a second time. A HashMap keeps one entry per key, so this put replaces
            // the earlier one with the same text.
            germanLabels.put("Kposse", "posse (unregelm. Verb)");

            // sub labels
            germanLabels.put("DIF", "i-Dekl. [Subst. F]");
            germanLabels.put("DIN", "i-Dekl. [Subst. N]");
            germanLabels.put("DI2endig", "i-Dekl, 2-endig [M]");
            germanLabels.put("DI1endig", "i-Dekl, 1-endig");
            germanLabels.put("DK2endig", "kons. Dekl, 2-endig");
            germanLabels.put("DK1endig", "kons. Dekl, 1-endig");

            // XX is the shared "not known" code that several list methods append.
            germanLabels.put("XX", "nicht bekannt");
        }



        // This map is filled independently of germanLabels. A code must be added to both maps to
        // be labelled in both languages; otherwise getLabel returns an empty string in the
        // language that lacks it.
        if (englishLabels.size() == 0) {
            englishLabels.put("W0", "Noun");
            englishLabels.put("W1", "Verb");
            englishLabels.put("W2", "Adjective");
            englishLabels.put("W3", "Adverb");
            englishLabels.put("W4", "Pronoun");
            englishLabels.put("W5", "Conjunction");
            englishLabels.put("W6", "Subjunction");
            englishLabels.put("W7", "Preposition");
            englishLabels.put("W8", "Phrase");
            englishLabels.put("W9", "Unkown");
            englishLabels.put("W10", "Number");
            englishLabels.put("I2", "Infinitive perfect");
            englishLabels.put("I1", "Infinitive present");


            // word classes short
            englishLabels.put("W0_k", "Noun");
            englishLabels.put("W1_k", "Verb");
            englishLabels.put("W2_k", "Adj.");
            englishLabels.put("W3_k", "Adv.");
            englishLabels.put("W4_k", "Pron.");
            englishLabels.put("W5_k", "Conj.");
            englishLabels.put("W6_k", "Subj.");
            englishLabels.put("W7_k", "Prep.");
            englishLabels.put("W8_k", "Phr");
            englishLabels.put("W9_k", "N.N.");
            englishLabels.put("W10_k", "Num.");


            englishLabels.put("GE", "Gerund");

            englishLabels.put("E1", "1-ending Nom. Sg.");
            englishLabels.put("E2", "2-ending Nom. Sg.");
            englishLabels.put("E3", "3-ending Nom. Sg.");

            // genders
            englishLabels.put("G1", "Masculine");
            englishLabels.put("G2", "Feminine");
            englishLabels.put("G3", "Neuter");
            englishLabels.put("G4", "M+F");

            // short
            englishLabels.put("G1_k", "m");
            englishLabels.put("G2_k", "f");
            englishLabels.put("G3_k", "n");
            englishLabels.put("G4_k", "m+f");
            // These combined gender-form codes have no _k entries, so describeCodeShort falls back
            // to this long text.
            englishLabels.put("=MFN", "In this case: n=f=m");
            englishLabels.put("=MF", "In this case: m=f");
            englishLabels.put("=MN", "In this case: m=n");

            // gender masks for gender forms
            englishLabels.put("=N", "neuter form");
            englishLabels.put("=F", "feminine form");
            englishLabels.put("=M", "masculine form");

            // numeric with ordinal ending
            englishLabels.put("P1", "1st Pers.");
            englishLabels.put("P2", "2nd Pers.");
            englishLabels.put("P3", "3rd Pers.");
            englishLabels.put("P1N1_k", "1st Pers. Sg.");
            englishLabels.put("P2N1_k", "2nd Pers. Sg.");
            englishLabels.put("P3N1_k", "3rd Pers. Sg.");
            englishLabels.put("P1N2_k", "1st Pers. Pl.");
            englishLabels.put("P2N2_k", "2nd Pers. Pl.");
            englishLabels.put("P3N2_k", "3rd Pers. Pl.");


            englishLabels.put("N1", "Singular");
            englishLabels.put("N2", "Plural");

            // short labels
            englishLabels.put("N1_k", "Sg.");
            englishLabels.put("N2_k", "Pl.");
            englishLabels.put("F1", "Active");
            englishLabels.put("F2", "Passive");

            // short labels
            englishLabels.put("F1_k", "Act.");
            englishLabels.put("F2_k", "Pass.");


            // modes
            englishLabels.put("M1", "Indicative");
            englishLabels.put("M2", "Subjunctive");

            // moods short
            englishLabels.put("M1_k", "Ind.");
            englishLabels.put("M2_k", "Subj.");

            // tenses
            englishLabels.put("T1", "Present");
            englishLabels.put("T2", "Imperfect");
            englishLabels.put("T3", "Perfect");
            englishLabels.put("T4", "Pluperfect");
            englishLabels.put("T5", "Future pres.");
            englishLabels.put("T6", "Future perf.");

            englishLabels.put("T7", "Vocative");
            englishLabels.put("T8", "Imperative I");
            englishLabels.put("T9", "Imperative II");

            // short tenses
            englishLabels.put("T1_k", "Pres.");
            englishLabels.put("T2_k", "Imp.");
            englishLabels.put("T3_k", "Perf.");
            englishLabels.put("T4_k", "Pluperf.");
            englishLabels.put("T5_k", "Fut.pres.");
            englishLabels.put("T6_k", "Fut.pref.");


            englishLabels.put("T7_k", "Voc.");
            englishLabels.put("T8_k", "Imp.I");
            englishLabels.put("T9_k", "Imp.II");


            // cases
            englishLabels.put("C1", "Nominative");
            englishLabels.put("C2", "Genitive");
            englishLabels.put("C3", "Dative");
            englishLabels.put("C4", "Accusative");
            englishLabels.put("C5", "Ablative");

            // short labels
            englishLabels.put("C1_k", "Nom.");
            englishLabels.put("C2_k", "Gen.");
            englishLabels.put("C3_k", "Dat.");
            englishLabels.put("C4_k", "Acc.");
            englishLabels.put("C5_k", "Abl.");


            // mode voice combinations
            // activ named F1
            englishLabels.put("M1F1", "Indicative Active");
            englishLabels.put("M2F1", "Subjunctive Active");
            englishLabels.put("M1F2", "Indicative Passive");
            englishLabels.put("M2F2", "Subjunctive Passive");


            // conjugations
            englishLabels.put("KA", "1st conj. (a-conj.)");
            englishLabels.put("KE", "2nd conj. (e-conj.)");
            englishLabels.put("KK", "3rd conj.");
            englishLabels.put("KI", "4th conj. (i-conj.)");

            // mixed conjugation
            // called irregular
            englishLabels.put("KM", "mixed conj.");
            englishLabels.put("KU", "irregular v.");
            englishLabels.put("Kire", "ire (irregular v.)");
            englishLabels.put("Kposse", "posse (irregular v.)");
            englishLabels.put("Kesse", "esse (irregular v.)");
            englishLabels.put("Kferre", "ferre (irregular v.)");
            englishLabels.put("Knolle", "nolle (irregular v.)");
            englishLabels.put("Kvelle", "velle (irregular v.)");
            // This second Kposse put replaces the value set a few lines above, so this text is the
            // one getLabel returns.
            englishLabels.put("Kposse", "posse( irregular v.)");

            // sub labels
            englishLabels.put("DIF", "3rd decl.(i-stem, Noun F.)");
            englishLabels.put("DIN", "3rd decl.(i-stem, Noun N.)");
            englishLabels.put("DI2endig", "3rd decl.(i-stem, 2-ending)");
            englishLabels.put("DI1endig", "3rd decl.(i-stem, 1-ending)");
            englishLabels.put("DK2endig", "3rd decl.(2-ending)");
            englishLabels.put("DK1endig", "3rd decl.(1-ending)");

            // declensions
            englishLabels.put("DI", "3rd decl.(i-stem)");
            englishLabels.put("DE", "5th decl.");
            englishLabels.put("DA", "1st decl.");
            englishLabels.put("DO", "2nd decl.");
            englishLabels.put("DK", "3rd decl.");
            englishLabels.put("DM", "mixed decl.");
            englishLabels.put("DU", "4th decl.");
            englishLabels.put("D3", "1st/2nd decl.");
            englishLabels.put("DX", "undeclinable");

            englishLabels.put("PP", "Particip Perfect Pass.");
            englishLabels.put("XX", "not known");
        }
    }
	
	/**
	 * initialize labels
	 */
	private static void initShortLabels() {
		
		// The values mirror the keys of germanToCode one to one, so getShortLabel and toCode are
		// inverses for these codes: "W10" maps to "Zahlw." and back. Changing a value here without
		// changing the reverse map breaks that round trip.
		if (shortGermanLabels.isEmpty()) {
			shortGermanLabels.put("DA", "a-Dekl.");
			shortGermanLabels.put("DO", "o-Dekl.");
			shortGermanLabels.put("DK", "kons. Dekl.");
			shortGermanLabels.put("DE", "e-Dekl.");
			shortGermanLabels.put("DI", "i-Dekl.");
			shortGermanLabels.put("DU", "u-Dekl.");
			shortGermanLabels.put("DM", "Mischdekl.");
			shortGermanLabels.put("XX", "nicht bekannt");
			shortGermanLabels.put("D3", "o/a-Dekl.");
			
			shortGermanLabels.put("KA", "a-Konj.");
			shortGermanLabels.put("KE", "e-Konj.");
			shortGermanLabels.put("KI", "i-Konj.");
			shortGermanLabels.put("KK", "kons. Konj.");
			shortGermanLabels.put("KM", "Mischkonj.");
			shortGermanLabels.put("KU", "unregelm. Konj.");
			
			shortGermanLabels.put("W0", "Subst.");
			shortGermanLabels.put("W1", "Verb");
			shortGermanLabels.put("W2", "Adj.");
			shortGermanLabels.put("W3", "Adv.");
			shortGermanLabels.put("W7", "Präp.");
			shortGermanLabels.put("W5", "Konj.");
			shortGermanLabels.put("W4", "Pron.");
			shortGermanLabels.put("W10", "Zahlw.");
			shortGermanLabels.put("W9", "n.zugeord.");
			shortGermanLabels.put("W8", "Phrase");
			
			shortGermanLabels.put("G1", "maskulin");
			shortGermanLabels.put("G2", "feminin");
			shortGermanLabels.put("G3", "neutrum");
		}
	}
	
	/**
	 * initializes the reverse mapping from german labels to codes
	 */
	private static void initReverseLabels() {
		// The map holds one entry for each value in shortGermanLabels, keyed by that value. Labels
		// not listed here pass through toCode unchanged.
		if (germanToCode.isEmpty()) {
			// SUBSTANTIV
			germanToCode.put("a-Dekl.", "DA");
			germanToCode.put("o-Dekl.", "DO");
			germanToCode.put("kons. Dekl.", "DK");
			germanToCode.put("e-Dekl.", "DE");
			germanToCode.put("i-Dekl.", "DI");
			germanToCode.put("u-Dekl.", "DU");
			germanToCode.put("Mischdekl.", "DM");
			germanToCode.put("nicht bekannt", "XX");
			germanToCode.put("o/a-Dekl.", "D3");
			
			// VERB
			germanToCode.put("a-Konj.", "KA");
			germanToCode.put("e-Konj.", "KE");
			germanToCode.put("i-Konj.", "KI");
			germanToCode.put("kons. Konj.", "KK");
			germanToCode.put("Mischkonj.", "KM");
			germanToCode.put("unregelm. Konj.", "KU");
			
			// WORDCLASS
			germanToCode.put("Subst.", "W0");
			// "Verb" is also the long and the short German label for W1 in germanLabels, so toCode
			// maps that text to W1 whether it came from getLabel or getShortLabel.
			germanToCode.put("Verb", "W1");
			germanToCode.put("Adj.", "W2");
			germanToCode.put("Adv.", "W3");
			
			germanToCode.put("Präp.", "W7");
			germanToCode.put("Konj.", "W5");
			germanToCode.put("Pron.", "W4");
			germanToCode.put("Zahlw.", "W10");
			germanToCode.put("Phrase", "W8");
			germanToCode.put("n.zugeord.", "W9");
			
			// GENDER
			germanToCode.put("maskulin", "G1");
			germanToCode.put("feminin", "G2");
			germanToCode.put("neutrum", "G3");
		}
	}
}
