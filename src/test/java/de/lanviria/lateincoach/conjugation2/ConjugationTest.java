/*
 * Each test builds a verb row in memory, hands it to FormGenerator2.conjugateAll, stores the
 * result in a fresh ExerciseState and compares whole table rows against expected Latin strings.
 * The helpers turn a looked-up ConjugatedForm into one space-joined line, so a whole row is
 * checked in one assertion. The tests cover the five conjugation codes, esse, posse, ire, ferre,
 * velle, nolle and malle with their compounds, deponents and semi-deponents. gerundiveForms
 * supplies the gerund, and fillForm produces the single form a quiz asks for. No database or
 * Android context is used, and no state is shared between tests.
 */
package de.lanviria.lateincoach.conjugation2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import de.lanviria.lateincoach.conjugation.FormGenerator2;
import de.lanviria.lateincoach.model.ConjugatedForm;
import de.lanviria.lateincoach.model.ExerciseState;
import de.lanviria.lateincoach.model.GrammarForm;
import de.lanviria.lateincoach.model.ImportRecord;
import de.lanviria.lateincoach.model.Vokabel;

/**
 * Verb tables as VokabelStore.loadExercise builds them (FormGenerator2.conjugateAll, gerundiveForms)
 * and read through ExerciseState.findItem like the form tables; quiz forms through fillForm.
 */
public class ConjugationTest {

	/** A verb row as VokabelStore.fillVokabels fills it from vocs.db. */
	static Vokabel verb(String infinitive, String present, String perfect, String ppp, String code, String remark) {
		// Only the fields the generator reads are set; wordType is always "W1", and german gets a
		// placeholder suffix so it is never empty.
		Vokabel v = new Vokabel();
		v.nominative = infinitive;
		v.presentForm = present;
		v.perfectForm = perfect;
		v.participle = ppp;
		v.conjugation = code;
		v.wordType = "W1";
		// remark carries markers such as "Deponens" or "Semi-Deponens im Perfekt", and the
		// deponent tests depend on it reaching the generator unchanged.
		v.remark = remark;
		v.german = infinitive + ", x";
		return v;
	}

	/** The six persons of one table row, morpheme hyphens removed as in the quiz. */
	static String row(ExerciseState state, String t, String f, String m) {
		// The codes are passed in the order t, f, m, which differs from the order m, t, f that
		// asked() uses for quiz forms.
		ConjugatedForm c = state.findItem(t, f, m);
		String[] cells = {c.firstSingular, c.secondSingular, c.thirdSingular, c.firstPlural, c.secondPlural, c.thirdPlural};
		StringBuilder b = new StringBuilder();
		// Cells are joined with single spaces, and a missing cell is written as the literal
		// "null", as in "null moneto moneto null monetote monento". Every hyphen is stripped, so a
		// cell that is only "-" becomes empty. If that happens to the first cell, the second cell
		// gets no leading space, because the separator depends on the builder already holding
		// text.
		for (String s : cells) b.append(b.length() > 0 ? " " : "").append(s == null ? "null" : s.replace("-", ""));
		return b.toString();
	}

	static ExerciseState table(Vokabel v) {
		// A new state per table keeps one verb's items from mixing with another's when a test
		// reuses s.
		ExerciseState state = new ExerciseState();
		state.setItems(FormGenerator2.conjugateAll(v));
		return state;
	}

	static String imperative(ExerciseState state, String f) {
		// The imperative is always read from the T8/M1 item. Both fields are dereferenced, so a
		// verb whose imperative fields are null would throw here; posse is therefore checked with
		// isEmpty() instead.
		ConjugatedForm c = state.findItem("T8", f, "M1");
		return c.imperativeSingular.replace("-", "") + " " + c.imperativePlural.replace("-", "");
	}

	static String gerund(Vokabel v) {
		ImportRecord r = FormGenerator2.gerundiveForms(v);
		// gerundiveForms may return null (esse and pati expect that), and this helper passes the
		// null through. Otherwise it joins genitive, dative, accusative and ablative, e.g. "amandi
		// amando amandum amando".
		return r == null ? null : r.genitive + " " + r.dative + " " + r.accusative + " " + r.ablative;
	}

	@Test
	public void aConjugation() {
		Vokabel v = verb("amare", "amo", "amavi", "amatum", "KA", null);
		ExerciseState s = table(v);
		assertEquals("amo amas amat amamus amatis amant", row(s, "T1", "F1", "M1"));
		assertEquals("amer ameris ametur amemur amemini amentur", row(s, "T1", "F2", "M2"));
		assertEquals("amabor amaberis amabitur amabimur amabimini amabuntur", row(s, "T5", "F2", "M1"));
		assertEquals("amavi amavisti amavit amavimus amavistis amaverunt", row(s, "T3", "F1", "M1"));
		assertEquals("amatus essem amatus esses amatus esset amati essemus amati essetis amati essent", row(s, "T4", "F2", "M2"));
		assertEquals("amavero amaveris amaverit amaverimus amaveritis amaverint", row(s, "T6", "F1", "M1"));
		assertEquals("ama amate", imperative(s, "F1"));
		// The perfect infinitive is a field of every item, so it can be read from the T1 row even
		// though it belongs to the perfect stem "amav-".
		assertEquals("amavisse", s.findItem("T1", "F1", "M1").perfectInfinitive);
		assertEquals("amandi amando amandum amando", gerund(v));
	}

	@Test
	public void eConjugation() {
		Vokabel v = verb("monere", "moneo", "monui", "monitum", "KE", null);
		ExerciseState s = table(v);
		assertEquals("moneo mones monet monemus monetis monent", row(s, "T1", "F1", "M1"));
		assertEquals("moneam moneas moneat moneamus moneatis moneant", row(s, "T1", "F1", "M2"));
		assertEquals("monebar monebaris monebatur monebamur monebamini monebantur", row(s, "T2", "F2", "M1"));
		assertEquals("monuerim monueris monuerit monuerimus monueritis monuerint", row(s, "T3", "F1", "M2"));
		// The first-person cells of this row are null, not "-", so row() prints them as "null".
		assertEquals("null moneto moneto null monetote monento", row(s, "T9", "F1", "M1"));
		assertEquals("monendi monendo monendum monendo", gerund(v));
	}

	@Test
	public void iConjugation() {
		Vokabel v = verb("audire", "audio", "audivi", "auditum", "KI", null);
		ExerciseState s = table(v);
		assertEquals("audio audis audit audimus auditis audiunt", row(s, "T1", "F1", "M1"));
		assertEquals("audiebam audiebas audiebat audiebamus audiebatis audiebant", row(s, "T2", "F1", "M1"));
		assertEquals("audiar audieris audietur audiemur audiemini audientur", row(s, "T5", "F2", "M1"));
		assertEquals("auditus sum auditus es auditus est auditi sumus auditi estis auditi sunt", row(s, "T3", "F2", "M1"));
		assertEquals("audi audite", imperative(s, "F1"));
		assertEquals("audiendi audiendo audiendum audiendo", gerund(v));
	}

	@Test
	public void consonantConjugation() {
		Vokabel v = verb("regere", "rego", "rexi", "rectum", "KK", null);
		ExerciseState s = table(v);
		assertEquals("rego regis regit regimus regitis regunt", row(s, "T1", "F1", "M1"));
		assertEquals("regor regeris regitur regimur regimini reguntur", row(s, "T1", "F2", "M1"));
		assertEquals("regerem regeres regeret regeremus regeretis regerent", row(s, "T2", "F1", "M2"));
		assertEquals("regam reges reget regemus regetis regent", row(s, "T5", "F1", "M1"));
		assertEquals("rexeram rexeras rexerat rexeramus rexeratis rexerant", row(s, "T4", "F1", "M1"));
		assertEquals("rege regite", imperative(s, "F1"));
		assertEquals("regendi regendo regendum regendo", gerund(v));
	}

	@Test
	public void mixedConjugation() {
		Vokabel v = verb("capere", "capio", "cepi", "captum", "KM", null);
		ExerciseState s = table(v);
		assertEquals("capio capis capit capimus capitis capiunt", row(s, "T1", "F1", "M1"));
		assertEquals("capior caperis capitur capimur capimini capiuntur", row(s, "T1", "F2", "M1"));
		assertEquals("caperem caperes caperet caperemus caperetis caperent", row(s, "T2", "F1", "M2"));
		assertEquals("capiam capies capiet capiemus capietis capient", row(s, "T5", "F1", "M1"));
		assertEquals("cepissem cepisses cepisset cepissemus cepissetis cepissent", row(s, "T4", "F1", "M2"));
		assertEquals("cape capite", imperative(s, "F1"));
		assertEquals("capiendi capiendo capiendum capiendo", gerund(v));
	}

	@Test
	public void esseAndCompounds() {
		// A participle of "-" marks a verb without one; esse still gets full active tables but no
		// gerund (see the assertNull below).
		ExerciseState s = table(verb("esse", "sum", "fui", "-", "KU", null));
		assertEquals("sum es est sumus estis sunt", row(s, "T1", "F1", "M1"));
		assertEquals("essem esses esset essemus essetis essent", row(s, "T2", "F1", "M2"));
		assertEquals("ero eris erit erimus eritis erunt", row(s, "T5", "F1", "M1"));
		assertEquals("fuero fueris fuerit fuerimus fueritis fuerint", row(s, "T6", "F1", "M1"));
		assertEquals("es este", imperative(s, "F1"));
		assertEquals("null esto esto null estote sunto", row(s, "T9", "F1", "M1"));
		assertEquals("fuisse", s.findItem("T3", "F1", "M1").perfectInfinitive);
		// The same T3 item carries both infinitives: "esse" from the infinitive field and "fuisse"
		// from perfectInfinitive.
		assertEquals("esse", s.findItem("T3", "F1", "M1").infinitive);

		// The compound is built from its own present and perfect stems, "absum" and "afui", as in
		// "afuerim".
		s = table(verb("abesse", "absum", "afui", "-", "KU", null));
		assertEquals("absum abes abest absumus abestis absunt", row(s, "T1", "F1", "M1"));
		assertEquals("null abesto abesto null abestote absunto", row(s, "T9", "F1", "M1"));
		assertEquals("afuerim afueris afuerit afuerimus afueritis afuerint", row(s, "T3", "F1", "M2"));
		assertNull(gerund(verb("esse", "sum", "fui", "-", "KU", null)));
	}

	@Test
	public void posse() {
		ExerciseState s = table(verb("posse", "possum", "potui", "-", "KU", null));
		assertEquals("possum potes potest possumus potestis possunt", row(s, "T1", "F1", "M1"));
		assertEquals("possim possis possit possimus possitis possint", row(s, "T1", "F1", "M2"));
		assertEquals("poteram poteras poterat poteramus poteratis poterant", row(s, "T2", "F1", "M1"));
		assertEquals("potui potuisti potuit potuimus potuistis potuerunt", row(s, "T3", "F1", "M1"));
		assertEquals("potero poteris poterit poterimus poteritis poterunt", row(s, "T5", "F1", "M1"));
		// isEmpty() is used because posse has no imperative fields to dereference, so imperative()
		// cannot be called.
		assertTrue(s.findItem("T8", "F1", "M1").isEmpty()); // posse has no imperative
	}

	@Test
	public void ireAndCompounds() {
		Vokabel v = verb("ire", "eo", "ii", "itum", "KU", null);
		ExerciseState s = table(v);
		assertEquals("eo is it imus itis eunt", row(s, "T1", "F1", "M1"));
		assertEquals("eam eas eat eamus eatis eant", row(s, "T1", "F1", "M2"));
		assertEquals("ibo ibis ibit ibimus ibitis ibunt", row(s, "T5", "F1", "M1"));
		assertEquals("ii isti iit iimus istis ierunt", row(s, "T3", "F1", "M1"));
		// only the impersonal passive; the other persons are marked "-" like every missing form
		ConjugatedForm p = s.findItem("T1", "F2", "M1");
		// The cells are concatenated by hand rather than through row(), because row() strips
		// hyphens and would turn each "-" marker into an empty string.
		assertEquals("- - itur - - -", p.firstSingular + " " + p.secondSingular + " " + p.thirdSingular + " "
				+ p.firstPlural + " " + p.secondPlural + " " + p.thirdPlural);
		assertEquals("eundi eundo eundum eundo", gerund(v));

		// Unlike ire, the compound adire has a full personal passive, e.g. "adibor" and "aditus
		// sum".
		s = table(verb("adire", "adeo", "adii", "aditum", "KU", null));
		assertEquals("adeo adis adit adimus aditis adeunt", row(s, "T1", "F1", "M1"));
		assertEquals("adibor adiberis adibitur adibimur adibimini adibuntur", row(s, "T5", "F2", "M1"));
		assertEquals("aditus sum aditus es aditus est aditi sumus aditi estis aditi sunt", row(s, "T3", "F2", "M1"));
	}

	@Test
	public void ferre() {
		// ferre uses the same "KM" code as capere, yet the expected forms ("fers", "fert",
		// "ferris", "fer") differ from capere's regular ones.
		Vokabel v = verb("ferre", "fero", "tuli", "latum", "KM", null);
		ExerciseState s = table(v);
		assertEquals("fero fers fert ferimus fertis ferunt", row(s, "T1", "F1", "M1"));
		assertEquals("feror ferris fertur ferimur ferimini feruntur", row(s, "T1", "F2", "M1"));
		assertEquals("ferrem ferres ferret ferremus ferretis ferrent", row(s, "T2", "F1", "M2"));
		assertEquals("tuli tulisti tulit tulimus tulistis tulerunt", row(s, "T3", "F1", "M1"));
		assertEquals("latus sum latus es latus est lati sumus lati estis lati sunt", row(s, "T3", "F2", "M1"));
		assertEquals("tulisse", s.findItem("T3", "F1", "M1").perfectInfinitive);
		assertEquals("fer ferte", imperative(s, "F1"));
		assertEquals("ferendi ferendo ferendum ferendo", gerund(v));
	}

	@Test
	public void velleNolleMalle() {
		ExerciseState s = table(verb("velle", "volo", "volui", "-", "KU", null));
		assertEquals("volo vis vult volumus vultis volunt", row(s, "T1", "F1", "M1"));
		assertEquals("velim velis velit velimus velitis velint", row(s, "T1", "F1", "M2"));
		assertEquals("vellem velles vellet vellemus velletis vellent", row(s, "T2", "F1", "M2"));
		assertEquals("volui voluisti voluit voluimus voluistis voluerunt", row(s, "T3", "F1", "M1"));
		assertEquals("voluisse", s.findItem("T3", "F1", "M1").perfectInfinitive);

		s = table(verb("nolle", "nolo", "nolui", "-", "KU", null));
		// For nolle, the second-person and third-person singular cells are two words ("non vis",
		// "non vult"), so a single cell may contain a space.
		assertEquals("nolo non vis non vult nolumus non vultis nolunt", row(s, "T1", "F1", "M1"));
		assertEquals("nolim nolis nolit nolimus nolitis nolint", row(s, "T1", "F1", "M2"));
		assertEquals("noluero nolueris noluerit noluerimus nolueritis noluerint", row(s, "T6", "F1", "M1"));

		s = table(verb("malle", "malo", "malui", "-", "KU", null));
		assertEquals("malo mavis mavult malumus mavultis malunt", row(s, "T1", "F1", "M1"));
		assertEquals("malebam malebas malebat malebamus malebatis malebant", row(s, "T2", "F1", "M1"));
		assertEquals("malam males malet malemus maletis malent", row(s, "T5", "F1", "M1"));
	}

	@Test
	public void deponents() {
		// Deponents carry the perfect as "hortatus sum" and the participle as "-"; the remark
		// "Deponens" makes every F1 row come out all null.
		ExerciseState s = table(verb("hortari", "hortor", "hortatus sum", "-", "KA", "Deponens"));
		assertEquals("hortor hortaris hortatur hortamur hortamini hortantur", row(s, "T1", "F2", "M1"));
		assertEquals("hortatus sum hortatus es hortatus est hortati sumus hortati estis hortati sunt", row(s, "T3", "F2", "M1"));
		assertEquals("null null null null null null", row(s, "T1", "F1", "M1"));
		// For a deponent, the perfect infinitive is taken from the F2 item and is built from the
		// perfect participle, giving "hortatum esse".
		assertEquals("hortatum esse", s.findItem("T1", "F2", "M1").perfectInfinitive);

		s = table(verb("vereri", "vereor", "veritus sum", "-", "KE", "Deponens"));
		assertEquals("vereor vereris veretur veremur veremini verentur", row(s, "T1", "F2", "M1"));

		s = table(verb("sequi", "sequor", "secutus sum", "-", "KK", "Deponens"));
		assertEquals("sequar sequeris sequetur sequemur sequemini sequentur", row(s, "T5", "F2", "M1"));
		assertEquals("secutus eram secutus eras secutus erat secuti eramus secuti eratis secuti erant", row(s, "T4", "F2", "M1"));

		s = table(verb("largiri", "largior", "largitus sum", "-", "KI", "Deponens"));
		assertEquals("largior largiris largitur largimur largimini largiuntur", row(s, "T1", "F2", "M1"));

		s = table(verb("pati", "patior", "passus sum", "-", "KM", "Deponens"));
		assertEquals("patior pateris patitur patimur patimini patiuntur", row(s, "T1", "F2", "M1"));
		assertEquals("paterer patereris pateretur pateremur pateremini paterentur", row(s, "T2", "F2", "M2"));
		assertEquals("passus sim passus sis passus sit passi simus passi sitis passi sint", row(s, "T3", "F2", "M2"));
		assertEquals("passum esse", s.findItem("T1", "F2", "M1").perfectInfinitive);
		assertEquals("null null null null null null", row(s, "T1", "F1", "M1"));
		// A fresh row is built because gerund() needs a Vokabel, not a table; as with esse,
		// deponent pati is expected to give no gerund.
		assertNull(gerund(verb("pati", "patior", "passus sum", "-", "KM", "Deponens")));
	}

	@Test
	public void semiDeponentsLoseOnlyTheirActivePart() {
		// audere: active present system, perfect only as "ausus sum"
		ExerciseState s = table(verb("audere", "audeo", "ausus sum", "-", "KE", "Semi-Deponens im Perfekt"));
		assertEquals("audeo audes audet audemus audetis audent", row(s, "T1", "F1", "M1"));
		assertEquals("null null null null null null", row(s, "T3", "F1", "M1"));
		assertEquals("null null null null null null", row(s, "T1", "F2", "M1")); // no passive "audeor"
		assertEquals("ausus sum ausus es ausus est ausi sumus ausi estis ausi sunt", row(s, "T3", "F2", "M1"));
		assertEquals("ausum esse", s.findItem("T1", "F1", "M1").perfectInfinitive);

		// revertor: deponent present system, active perfect "reverti"
		s = table(verb("reverti", "revertor", "reverti", "-", "KK", "Semi-Deponens im Pr\u00e4sens"));
		assertEquals("null null null null null null", row(s, "T1", "F1", "M1"));
		assertEquals("revertor reverteris revertitur revertimur revertimini revertuntur", row(s, "T1", "F2", "M1"));
		assertEquals("reverti revertisti revertit revertimus revertistis reverterunt", row(s, "T3", "F1", "M1"));
	}

	/** The quiz (VokabelStore.loadExercises) asks one person form through fillForm. */
	static GrammarForm asked(String person, String m, String t, String f) {
		// The codes are added in the order m, t, f, and the person string selects one of the six
		// cells.
		GrammarForm g = new GrammarForm();
		g.setPersonForm(person);
		g.addCodePart(m);
		g.addCodePart(t);
		g.addCodePart(f);
		return g;
	}

	@Test
	public void quizFormFromFillForm() {
		Vokabel v = verb("ferre", "fero", "tuli", "latum", "KM", null);
		v.grammarForm = asked("latein_2Pers_Sg", "M1", "T1", "F1");
		// fillForm returns the Vokabel with the asked cell placed in grammarForm's lemma: second
		// singular of T1/F1/M1 of ferre gives "fers".
		assertEquals("fers", FormGenerator2.fillForm(v).grammarForm.getLemma());

		v = verb("amare", "amo", "amavi", "amatum", "KA", null);
		v.grammarForm = asked("latein_3Pers_Pl", "M2", "T2", "F2");
		// Third plural of M2/T2/F2 of amare gives "amarentur".
		assertEquals("amarentur", FormGenerator2.fillForm(v).grammarForm.getLemma());

		// a form that does not exist is not asked
		v = verb("ire", "eo", "ii", "itum", "KU", null);
		v.grammarForm = asked("latein_1Pers_Sg", "M1", "T5", "F2");
		// fillForm returns null when the asked cell does not exist, here the first singular of the
		// impersonal passive of ire.
		assertNull(FormGenerator2.fillForm(v));
		// The same Vokabel is reused with a new grammarForm, which shows that a null result leaves
		// v usable for the next request.
		v.grammarForm = asked("latein_3Pers_Sg", "M1", "T5", "F2");
		assertEquals("ibitur", FormGenerator2.fillForm(v).grammarForm.getLemma());
	}
}
