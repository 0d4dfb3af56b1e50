/*
 * Checks noun and adjective declension tables and the quiz forms built from them. Helpers build a
 * Vokabel row and join one number or gender of a table into a single string. A whole row is then
 * compared in one assertEquals, and a missing form shows up as "null". Nouns go through
 * FormGenerator.buildForms and applyToGrammarForm. Adjectives go through
 * DeclensionBuilder.getDeclension and applyFormTags.
 */
package de.lanviria.lateincoach.conjugation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import de.lanviria.lateincoach.model.AdjectiveDeclension;
import de.lanviria.lateincoach.model.GrammarForm;
import de.lanviria.lateincoach.model.NounDeclension;
import de.lanviria.lateincoach.model.Vokabel;

/**
 * Noun and adjective tables as VokabelStore.loadExercise builds them (FormGenerator.buildForms,
 * DeclensionBuilder.getDeclension) and the quiz forms of loadExercises (applyToGrammarForm,
 * applyFormTags).
 */
public class DeclensionTest {

	/** A noun row as VokabelStore.fillVokabels fills it from vocs.db. */
	static Vokabel noun(String nominative, String genitive, String code, String gender, String remark) {
		// Every noun built here gets word type W0; the remark is taken as given, so forms passes
		// null.
		Vokabel v = new Vokabel();
		v.nominative = nominative;
		v.genitive = genitive;
		v.declension = code;
		v.gender = gender;
		v.remark = remark;
		v.wordType = "W0";
		return v;
	}

	static String sg(NounDeclension d) {
		// The cases run nominative, genitive, dative, accusative, ablative, vocative; string
		// concatenation writes an unset case as "null".
		return d.nominativeSg + " " + d.genitiveSg + " " + d.dativeSg + " " + d.accusativeSg + " " + d.ablativeSg + " " + d.vocativeSg;
	}

	static String pl(NounDeclension d) {
		return d.nominativePl + " " + d.genitivePl + " " + d.dativePl + " " + d.accusativePl + " " + d.ablativePl + " " + d.vocativePl;
	}

	static NounDeclension forms(String nominative, String genitive, String code, String gender) {
		return FormGenerator.buildForms(noun(nominative, genitive, code, gender, null));
	}

	@Test
	public void nounsOfEachDeclension() {
		NounDeclension d = forms("rosa", "rosae", "DA", "f");
		assertEquals("rosa rosae rosae rosam rosa rosa", sg(d));
		assertEquals("rosae rosarum rosis rosas rosis rosae", pl(d));

		d = forms("dominus", "domini", "DO", "m");
		// The masculine o-stem has its own vocative domine, while the neuter templum repeats its
		// nominative in accusative and vocative and ends in -a in the plural.
		assertEquals("dominus domini domino dominum domino domine", sg(d));
		assertEquals("domini dominorum dominis dominos dominis domini", pl(d));
		assertEquals("DO", d.declensionCode);

		d = forms("templum", "templi", "DO", "n");
		assertEquals("templum templi templo templum templo templum", sg(d));
		assertEquals("templa templorum templis templa templis templa", pl(d));

		d = forms("ager", "agri", "DO", "m");
		// ager keeps its nominative as vocative, and the other cases follow the genitive stem
		// agr-.
		assertEquals("ager agri agro agrum agro ager", sg(d));

		d = forms("consul", "consulis", "DK", "m");
		// Consonant stem: accusative -em, ablative -e and genitive plural -um, whereas the i-stem
		// turris below has -im, -i and -ium.
		assertEquals("consul consulis consuli consulem consule consul", sg(d));
		assertEquals("consules consulum consulibus consules consulibus consules", pl(d));

		d = forms("nomen", "nominis", "DK", "n");
		assertEquals("nomina nominum nominibus nomina nominibus nomina", pl(d));

		d = forms("turris", "turris", "DI", "f");
		assertEquals("turris turris turri turrim turri turris", sg(d));
		assertEquals("turres turrium turribus turres turribus turres", pl(d));

		d = forms("mare", "maris", "DI", "n");
		// A neuter i-stem repeats mare in accusative and vocative and forms maria and marium in
		// the plural.
		assertEquals("mare maris mari mare mari mare", sg(d));
		assertEquals("maria marium maribus maria maribus maria", pl(d));

		d = forms("urbs", "urbis", "DM", "f");
		// DM urbs mixes both: its singular matches consul with urbem and urbe, but its genitive
		// plural is urbium, as for an i-stem.
		assertEquals("urbs urbis urbi urbem urbe urbs", sg(d));
		assertEquals("urbes urbium urbibus urbes urbibus urbes", pl(d));

		d = forms("manus", "manus", "DU", "f");
		// u-declension: dative and ablative plural take -ibus, and the neuter cornu has cornua in
		// the plural.
		assertEquals("manus manus manui manum manu manus", sg(d));
		assertEquals("manus manuum manibus manus manibus manus", pl(d));

		d = forms("cornu", "cornus", "DU", "n");
		assertEquals("cornua cornuum cornibus cornua cornibus cornua", pl(d));

		d = forms("res", "rei", "DE", "f");
		assertEquals("res rei rei rem re res", sg(d));
		assertEquals("res rerum rebus res rebus res", pl(d));
	}

	@Test
	public void domusMixesFourthAndSecond() {
		NounDeclension d = forms("domus", "domus", "DU", "f");
		// domus takes the ablative domo, the genitive plural domorum and the accusative plural
		// domos from the o-declension; all other forms follow the u-declension.
		assertEquals("domus domus domui domum domo domus", sg(d));
		assertEquals("domus domorum domibus domos domibus domus", pl(d));
	}

	@Test
	public void pluraliaTantumHaveNoSingular() {
		// The remark Pluralwort leaves every singular field null, while the given arma and armorum
		// still head a full plural.
		NounDeclension d = FormGenerator.buildForms(noun("arma", "armorum", "DO", "n", "Pluralwort"));
		assertEquals("null null null null null null", sg(d));
		assertEquals("arma armorum armis arma armis arma", pl(d));

		d = FormGenerator.buildForms(noun("divitiae", "divitiarum", "DA", "f", "Pluralwort"));
		assertEquals("divitiae divitiarum divitiis divitias divitiis divitiae", pl(d));

		// the quiz asks no singular of them
		Vokabel v = noun("arma", "armorum", "DO", "n", "Pluralwort");
		v.grammarForm = asked("C2-N1", "genitiv_sg");
		// Asking for the genitive singular of a plural-only noun yields no quiz form at all.
		assertNull(FormGenerator.applyToGrammarForm(v).grammarForm);
	}

	static GrammarForm asked(String code, String caseForm) {
		GrammarForm g = new GrammarForm();
		// A code part and a case name such as genitiv_sg describe the form the quiz asks for.
		g.addCodePart(code);
		g.setPersonForm(caseForm);
		return g;
	}

	@Test
	public void nounQuizFormCarriesGender() {
		Vokabel v = noun("templum", "templi", "DO", "n", null);
		v.grammarForm = asked("C4-N2", "akkusativ_pl");
		GrammarForm g = FormGenerator.applyToGrammarForm(v).grammarForm;
		assertEquals("templa", g.getLemma());
		// The gender is appended to the asked code, so neuter templum adds G3, and the lemma is
		// the asked form templa.
		assertEquals("C4-N2-G3", g.getCode());
	}

	/** An adjective row as VokabelStore.fillVokabels fills it from vocs.db. */
	static AdjectiveDeclension adjective(String nominative, String hint, String code, String remark) {
		Vokabel v = new Vokabel();
		v.nominative = nominative;
		v.hint = hint;
		v.declension = code;
		v.remark = remark;
		v.german = "x";
		v.wordType = "W2";
		// Word type W2 and a German meaning are set; remark carries the ending-class text, such as
		// 3-endig.
		return DeclensionBuilder.getDeclension(v);
	}

	static String masc(AdjectiveDeclension d) {
		// Singular and plural are split by " | " and hold five cases each, since the adjective
		// table has no vocative.
		return d.nomSgMasc + " " + d.genSgMasc + " " + d.datSgMasc + " " + d.accSgMasc + " " + d.ablSgMasc + " | "
				+ d.nomPlMasc + " " + d.genPlMasc + " " + d.datPlMasc + " " + d.accPlMasc + " " + d.ablPlMasc;
	}

	static String fem(AdjectiveDeclension d) {
		return d.nomSgFem + " " + d.genSgFem + " " + d.datSgFem + " " + d.accSgFem + " " + d.ablSgFem + " | "
				+ d.nomPlFem + " " + d.genPlFem + " " + d.datPlFem + " " + d.accPlFem + " " + d.ablPlFem;
	}

	static String neut(AdjectiveDeclension d) {
		return d.nomSgNeut + " " + d.genSgNeut + " " + d.datSgNeut + " " + d.accSgNeut + " " + d.ablSgNeut + " | "
				+ d.nomPlNeut + " " + d.genPlNeut + " " + d.datPlNeut + " " + d.accPlNeut + " " + d.ablPlNeut;
	}

	@Test
	public void adjectivesOfEachKind() {
		// Three-ending o/a adjective: the hint gives the feminine and neuter nominatives, and the
		// neuter plural ends in -a with accusative equal to nominative.
		AdjectiveDeclension d = adjective("bonus", "bona, bonum", AdjectiveDeclension.SECOND_DECLENSION, "3-endig");
		assertEquals("bonus boni bono bonum bono | boni bonorum bonis bonos bonis", masc(d));
		assertEquals("bona bonae bonae bonam bona | bonae bonarum bonis bonas bonis", fem(d));
		assertEquals("bonum boni bono bonum bono | bona bonorum bonis bona bonis", neut(d));

		// "D3" is the value of SECOND_DECLENSION; liber keeps its e in every feminine form, libera
		// rather than libra.
		d = adjective("liber", "libera, liberum", "D3", "3-endig");
		assertEquals("libera liberae liberae liberam libera | liberae liberarum liberis liberas liberis", fem(d));

		// Three-ending i-stem: only the nominative singular differs by gender (acer, acris, acre),
		// and the neuter plural is acria.
		d = adjective("acer", "acris, acre", AdjectiveDeclension.I_STEM, "3-endig");
		assertEquals("acer acris acri acrem acri | acres acrium acribus acres acribus", masc(d));
		assertEquals("acris acris acri acrem acri | acres acrium acribus acres acribus", fem(d));
		assertEquals("acre acris acri acre acri | acria acrium acribus acria acribus", neut(d));

		d = adjective("fortis", "forte", "DI", "2-endig");
		assertEquals("forte fortis forti forte forti | fortia fortium fortibus fortia fortibus", neut(d));

		// For a one-ending adjective the hint is the genitive marked (Gen.); the neuter accusative
		// singular repeats felix, while the masculine has felicem.
		d = adjective("felix", "felicis (Gen.)", "DI", "1-endig");
		assertEquals("felix felicis felici felicem felici | felices felicium felicibus felices felicibus", masc(d));
		assertEquals("felix felicis felici felix felici | felicia felicium felicibus felicia felicibus", neut(d));

		d = adjective("vetus", "veteris (Gen.)", AdjectiveDeclension.CONSONANT_STEM, "1-endig");
		// The consonant stem vetus differs from the i-stem felix in the ablative vetere, the
		// genitive plural veterum and the neuter plural vetera.
		assertEquals("vetus veteris veteri veterem vetere | veteres veterum veteribus veteres veteribus", masc(d));
		assertEquals("vetus veteris veteri vetus vetere | vetera veterum veteribus vetera veteribus", neut(d));

		d = adjective("melior", "melius", "DK", "2-endig");
		assertEquals("melior melioris meliori meliorem meliore | meliores meliorum melioribus meliores melioribus", masc(d));
		assertEquals("melius melioris meliori melius meliore | meliora meliorum melioribus meliora melioribus", neut(d));
		// The remark 2-endig yields the ending class E2.
		assertEquals("E2", d.endingClass);

		// an own adjective has no "-endig" remark (stored as the text null): no table, no crash
		assertNull(adjective("fortis", "forte", "DI", "null"));
		// The same null result holds for a consonant stem as for the i-stem above.
		assertNull(adjective("vetus", "veteris (Gen.)", "DK", "null"));
	}

	@Test
	public void adjectiveQuizFormTagsTheGendersSharingIt() {
		Vokabel v = new Vokabel();
		v.nominative = "bonus";
		v.hint = "bona, bonum";
		v.declension = "D3";
		v.remark = "3-endig";
		v.wordType = "W2";
		v.grammarForm = asked("C2-N2", "genitiv_pl");
		GrammarForm g = DeclensionBuilder.applyFormTags(v).grammarForm;
		assertEquals("bonorum", g.getLemma());
		// The genitive plural bonorum is shared by masculine and neuter, while the feminine is
		// bonarum, so =MN is appended to the asked code.
		assertEquals("C2-N2-=MN", g.getCode());

		v.nominative = "vetus";
		v.hint = "veteris (Gen.)";
		v.declension = "DK";
		v.remark = "1-endig";
		v.grammarForm = asked("C2-N2", "genitiv_pl");
		g = DeclensionBuilder.applyFormTags(v).grammarForm;
		assertEquals("veterum", g.getLemma());
		// vetus has veterum for all three genders, so the tag lists M, F and N.
		assertEquals("C2-N2-=MFN", g.getCode());
	}
}
