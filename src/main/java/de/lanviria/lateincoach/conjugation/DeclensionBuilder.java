/*
 * Builds full Latin adjective paradigms (five cases, singular and plural, masculine, feminine and
 * neuter) from a vocable's nominative, hint and remark, and uses them to tag the vocable's
 * requested grammar form. applyFormTags is the entry point: it calls getDeclension, which picks
 * one of three builders by declension kind. It then copies the masculine spelling of the requested
 * case into the grammar form's lemma and appends a code naming the genders that share that
 * spelling. The builders only read the vocable, while applyFormTags changes its grammarForm in
 * place. Each builder takes the ending class from marker text in the remark and forms a stem by
 * cutting characters off the nominative or a hint part.
 */
package de.lanviria.lateincoach.conjugation;

import de.lanviria.lateincoach.model.AdjectiveDeclension;
import de.lanviria.lateincoach.model.GrammarForm;
import de.lanviria.lateincoach.model.Vokabel;

/**
 * Holds no fields and every method is static, so calls share no state and need no set-up order.
 */
public class DeclensionBuilder {
	
	/**
	 * Returns null unless wordType equals "W2" and declension is one of the three kinds; applyFormTags
	 * then leaves the vocable unchanged.
	 */
	public static AdjectiveDeclension getDeclension(Vokabel data) {
		AdjectiveDeclension ret = null;
		// wordType and declension are used as equals receivers, so a null in either throws
		// NullPointerException; when called from applyFormTags that exception is caught and the
		// vocable comes back unchanged.
		if (data.wordType.equals("W2")) {
			if (data.declension.equals(AdjectiveDeclension.SECOND_DECLENSION)) {
				ret = buildSecondDeclensionForms(data);
			} else if (data.declension.equals(AdjectiveDeclension.I_STEM)) {
				ret = buildIStemForms(data);
			} else if (data.declension.equals(AdjectiveDeclension.CONSONANT_STEM)) {
				ret = buildConsonantStemForms(data);
			}
		}
		return ret;
	}

	/**
	 * Returns the same object it was given, never a new one; only its grammarForm is altered,
	 * through setLemma and addCodePart.
	 */
	public static Vokabel applyFormTags(Vokabel v) {
		// The try spans the whole body, so any exception stops the tagging and v is returned with
		// whatever lemma or code part had already been set.
		try {
		AdjectiveDeclension decl = getDeclension(v);
		GrammarForm form = v.grammarForm;
		if (form == null || decl == null) {
			return v;
		}
		
		// Each branch takes the masculine form of one case and number as lemma, then compares it
		// with the feminine and neuter forms. Example: an i-stem two-ending "fortis" with hint ",
		// forte" has "fortium" in all three genitive plurals, giving "=MFN", and "fortes, fortes,
		// fortia" in the nominative plural, giving "=MF".
		if (form.getPersonForm().equals("genitiv_pl")) {
			v.grammarForm.setLemma(decl.genPlMasc);
			if (decl.genPlMasc.equals(decl.genPlFem) && decl.genPlMasc.equals(decl.genPlNeut)) {
				v.grammarForm.addCodePart("=MFN");
			} else if (decl.genPlMasc.equals(decl.genPlFem)) {
				v.grammarForm.addCodePart("=MF");
			} else if (decl.genPlMasc.equals(decl.genPlNeut)) {
				// For second declension "bonus" the accusative singular is "bonum, bonam, bonum",
				// so this branch adds "=MN".
				v.grammarForm.addCodePart("=MN");
			} else {
				// Also reached when feminine and neuter match each other but not the masculine,
				// because only the masculine is compared against the other two.
				v.grammarForm.addCodePart("=M");
			}
		} else if (form.getPersonForm().equals("genitiv_sg")) {
			// For a plural-only word the singular fields are null, so setLemma receives null and
			// the following equals throws; the catch returns v with that null form.
			v.grammarForm.setLemma(decl.genSgMasc);
			if (decl.genSgMasc.equals(decl.genSgFem) && decl.genSgMasc.equals(decl.genSgNeut)) {
				v.grammarForm.addCodePart("=MFN");
			} else if (decl.genSgMasc.equals(decl.genSgFem)) {
				v.grammarForm.addCodePart("=MF");
			} else if (decl.genSgMasc.equals(decl.genSgNeut)) {
				v.grammarForm.addCodePart("=MN");
			} else {
				v.grammarForm.addCodePart("=M");
			}
		} else if (form.getPersonForm().equals("dativ_sg")) {
			v.grammarForm.setLemma(decl.datSgMasc);
			if (decl.datSgMasc.equals(decl.datSgFem) && decl.datSgMasc.equals(decl.datSgNeut)) {
				v.grammarForm.addCodePart("=MFN");
			} else if (decl.datSgMasc.equals(decl.datSgFem)) {
				v.grammarForm.addCodePart("=MF");
			} else if (decl.datSgMasc.equals(decl.datSgNeut)) {
				v.grammarForm.addCodePart("=MN");
			} else {
				v.grammarForm.addCodePart("=M");
			}
		} else if (form.getPersonForm().equals("akkusativ_sg")) {
			// In the consonant- and i-stem two-ending paradigms, masculine and feminine end in
			// "em" while the neuter is the hint form, so this case usually gives "=MF".
			v.grammarForm.setLemma(decl.accSgMasc);
			if (decl.accSgMasc.equals(decl.accSgFem) && decl.accSgMasc.equals(decl.accSgNeut)) {
				v.grammarForm.addCodePart("=MFN");
			} else if (decl.accSgMasc.equals(decl.accSgFem)) {
				v.grammarForm.addCodePart("=MF");
			} else if (decl.accSgMasc.equals(decl.accSgNeut)) {
				v.grammarForm.addCodePart("=MN");
			} else {
				v.grammarForm.addCodePart("=M");
			}
		} else if (form.getPersonForm().equals("ablativ_sg")) {
			v.grammarForm.setLemma(decl.ablSgMasc);
			if (decl.ablSgMasc.equals(decl.ablSgFem) && decl.ablSgMasc.equals(decl.ablSgNeut)) {
				v.grammarForm.addCodePart("=MFN");
			} else if (decl.ablSgMasc.equals(decl.ablSgFem)) {
				v.grammarForm.addCodePart("=MF");
			} else if (decl.ablSgMasc.equals(decl.ablSgNeut)) {
				v.grammarForm.addCodePart("=MN");
			} else {
				v.grammarForm.addCodePart("=M");
			}
		} else if (form.getPersonForm().equals("nominativ_pl")) {
			v.grammarForm.setLemma(decl.nomPlMasc);
			if (decl.nomPlMasc.equals(decl.nomPlFem) && decl.nomPlMasc.equals(decl.nomPlNeut)) {
				v.grammarForm.addCodePart("=MFN");
			} else if (decl.nomPlMasc.equals(decl.nomPlFem)) {
				v.grammarForm.addCodePart("=MF");
			} else if (decl.nomPlMasc.equals(decl.nomPlNeut)) {
				v.grammarForm.addCodePart("=MN");
			} else {
				v.grammarForm.addCodePart("=M");
			}
		} else if (form.getPersonForm().equals("genitiv_pl")) {
			v.grammarForm.setLemma(decl.genPlMasc);
			if (decl.genPlMasc.equals(decl.genPlFem) && decl.genPlMasc.equals(decl.genPlNeut)) {
				v.grammarForm.addCodePart("=MFN");
			} else if (decl.genPlMasc.equals(decl.genPlFem)) {
				v.grammarForm.addCodePart("=MF");
			} else if (decl.genPlMasc.equals(decl.genPlNeut)) {
				v.grammarForm.addCodePart("=MN");
			} else {
				v.grammarForm.addCodePart("=M");
			}
		} else if (form.getPersonForm().equals("dativ_pl")) {
			v.grammarForm.setLemma(decl.datPlMasc);
			if (decl.datPlMasc.equals(decl.datPlFem) && decl.datPlMasc.equals(decl.datPlNeut)) {
				v.grammarForm.addCodePart("=MFN");
			} else if (decl.datPlMasc.equals(decl.datPlFem)) {
				v.grammarForm.addCodePart("=MF");
			} else if (decl.datPlMasc.equals(decl.datPlNeut)) {
				v.grammarForm.addCodePart("=MN");
			} else {
				v.grammarForm.addCodePart("=M");
			}
		} else if (form.getPersonForm().equals("akkusativ_pl")) {
			v.grammarForm.setLemma(decl.accPlMasc);
			if (decl.accPlMasc.equals(decl.accPlFem) && decl.accPlMasc.equals(decl.accPlNeut)) {
				v.grammarForm.addCodePart("=MFN");
			} else if (decl.accPlMasc.equals(decl.accPlFem)) {
				v.grammarForm.addCodePart("=MF");
			} else if (decl.accPlMasc.equals(decl.accPlNeut)) {
				v.grammarForm.addCodePart("=MN");
			} else {
				v.grammarForm.addCodePart("=M");
			}
		} else if (form.getPersonForm().equals("ablativ_pl")) {
			v.grammarForm.setLemma(decl.ablPlMasc);
			if (decl.ablPlMasc.equals(decl.ablPlFem) && decl.ablPlMasc.equals(decl.ablPlNeut)) {
				v.grammarForm.addCodePart("=MFN");
			} else if (decl.ablPlMasc.equals(decl.ablPlFem)) {
				v.grammarForm.addCodePart("=MF");
			} else if (decl.ablPlMasc.equals(decl.ablPlNeut)) {
				v.grammarForm.addCodePart("=MN");
			} else {
				v.grammarForm.addCodePart("=M");
			}
		}
		} catch (Throwable e) {}
		return v;
	}

	/**
	 * Yields a paradigm only for the one- and two-ending classes; a null remark or a remark with
	 * no ending marker also gives null.
	 */
	private static AdjectiveDeclension buildConsonantStemForms(Vokabel v) {
		if (v.remark == null)
			return null;
		
		String ending = null;
		// Markers are found as substrings and tested in the order two, three, one, so a remark
		// holding several markers takes the first that matches in that order.
		if (v.remark.indexOf("2-endig") > -1) {
			ending = "E2";
		} else if (v.remark.indexOf("3-endig") > -1) {
			ending = "E3";
		} else if (v.remark.indexOf("1-endig") > -1) {
			ending = "E1";
		}
		
		// Metadata is set before the ending check, but that object is thrown away when the check
		// below returns null.
		AdjectiveDeclension ret = new AdjectiveDeclension();
		ret.endingClass = ending;
		ret.reference = v.german;
		ret.declensionKind = v.declension;
		if (ending == null || ending.equals("E3")) {
			// three-ending adjectives are not built here
			return null;
		}
			
		// Here the stem is the whole trimmed nominative, not a shortened one: nominative "pauper"
		// gives "pauperis", "pauperem", "pauperum", and the neuter plural "paupera".
		if (ending.equals("E2")) {
			// hint is not checked for null in this method, so a null hint throws
			// NullPointerException here. replaceAll treats "," as a regular expression matching a
			// literal comma and removes every one, so ", pauper" becomes "pauper" after trimming.
			String neut = v.hint;
			if (neut.indexOf(",") > -1) {
				neut = neut.replaceAll(",", "");
			}
			neut = neut.trim();
			String nom = v.nominative.trim();
			String stem = nom;
			// The nominative singular forms keep v.nominative untrimmed, while the stem uses the
			// trimmed copy.
			ret.nomSgMasc = v.nominative;
			ret.genSgMasc = stem + "is";
			ret.datSgMasc = stem + "i";
			ret.accSgMasc = stem + "em";
			ret.ablSgMasc = stem + "e";
			ret.nomPlMasc = stem + "es";
			ret.genPlMasc = stem + "um";
			ret.datPlMasc = stem + "ibus";
			ret.accPlMasc = stem + "es";
			ret.ablPlMasc = stem + "ibus";
			ret.nomSgFem = v.nominative;

			ret.genSgFem = stem + "is";
			ret.datSgFem = stem + "i";
			ret.accSgFem = stem + "em";
			ret.ablSgFem = stem + "e";
			ret.nomPlFem = stem + "es";
			ret.genPlFem = stem + "um";
			ret.datPlFem = stem + "ibus";
			ret.accPlFem = stem + "es";
			ret.ablPlFem = stem + "ibus";

			ret.nomSgNeut = neut;
			ret.genSgNeut = stem + "is";
			ret.datSgNeut = stem + "i";
			ret.accSgNeut = neut;
			ret.ablSgNeut = stem + "e";
			ret.nomPlNeut = stem + "a";
			ret.genPlNeut = stem + "um";
			ret.datPlNeut = stem + "ibus";
			ret.accPlNeut = stem + "a";
			ret.ablPlNeut = stem + "ibus";
			return ret;
		} else if (ending.equals("E1")) {
			// The hint must contain "(Gen"; the trimmed text before it is taken as the genitive
			// singular, e.g. "felicis (Gen.)" gives "felicis" and stem "felic". Without "(Gen",
			// indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
			String gen = v.hint.substring(0, v.hint.indexOf("(Gen")).trim();
			String stem = gen.substring(0, gen.length() - 2);

			ret.nomSgMasc = v.nominative;
			// Only the masculine genitive singular is the hint text itself; feminine and neuter
			// are rebuilt as stem plus "is", so all three agree only when the given genitive ends
			// in "is".
			ret.genSgMasc = gen;
			ret.datSgMasc = stem + "i";
			ret.accSgMasc = stem + "em";
			ret.ablSgMasc = stem + "e";
			ret.nomPlMasc = stem + "es";
			ret.genPlMasc = stem + "um";
			ret.datPlMasc = stem + "ibus";
			ret.accPlMasc = stem + "es";
			ret.ablPlMasc = stem + "ibus";
			ret.nomSgFem = v.nominative;

			ret.genSgFem = stem + "is";
			ret.datSgFem = stem + "i";
			ret.accSgFem = stem + "em";
			ret.ablSgFem = stem + "e";
			ret.nomPlFem = stem + "es";
			ret.genPlFem = stem + "um";
			ret.datPlFem = stem + "ibus";
			ret.accPlFem = stem + "es";
			ret.ablPlFem = stem + "ibus";

			ret.nomSgNeut = v.nominative;
			ret.genSgNeut = stem + "is";
			ret.datSgNeut = stem + "i";
			ret.accSgNeut = v.nominative;
			ret.ablSgNeut = stem + "e";
			ret.nomPlNeut = stem + "a";
			ret.genPlNeut = stem + "um";
			ret.datPlNeut = stem + "ibus";
			ret.accPlNeut = stem + "a";
			ret.ablPlNeut = stem + "ibus";
			return ret;
		}
		return null;
	}


	/**
	 * Differs from the consonant-stem paradigm in the endings: ablative singular "i" instead of
	 * "e", genitive plural "ium" instead of "um" and neuter plural "ia" instead of "a". Null hint
	 * or remark, a missing ending marker, or a marker-free remark all give null.
	 */
	private static AdjectiveDeclension buildIStemForms(Vokabel v) {
		if (v.hint == null || v.remark == null)
			return null;
		// When the remark contains "Pluralwort", all singular fields stay null and only plural
		// forms are filled.
		int isPluralWord = 0;
		if (v.remark != null && v.remark.indexOf("Pluralwort") > -1) {
			isPluralWord = 1;
		}		
		
		if (v.remark == null)
			return null;
		
		String ending = null;
		if (v.remark.indexOf("2-endig") > -1) {
			ending = "E2";
		} else if (v.remark.indexOf("3-endig") > -1) {
			ending = "E3";
		} else if (v.remark.indexOf("1-endig") > -1) {
			ending = "E1";
		}
		
		AdjectiveDeclension ret = new AdjectiveDeclension();
		ret.endingClass = ending;
		ret.reference = v.german;
		ret.declensionKind = v.declension;
		
		String stem;
		if (v.hint == null || ending == null) {
			return null;
		}
		// The three-ending class reads the feminine and neuter nominatives from the hint: for
		// nominative "acer" and hint "acris, acre", the part before the first comma is "acris",
		// giving stem "acr", and the part after it is "acre". The genitive plural becomes "acrium"
		// and the neuter plural "acria". A hint without a comma makes substring throw
		// StringIndexOutOfBoundsException.
		if (ending.equals("E3")) {
			String nom = v.hint.substring(0, v.hint.indexOf(","));
			String neut = v.hint.substring(v.hint.indexOf(",")+1, v.hint.length()).trim();
			nom = nom.trim();
			stem = nom.substring(0, nom.length() - 2);
			if (isPluralWord == 0) {
				ret.nomSgMasc = v.nominative;
				ret.genSgMasc = stem + "is";
				ret.datSgMasc = stem + "i";
				ret.accSgMasc = stem + "em";
				ret.ablSgMasc = stem + "i";
			}
			ret.nomPlMasc = stem + "es";
			ret.genPlMasc = stem + "ium";
			ret.datPlMasc = stem + "ibus";
			ret.accPlMasc = stem + "es";
			ret.ablPlMasc = stem + "ibus";
			if (isPluralWord == 0) {
				// The feminine nominative singular comes from the hint, while the masculine keeps
				// v.nominative.
				ret.nomSgFem = nom;
				ret.genSgFem = stem + "is";
				ret.datSgFem = stem + "i";
				ret.accSgFem = stem + "em";
				ret.ablSgFem = stem + "i";
			}
			ret.nomPlFem = stem + "es";
			ret.genPlFem = stem + "ium";
			ret.datPlFem = stem + "ibus";
			ret.accPlFem = stem + "es";
			ret.ablPlFem = stem + "ibus";
			if (isPluralWord == 0) {
				ret.nomSgNeut = neut;
				ret.genSgNeut = stem + "is";
				ret.datSgNeut = stem + "i";
				ret.accSgNeut = neut;
				ret.ablSgNeut = stem + "i";
			}
			ret.nomPlNeut = stem + "ia";
			ret.genPlNeut = stem + "ium";
			ret.datPlNeut = stem + "ibus";
			ret.accPlNeut = stem + "ia";
			ret.ablPlNeut = stem + "ibus";
			return ret;
		} else if (ending.equals("E2")) {
			String neut = v.hint;
			if (neut.indexOf(",") > -1) {
				neut = neut.replaceAll(",", "");
			}
			neut = neut.trim();
			String nom = v.nominative.trim();
			stem = nom.substring(0, nom.length() - 2);
			if (isPluralWord == 0) {
				ret.nomSgMasc = v.nominative;
				ret.genSgMasc = stem + "is";
				ret.datSgMasc = stem + "i";
				ret.accSgMasc = stem + "em";
				ret.ablSgMasc = stem + "i";
			}
			ret.nomPlMasc = stem + "es";
			ret.genPlMasc = stem + "ium";
			ret.datPlMasc = stem + "ibus";
			ret.accPlMasc = stem + "es";
			ret.ablPlMasc = stem + "ibus";
			if (isPluralWord == 0) {
				ret.nomSgFem = v.nominative;
				ret.genSgFem = stem + "is";
				ret.datSgFem = stem + "i";
				ret.accSgFem = stem + "em";
				ret.ablSgFem = stem + "i";
			}
			ret.nomPlFem = stem + "es";
			ret.genPlFem = stem + "ium";
			ret.datPlFem = stem + "ibus";
			ret.accPlFem = stem + "es";
			ret.ablPlFem = stem + "ibus";
			if (isPluralWord == 0) {
				ret.nomSgNeut = neut;
				ret.genSgNeut = stem + "is";
				ret.datSgNeut = stem + "i";
				ret.accSgNeut = neut;
				ret.ablSgNeut = stem + "i";
			}
			ret.nomPlNeut = stem + "ia";
			ret.genPlNeut = stem + "ium";
			ret.datPlNeut = stem + "ibus";
			ret.accPlNeut = stem + "ia";
			ret.ablPlNeut = stem + "ibus";
			return ret;
		} else if (ending.equals("E1")) {
			// Same "(Gen" split as in buildConsonantStemForms; the genitive minus two characters is
			// the stem, and the nominative serves for all three genders.
			String gen = v.hint.substring(0, v.hint.indexOf("(Gen")).trim();
			// A genitive shorter than two characters makes substring throw
			// StringIndexOutOfBoundsException.
			stem = gen.substring(0, gen.length() - 2);

			if (isPluralWord == 0) {
				ret.nomSgMasc = v.nominative;
				ret.genSgMasc = gen;
				ret.datSgMasc = stem + "i";
				ret.accSgMasc = stem + "em";
				ret.ablSgMasc = stem + "i";
			}
			ret.nomPlMasc = stem + "es";
			ret.genPlMasc = stem + "ium";
			ret.datPlMasc = stem + "ibus";
			ret.accPlMasc = stem + "es";
			ret.ablPlMasc = stem + "ibus";
			if (isPluralWord == 0) {
				ret.nomSgFem = v.nominative;

				ret.genSgFem = stem + "is";
				ret.datSgFem = stem + "i";
				ret.accSgFem = stem + "em";
				ret.ablSgFem = stem + "i";
			}
			ret.nomPlFem = stem + "es";
			ret.genPlFem = stem + "ium";
			ret.datPlFem = stem + "ibus";
			ret.accPlFem = stem + "es";
			ret.ablPlFem = stem + "ibus";

			if (isPluralWord == 0) {
				ret.nomSgNeut = v.nominative;
				ret.genSgNeut = stem + "is";
				ret.datSgNeut = stem + "i";
				ret.accSgNeut = v.nominative;
				ret.ablSgNeut = stem + "i";
			}
			ret.nomPlNeut = stem + "ia";
			ret.genPlNeut = stem + "ium";
			ret.datPlNeut = stem + "ibus";
			ret.accPlNeut = stem + "ia";
			ret.ablPlNeut = stem + "ibus";
			return ret;
		}
		return null;
	}
	
	
	/**
	 * Builds second-declension forms for all three genders. declensionKind is always "D3" here,
	 * regardless of declension.
	 */
	private static AdjectiveDeclension buildSecondDeclensionForms(Vokabel v) {
		// Returns null when hint or remark is null, even when the nominative ends in "us" and the
		// hint would not be read.
		if (v.hint == null || v.remark == null)
			return null;
		int isPluralWord = 0;
		if (v.remark != null && v.remark.indexOf("Pluralwort") > -1) {
			isPluralWord = 1;
		}		
		
		String ending = null;
		AdjectiveDeclension ret = null;
		String neuter;
		String stem;
		
		ret = new AdjectiveDeclension();
		if (isPluralWord == 0) {
			// In the singular case, a nominative ending in "us" loses those two letters, e.g.
			// "amicus" gives "amic". Otherwise the stem comes from the last comma-separated hint
			// part, trimmed, minus two characters, e.g. "ager,agri" gives "agr" and "libera, liberum"
			// gives "liber".
			if (v.nominative.endsWith("us")) {
				stem = v.nominative.substring(0, v.nominative.length() - 2);
			} else {
				neuter = v.hint.substring(v.hint.lastIndexOf(",") + 1, v.hint.length()).trim();
				stem = neuter.substring(0, neuter.length() - 2);
			}
		} else {
			// For plural-only words the nominative loses one character when it ends in "i" or "a",
			// e.g. "pauci" gives "pauc" and the genitive plural "paucorum"; otherwise it loses
			// two.
			if (v.nominative.endsWith("i") || v.nominative.endsWith("a")) {
				stem = v.nominative.substring(0, v.nominative.length() - 1);
			} else {
				stem = v.nominative.substring(0, v.nominative.length() - 2);
			}
		}
		
		// Here the ending class is only stored. A remark without any marker still yields a full
		// paradigm with a null endingClass.
		if (v.remark != null) {
			if (v.remark.indexOf("2-endig") > -1) {
				ending = "E2";
			} else if (v.remark.indexOf("3-endig") > -1) {
				ending = "E3";
			} else if (v.remark.indexOf("1-endig") > -1) {
				ending = "E1";
			}
		}
		ret.endingClass = ending;
		ret.reference = v.german;
		ret.declensionKind = AdjectiveDeclension.SECOND_DECLENSION;
		
		// Feminine and neuter nominatives are built from the stem, not read from the hint: stem
		// "bon" gives "bona" and "bonum".
		if (isPluralWord == 0) {
			ret.nomSgMasc = v.nominative;
			ret.genSgMasc = stem + "i";
			ret.datSgMasc = stem + "o";
			ret.accSgMasc = stem + "um";
			ret.ablSgMasc = stem + "o";
		}
		ret.nomPlMasc = stem + "i";
		ret.genPlMasc = stem + "orum";
		ret.datPlMasc = stem + "is";
		ret.accPlMasc = stem + "os";
		ret.ablPlMasc = stem + "is";
		if (isPluralWord == 0) {
			ret.nomSgFem = stem + "a";
			ret.genSgFem = stem + "ae";
			ret.datSgFem = stem + "ae";
			ret.accSgFem = stem + "am";
			ret.ablSgFem = stem + "a";
		}
		ret.nomPlFem = stem + "ae";
		ret.genPlFem = stem + "arum";
		ret.datPlFem = stem + "is";
		ret.accPlFem = stem + "as";
		ret.ablPlFem = stem + "is";
		if (isPluralWord == 0) {
			ret.nomSgNeut = stem + "um";
			ret.genSgNeut = stem + "i";
			ret.datSgNeut = stem + "o";
			ret.accSgNeut = stem + "um";
			ret.ablSgNeut = stem + "o";
		}
		ret.nomPlNeut = stem + "a";
		ret.genPlNeut = stem + "orum";
		ret.datPlNeut = stem + "is";
		ret.accPlNeut = stem + "a";
		ret.ablPlNeut = stem + "is";
		return ret;
	}
}
