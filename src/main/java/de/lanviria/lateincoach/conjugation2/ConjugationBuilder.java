/*
 * Turns one Vokabel's principal parts into hyphen-segmented Latin conjugation tables, one
 * ConjugatedForm per tense, voice and mood code triple. buildForm derives a present stem from
 * presentForm, a perfect stem from perfectForm and a supine stem from a deponent perfect or the
 * participle, then writes the header fields. It then either hands the whole request to a separate
 * builder (for malle, nolle, velle, ire and its compounds, or ferre and its compounds) or runs the
 * first matching branch of a chain keyed on tense T1–T9, voice F1/F2 and mood M1/M2. buildAllForms
 * calls buildForm for a fixed list of 24 combinations and collects the results.
 */
package de.lanviria.lateincoach.conjugation2;

import de.lanviria.lateincoach.conjugation.FormGenerator2;
import de.lanviria.lateincoach.model.ConjugatedForm;
import de.lanviria.lateincoach.model.Vokabel;

import java.util.ArrayList;

/**
 * Holds no state: both methods are static, and on the general path each call builds its own
 * ConjugatedForm.
 */
public class ConjugationBuilder {
    /**
     * vokabel.presentForm and vokabel.nominative must be non-null, and praesens must not be empty,
     * because substring(0, length - 1) throws on an empty string. On the general path the result
     * is never null. If no branch matches, only the header fields are set: infinitive, type,
     * tense, voice, mood and perfect infinitive.
     */
    public static ConjugatedForm buildForm(Vokabel vokabel, String tense, String voice, String mood) {
        ConjugatedForm result = new ConjugatedForm();
        String praesensStamm = vokabel.presentForm;
        result.infinitive = vokabel.nominative; // grundform
        // Drops the final character of the first-person form, so "rego" gives the stem "reg";
        // deponents drop two, so "patior" gives "pati".
        praesensStamm = praesensStamm.substring(0, praesensStamm.length() - (vokabel.isDeponent() || vokabel.isSemiDeponentPresent() ? 2 : 1));
        // Both stems stay null unless the parts below can be parsed. The perfect-system branches
        // test these locals for null instead of checking the vocabulary entry again.
        String perfektStamm = null;
        String supinStamm = null;
        // "-" marks a missing principal part. perfektStamm then stays null and every
        // perfect-active branch is skipped. Example: "rexi" gives perfect infinitive "rexisse" and
        // stem "rex". A deponent perfect "passus sum" gives "passum esse" and the stem "pass".
        if (vokabel.perfectForm != null && !vokabel.perfectForm.equals("-")) {
            // Deponent and perfect semi-deponent entries store the perfect as participle plus
            // "sum", so they feed the supine stem rather than the perfect stem. perfektStamm stays
            // null for them, and no perfect-active branch can run.
            if (vokabel.isDeponent() || vokabel.isSemiDeponentPerfect()) {
                // A deponent perfect with any other ending, such as "ausa sum", matches neither
                // suffix and leaves both perfectInfinitive and supinStamm unset.
                if (vokabel.perfectForm.endsWith("us sum") || vokabel.perfectForm.endsWith("um sum")) {
                    result.perfectInfinitive = vokabel.perfectForm.substring(0, vokabel.perfectForm.length() - 5) + "m esse";
                    supinStamm = vokabel.perfectForm.substring(0, vokabel.perfectForm.length() - 6);
                }
            } else {
                result.perfectInfinitive = vokabel.perfectForm + "sse"; // perfekt-infinitiv
                perfektStamm = vokabel.perfectForm.substring(0, vokabel.perfectForm.length() - 1);
            }
        }
        // This runs after the perfect block, so a participle ending in us or um overrides a supine
        // stem taken from a deponent perfect. For example, "rectus" gives "rect", and the
        // perfect-passive rows then read "rectus sum" to "recti sunt". Any other participle leaves
        // the earlier stem in place.
        if (vokabel.participle != null && !vokabel.participle.equals("-")) {
            if (vokabel.participle.endsWith("us") || vokabel.participle.endsWith("um")) {
                supinStamm = vokabel.participle.substring(0, vokabel.participle.length() - 2);
            }
        }
        // The header is written before the delegation below. Each special builder returns its own
        // object, which replaces this one together with the header set here.
        result.kind = "KM"; // typ
        result.mood = mood;
        result.tense = tense;
        result.voice = voice;
        // Exact infinitive matches are tested first, and the suffix tests run only for other
        // words. The calls pass mood, tense, voice to the malle, velle, ire and ferre builders.
        // They pass tense, voice, mood to NolleConjugationBuilder.buildForm, matching its shown
        // signature.
        if (vokabel.nominative.equals("malle")) {
            result = MaloConjugationGenerator.buildMaloForm(vokabel, mood, tense, voice);
        } else if (vokabel.nominative.equals("nolle")) {
            result = NolleConjugationBuilder.buildForm(vokabel, tense, voice, mood);
        } else if (vokabel.nominative.equals("velle")) {
            result = VoloConjugator.buildForm(vokabel, mood, tense, voice);
        } else if (vokabel.nominative.endsWith("ire") && praesensStamm.endsWith("e")) {
            result = Conjugator.buildForm(vokabel, mood, tense, voice);
        } else if (vokabel.nominative.endsWith("ferre")) {
            result = VerbConjugator.conjugate(vokabel, mood, tense, voice);
        } else {
            // Active branches require the verb to be neither deponent nor lacking present active.
            // Perfect-active branches require it to be neither deponent nor lacking perfect
            // active. Passive branches skip infinitives listed in FormGenerator2.exceptionWords, and
            // the present-stem ones also perfect semi-deponents, which have no passive.
            boolean isDeponent = vokabel.isDeponent();
            boolean isSemiDeponentPerfect = vokabel.isSemiDeponentPerfect();
            boolean isSemiDeponentPresent = vokabel.isSemiDeponentPresent();
            // The stem's last letter is replaced by "e": "capi" from "capio" gives "cape", and a
            // bare stem "i" gives "e". This value is used only by the present passive second
            // singular and by both imperfect subjunctive rows. The imperative branches compute the
            // same value inline.
            String praesensStammE = praesensStamm.equals("i") ? "e" : praesensStamm.substring(0, praesensStamm.length() - 1) + "e";
            // Branches are tested in order, and only the first whose conditions hold runs. A
            // combination with no branch, such as T9 passive or T5 subjunctive, returns the
            // header-only form. Hyphens separate stem, tense marker and ending, so presentForm
            // "rego" gives "reg-o" to "reg-unt".
            if (tense.equals("T1") && voice.equals("F1") && mood.equals("M1") && !isDeponent && !isSemiDeponentPresent) { // praesens, aktiv, indikativ
                result.firstSingular = praesensStamm + "-o";
                result.secondSingular = praesensStamm + "-s";
                result.thirdSingular = praesensStamm + "-t";
                result.firstPlural = praesensStamm + "-mus";
                result.secondPlural = praesensStamm + "-tis";
                result.thirdPlural = praesensStamm + "-unt";
            } else if (tense.equals("T1") && voice.equals("F1") && mood.equals("M2") && !isDeponent && !isSemiDeponentPresent) { // praesens, aktiv, konj.
                // Present subjunctive active joins the a-endings directly to the stem as one
                // segment ("reg-am"), while the passive below puts "-a-" in its own segment
                // ("reg-a-r").
                result.firstSingular = praesensStamm + "-am";
                result.secondSingular = praesensStamm + "-as";
                result.thirdSingular = praesensStamm + "-at";
                result.firstPlural = praesensStamm + "-amus";
                result.secondPlural = praesensStamm + "-atis";
                result.thirdPlural = praesensStamm + "-ant";
            } else if (tense.equals("T1") && voice.equals("F2") && mood.equals("M1") && !FormGenerator2.exceptionWords.contains(vokabel.nominative) && !isSemiDeponentPerfect) { // praesens, passiv, indikativ
                result.firstSingular = praesensStamm + "-or";
                // Only the second singular takes the e-stem: "capi" gives "cape-ris", while the
                // other persons keep "capi", as in "capi-tur".
                result.secondSingular = praesensStammE + "-ris";
                result.thirdSingular = praesensStamm + "-tur";
                result.firstPlural = praesensStamm + "-mur";
                result.secondPlural = praesensStamm + "-mini";
                // The third plural inserts a connecting "-u-" before "-ntur", so "reg" gives
                // "reg-u-ntur".
                result.thirdPlural = praesensStamm + "-u-ntur";
            } else if (tense.equals("T1") && voice.equals("F2") && mood.equals("M2") && !FormGenerator2.exceptionWords.contains(vokabel.nominative) && !isSemiDeponentPerfect) { // praesens, passiv, konj.
                result.firstSingular = praesensStamm + "-a-r";
                result.secondSingular = praesensStamm + "-a-ris";
                result.thirdSingular = praesensStamm + "-a-tur";
                result.firstPlural = praesensStamm + "-a-mur";
                result.secondPlural = praesensStamm + "-a-mini";
                result.thirdPlural = praesensStamm + "-a-ntur";
            } else if (tense.equals("T2") && voice.equals("F1") && mood.equals("M1") && !isDeponent && !isSemiDeponentPresent) { // imperfekt, aktiv, indikativ
                // The imperfect indicative inserts "-e-ba-" after the unchanged stem:
                // "reg-e-ba-m", or "capi-e-ba-m" for "capio".
                result.firstSingular = praesensStamm + "-e-ba-m";
                result.secondSingular = praesensStamm + "-e-ba-s";
                result.thirdSingular = praesensStamm + "-e-ba-t";
                result.firstPlural = praesensStamm + "-e-ba-mus";
                result.secondPlural = praesensStamm + "-e-ba-tis";
                result.thirdPlural = praesensStamm + "-e-ba-nt";
            } else if (tense.equals("T2") && voice.equals("F1") && mood.equals("M2") && !isDeponent && !isSemiDeponentPresent){ // imperfekt, aktiv, konj.
                result.firstSingular = praesensStammE + "-re-m";
                result.secondSingular = praesensStammE + "-re-s";
                result.thirdSingular = praesensStammE + "-re-t";
                result.firstPlural = praesensStammE + "-re-mus";
                result.secondPlural = praesensStammE + "-re-tis";
                result.thirdPlural = praesensStammE + "-re-nt";
            } else if (tense.equals("T2") && voice.equals("F2") && mood.equals("M1") && !FormGenerator2.exceptionWords.contains(vokabel.nominative) && !isSemiDeponentPerfect) { // imperfekt, passiv, indikativ
                // The passive uses the same "-e-ba-" infix with passive endings, for example
                // "reg-e-ba-r" and "reg-e-ba-ntur".
                result.firstSingular = praesensStamm + "-e-ba-r";
                result.secondSingular = praesensStamm + "-e-ba-ris";
                result.thirdSingular = praesensStamm + "-e-ba-tur";
                result.firstPlural = praesensStamm + "-e-ba-mur";
                result.secondPlural = praesensStamm + "-e-ba-mini";
                result.thirdPlural = praesensStamm + "-e-ba-ntur";
            } else if (tense.equals("T2") && voice.equals("F2") && mood.equals("M2") && !FormGenerator2.exceptionWords.contains(vokabel.nominative) && !isSemiDeponentPerfect) { // imperfekt, passiv, konj.
                result.firstSingular = praesensStammE + "-re-r";
                result.secondSingular = praesensStammE + "-re-ris";
                result.thirdSingular = praesensStammE + "-re-tur";
                result.firstPlural = praesensStammE + "-re-mur";
                result.secondPlural = praesensStammE + "-re-mini";
                result.thirdPlural = praesensStammE + "-re-ntur";
            } else if (tense.equals("T5") && voice.equals("F1") && mood.equals("M1") && !isDeponent && !isSemiDeponentPresent) { // futur, aktiv, indikativ
                // The first singular uses "-a-m" and the other persons use "-e-", so "reg" gives
                // "reg-a-m", "reg-e-s", "reg-e-nt".
                result.firstSingular = praesensStamm + "-a-m";
                result.secondSingular = praesensStamm + "-e-s";
                result.thirdSingular = praesensStamm + "-e-t";
                result.firstPlural = praesensStamm + "-e-mus";
                result.secondPlural = praesensStamm + "-e-tis";
                result.thirdPlural = praesensStamm + "-e-nt";
            } else if (tense.equals("T5") && voice.equals("F2") && mood.equals("M1") && !FormGenerator2.exceptionWords.contains(vokabel.nominative) && !isSemiDeponentPerfect) { // futur, passiv, indikativ
                result.firstSingular = praesensStamm + "-a-r";
                result.secondSingular = praesensStamm + "-e-ris";
                result.thirdSingular = praesensStamm + "-e-tur";
                result.firstPlural = praesensStamm + "-e-mur";
                result.secondPlural = praesensStamm + "-e-mini";
                result.thirdPlural = praesensStamm + "-e-ntur";
            } else if (tense.equals("T8") && voice.equals("F1") && mood.equals("M1") && !isDeponent && !isSemiDeponentPresent) { // imper., aktiv, sg
                // The singular is the e-stem with no hyphenated ending, and the plural adds "-te"
                // to the unchanged stem. For "capio" this gives "cape" and "capi-te".
                result.imperativeSingular = praesensStamm.equals("i") ? "e" : praesensStamm.substring(0, praesensStamm.length() - 1) + "e";     
                result.imperativePlural = praesensStamm + "-te"; // pl
            } else if (tense.equals("T8") && voice.equals("F2") && mood.equals("M1") && !FormGenerator2.exceptionWords.contains(vokabel.nominative) && !isSemiDeponentPerfect) { // imper., passiv, sg
                // The passive singular appends "-re" to the e-stem ("cape-re"), and the plural is
                // the unchanged stem plus "-mini".
                result.imperativeSingular = (praesensStamm.equals("i") ? "e" : praesensStamm.substring(0, praesensStamm.length() - 1) + "e") + "-re"; 
                result.imperativePlural = praesensStamm + "-mini"; // pl
            } else if (tense.equals("T9") && voice.equals("F1") && mood.equals("M1") && !isDeponent && !isSemiDeponentPresent) { // imper., aktiv, fut
                // This branch leaves firstSingular and firstPlural unset. The same "-to" form
                // fills both second and third singular, and the third plural gets a connecting
                // "-u-", as in "reg-u-nto".
                result.secondSingular = praesensStamm + "-to"; // 2.s.
                result.thirdSingular = praesensStamm + "-to"; // 3.s.
                result.secondPlural = praesensStamm + "-to-te"; // 2.pl
                result.thirdPlural = praesensStamm + "-u-nto"; // 3.pl
            } else if ((perfektStamm != null) && tense.equals("T3") && voice.equals("F1") && mood.equals("M1") && !isDeponent && !isSemiDeponentPerfect) { // perfekt, aktiv, indikativ
                result.firstSingular = perfektStamm + "-i";
                result.secondSingular = perfektStamm + "-isti";
                result.thirdSingular = perfektStamm + "-it";
                result.firstPlural = perfektStamm + "-imus";
                result.secondPlural = perfektStamm + "-istis";
                result.thirdPlural = perfektStamm + "-erunt";
            } else if ((perfektStamm != null) && tense.equals("T3") && voice.equals("F1") && mood.equals("M2") && !isDeponent && !isSemiDeponentPerfect) {  // perfekt, aktiv, konj.
                result.firstSingular = perfektStamm + "-eri-m";
                result.secondSingular = perfektStamm + "-eri-s";
                result.thirdSingular = perfektStamm + "-eri-t";
                result.firstPlural = perfektStamm + "-eri-mus";
                result.secondPlural = perfektStamm + "-eri-tis";
                result.thirdPlural = perfektStamm + "-eri-nt";
            } else if ((supinStamm != null) && tense.equals("T3") && voice.equals("F2") && mood.equals("M1") && !FormGenerator2.exceptionWords.contains(vokabel.nominative)) { // perfekt, passiv, indikativ
                result.firstSingular = supinStamm + "us sum";
                result.secondSingular = supinStamm + "us es";
                result.thirdSingular = supinStamm + "us est";
                result.firstPlural = supinStamm + "i sumus";
                result.secondPlural = supinStamm + "i estis";
                result.thirdPlural = supinStamm + "i sunt";
            } else if ((supinStamm != null) && tense.equals("T3") && voice.equals("F2") && mood.equals("M2") && !FormGenerator2.exceptionWords.contains(vokabel.nominative)) { // perfekt, passiv, konj.
                result.firstSingular = supinStamm + "us sim";
                result.secondSingular = supinStamm + "us sis";
                result.thirdSingular = supinStamm + "us sit";
                result.firstPlural = supinStamm + "i simus";
                result.secondPlural = supinStamm + "i sitis";
                result.thirdPlural = supinStamm + "i sint";
            } else if ((perfektStamm != null) && tense.equals("T4") && voice.equals("F1") && mood.equals("M1") && !isDeponent && !isSemiDeponentPerfect) { // plusquamperfekt, aktiv, indikativ
                // The pluperfect inserts "-era-" after the perfect stem in the indicative
                // ("rex-era-m") and "-isse-" in the subjunctive ("rex-isse-m").
                result.firstSingular = perfektStamm + "-era-m";
                result.secondSingular = perfektStamm + "-era-s";
                result.thirdSingular = perfektStamm + "-era-t";
                result.firstPlural = perfektStamm + "-era-mus";
                result.secondPlural = perfektStamm + "-era-tis";
                result.thirdPlural = perfektStamm + "-era-nt";
            } else if ((perfektStamm != null) && tense.equals("T4") && voice.equals("F1") && mood.equals("M2") && !isDeponent && !isSemiDeponentPerfect) { // plusquamperfekt, aktiv, konj.
                result.firstSingular = perfektStamm + "-isse-m";
                result.secondSingular = perfektStamm + "-isse-s";
                result.thirdSingular = perfektStamm + "-isse-t";
                result.firstPlural = perfektStamm + "-isse-mus";
                result.secondPlural = perfektStamm + "-isse-tis";
                result.thirdPlural = perfektStamm + "-isse-nt";
            } else if ((supinStamm != null) && tense.equals("T4") && voice.equals("F2") && mood.equals("M1") && !FormGenerator2.exceptionWords.contains(vokabel.nominative)) { // plusquamperfekt, passiv, indikativ
                // The pluperfect passive pairs the supine stem with forms of "eram" in the
                // indicative and "essem" in the subjunctive: "rectus eram", "recti essent".
                result.firstSingular = supinStamm + "us eram";
                result.secondSingular = supinStamm + "us eras";
                result.thirdSingular = supinStamm + "us erat";
                result.firstPlural = supinStamm + "i eramus";
                result.secondPlural = supinStamm + "i eratis";
                result.thirdPlural = supinStamm + "i erant";
            } else if ((supinStamm != null) && tense.equals("T4") && voice.equals("F2") && mood.equals("M2") && !FormGenerator2.exceptionWords.contains(vokabel.nominative)) { // plusquamperfekt, passiv, konj.
                result.firstSingular = supinStamm + "us essem";
                result.secondSingular = supinStamm + "us esses";
                result.thirdSingular = supinStamm + "us esset";
                result.firstPlural = supinStamm + "i essemus";
                result.secondPlural = supinStamm + "i essetis";
                result.thirdPlural = supinStamm + "i essent";
            } else if ((perfektStamm != null) && tense.equals("T6") && voice.equals("F1") && mood.equals("M1") && !isDeponent && !isSemiDeponentPerfect) { // futur II, aktiv, indikativ
                // The future perfect first singular ends in "-ero". The other persons are spelled
                // exactly like the perfect subjunctive rows, for example "rex-eri-s".
                result.firstSingular = perfektStamm + "-ero";
                result.secondSingular = perfektStamm + "-eri-s";
                result.thirdSingular = perfektStamm + "-eri-t";
                result.firstPlural = perfektStamm + "-eri-mus";
                result.secondPlural = perfektStamm + "-eri-tis";
                result.thirdPlural = perfektStamm + "-eri-nt";
            } else if ((supinStamm != null) && tense.equals("T6") && voice.equals("F2") && mood.equals("M1") && !FormGenerator2.exceptionWords.contains(vokabel.nominative)) { // futur II, passiv, indikativ
                // Here "erunt" follows the participle ("recti erunt"), so it is built from the
                // supine stem rather than the perfect stem.
                result.firstSingular = supinStamm + "us ero";
                result.secondSingular = supinStamm + "us eris";
                result.thirdSingular = supinStamm + "us erit";
                result.firstPlural = supinStamm + "i erimus";
                result.secondPlural = supinStamm + "i eritis";
                result.thirdPlural = supinStamm + "i erunt";
            }
        }
        // On the general path this is the object created at the top. After a delegation it is
        // whatever that builder returned, passed on without any check.
        return result;
    }

    /**
     * Runs buildForm over 24 fixed combinations in the order T1, T2, T3, T5, T8, T9, T4, T6.
     * Within each tense the order is active indicative, passive indicative, active subjunctive,
     * passive subjunctive. T5, T6, T8 and T9 are requested in the indicative only. A combination
     * the word lacks still adds a header-only form, because the general path never returns null;
     * the null checks matter only for results from the delegated builders. The raw ArrayList holds
     * ConjugatedForm objects in this order.
     */
    public static ArrayList buildAllForms(Vokabel vokabel) {
        ArrayList result = new ArrayList();
        ConjugatedForm form = null;
        form = buildForm(vokabel, "T1", "F1", "M1"); // praesens, aktiv, indikativ
        if (form != null) result.add(form);
        form = buildForm(vokabel, "T1", "F2", "M1"); // praesens, passiv, indikativ
        if (form != null) result.add(form);
        form = buildForm(vokabel, "T1", "F1", "M2"); // praesens, aktiv, konj.
        if (form != null) result.add(form);
        form = buildForm(vokabel, "T1", "F2", "M2"); // praesens, passiv, konj.
        if (form != null) result.add(form);
        form = buildForm(vokabel, "T2", "F1", "M1"); // imperfekt, aktiv, indikativ
        if (form != null) result.add(form);
        form = buildForm(vokabel, "T2", "F2", "M1"); // imperfekt, passiv, indikativ
        if (form != null) result.add(form);
        form = buildForm(vokabel, "T2", "F1", "M2"); // imperfekt, aktiv, konj.
        if (form != null) result.add(form);
        form = buildForm(vokabel, "T2", "F2", "M2"); // imperfekt, passiv, konj.
        if (form != null) result.add(form);
        form = buildForm(vokabel, "T3", "F1", "M1"); // perfekt, aktiv, indikativ
        if (form != null) result.add(form);
        form = buildForm(vokabel, "T3", "F2", "M1"); // perfekt, passiv, indikativ
        if (form != null) result.add(form);
        form = buildForm(vokabel, "T3", "F1", "M2"); // perfekt, aktiv, konj.
        if (form != null) result.add(form);
        form = buildForm(vokabel, "T3", "F2", "M2"); // perfekt, passiv, konj.
        if (form != null) result.add(form);
        form = buildForm(vokabel, "T5", "F1", "M1"); // futur, aktiv, indikativ
        if (form != null) result.add(form);
        form = buildForm(vokabel, "T5", "F2", "M1"); // futur, passiv, indikativ
        if (form != null) result.add(form);
        form = buildForm(vokabel, "T8", "F1", "M1"); // imper., aktiv, sg
        if (form != null) result.add(form);
        form = buildForm(vokabel, "T8", "F2", "M1"); // imper., passiv, sg
        if (form != null) result.add(form);
        form = buildForm(vokabel, "T9", "F1", "M1"); // imper., aktiv, fut
        if (form != null) result.add(form);
        // T9 passive has no branch in the general chain, so this entry is header-only unless a
        // delegated builder fills it.
        form = buildForm(vokabel, "T9", "F2", "M1"); // imper., passiv, fut
        if (form != null) result.add(form);
        form = buildForm(vokabel, "T4", "F1", "M1"); // plusquamperfekt, aktiv, indikativ
        if (form != null) result.add(form);
        form = buildForm(vokabel, "T4", "F2", "M1"); // plusquamperfekt, passiv, indikativ
        if (form != null) result.add(form);
        form = buildForm(vokabel, "T4", "F1", "M2"); // plusquamperfekt, aktiv, konj.
        if (form != null) result.add(form);
        form = buildForm(vokabel, "T4", "F2", "M2"); // plusquamperfekt, passiv, konj.
        if (form != null) result.add(form);
        form = buildForm(vokabel, "T6", "F1", "M1"); // futur II, aktiv, indikativ
        if (form != null) result.add(form);
        form = buildForm(vokabel, "T6", "F2", "M1"); // futur II, passiv, indikativ
        if (form != null) result.add(form);
        return result;
    }
}
