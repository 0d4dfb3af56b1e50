/*
 * Builds the conjugation tables of esse and its compounds as hyphen-segmented strings inside
 * ConjugatedForm objects. generateSumForms derives a prefix from the nominative and a perfect stem
 * from perfectForm, then fills the six person slots or the two imperative fields for one tense,
 * voice and mood code triple. Only active (F1) triples fill any slots; every other triple comes
 * back with just the header fields set. generateAllSumForms calls generateSumForms for 24 fixed
 * triples and keeps the results in call order, with no state shared between calls.
 */
package de.lanviria.lateincoach.conjugation2;

import de.lanviria.lateincoach.model.ConjugatedForm;
import de.lanviria.lateincoach.model.Vokabel;

import java.util.ArrayList;

/**
 * Verb formen of "sum" and derivations.
 */
public class SumVerbFormGenerator {

    /**
     * Returns a new ConjugatedForm, never null. The branches form one if/else-if chain on exact
     * code strings, so at most one fills slots, and every branch requires voice F1. An F2 triple,
     * or a perfect-group triple when no perfect stem exists, therefore yields a form with only
     * infinitive, kind, tense, voice, mood and any perfectInfinitive set. aTense must be non-null,
     * or the first equals throws.
     */
    public static ConjugatedForm generateSumForms(Vokabel aVocabel, String aTense, String aVoice, String aMood) {
        ConjugatedForm aForm = new ConjugatedForm();
        aForm.infinitive = aVocabel.nominative;

        // Compounds keep everything before the trailing four characters of the nominative, plus a
        // hyphen: "abesse" (6 characters) keeps substring(0, 2) = "ab", giving "ab-" and later
        // "ab-sum". Without the "esse" check, the plain verb would get substring(0, 0) plus "-", a
        // lone hyphen prefix. A nominative shorter than four characters makes substring throw.
        String sPrefix = (aVocabel.nominative.equals("esse")) ? "" : aVocabel.nominative.substring(0, aVocabel.nominative.length() - 4) + "-";

        // Stays null when there is no usable perfect, which keeps every perfect-group branch below
        // from matching.
        String sPerfectStem = null;
        // A perfect of "-" counts as none. The perfect "fui" gives the infinitive "fuisse" and
        // the perfect stem "fu".
        if (aVocabel.perfectForm != null && !aVocabel.perfectForm.equals("-")) {
            aForm.perfectInfinitive = aVocabel.perfectForm + "sse";
            sPerfectStem = aVocabel.perfectForm.substring(0, aVocabel.perfectForm.length() - 1);
        }

        // The kind tag "KU" sets these forms apart from the "KE" forms that VerbFormGenerator
        // builds.
        aForm.kind = "KU";
        aForm.mood = aMood;
        aForm.tense = aTense;
        aForm.voice = aVoice;

        // esse

        // Präsens Indikativ Aktiv

        if (aTense.equals("T1") && aVoice.equals("F1") && aMood.equals("M1")) {
            aForm.firstSingular = sPrefix + "sum";
            aForm.secondSingular = sPrefix + "es";
            aForm.thirdSingular = sPrefix + "est";
            aForm.firstPlural = sPrefix + "sumus";
            aForm.secondPlural = sPrefix + "estis";
            aForm.thirdPlural = sPrefix + "sunt";
        }

        // Präsens Konjunktiv Aktiv

        else if (aTense.equals("T1") && aVoice.equals("F1") && aMood.equals("M2")) {
            aForm.firstSingular = sPrefix + "sim";
            aForm.secondSingular = sPrefix + "sis";
            aForm.thirdSingular = sPrefix + "sit";
            aForm.firstPlural = sPrefix + "simus";
            aForm.secondPlural = sPrefix + "sitis";
            aForm.thirdPlural = sPrefix + "sint";
        }

        // Imperfekt Indikativ Aktiv

        else if (aTense.equals("T2") && aVoice.equals("F1") && aMood.equals("M1")) {
            aForm.firstSingular = sPrefix + "eram";
            aForm.secondSingular = sPrefix + "eras";
            aForm.thirdSingular = sPrefix + "erat";
            aForm.firstPlural = sPrefix + "eramus";
            aForm.secondPlural = sPrefix + "eratis";
            aForm.thirdPlural = sPrefix + "erant";
        }

        // Imperfekt Konjunktiv Aktiv

        else if (aTense.equals("T2") && aVoice.equals("F1") && aMood.equals("M2")) {
            // The imperfect subjunctive is built on the whole "esse" segment, so for "abesse" the
            // first singular reads "ab-esse-m", with two hyphens.
            aForm.firstSingular = sPrefix + "esse-m";
            aForm.secondSingular = sPrefix + "esse-s";
            aForm.thirdSingular = sPrefix + "esse-t";
            aForm.firstPlural = sPrefix + "esse-mus";
            aForm.secondPlural = sPrefix + "esse-tis";
            aForm.thirdPlural = sPrefix + "esse-nt";
        }

        // Futur Indikativ Aktiv

        else if (aTense.equals("T5") && aVoice.equals("F1") && aMood.equals("M1")) {
            // First singular and third plural take "er" and "eru" before the ending, and the
            // middle persons take "eri", e.g. "ab-eri-s".
            aForm.firstSingular = sPrefix + "er-o";
            aForm.secondSingular = sPrefix + "eri-s";
            aForm.thirdSingular = sPrefix + "eri-t";
            aForm.firstPlural = sPrefix + "eri-mus";
            aForm.secondPlural = sPrefix + "eri-tis";
            aForm.thirdPlural = sPrefix + "eru-nt";
        }

        // Imperativ Aktiv

        else if (aTense.equals("T8") && aVoice.equals("F1") && aMood.equals("M1")) {
            // Only the imperative fields are filled here; all six person slots stay null.
            aForm.imperativeSingular = sPrefix + "es";
            aForm.imperativePlural = sPrefix + "este";
        }

        // Imperativ 2 Aktiv

        else if (aTense.equals("T9") && aVoice.equals("F1") && aMood.equals("M1")) {
            // Only second and third persons exist here, so firstSingular and firstPlural stay unset.
            aForm.secondSingular = sPrefix + "es-to";
            aForm.thirdSingular = sPrefix + "es-to";
            aForm.secondPlural = sPrefix + "es-to-te";
            aForm.thirdPlural = sPrefix + "sun-to";
        }

        // Perfekt Indikativ Aktiv

        else if (sPerfectStem != null && aTense.equals("T3") && aVoice.equals("F1") && aMood.equals("M1")) {
            // Perfect-group forms are built on sPerfectStem alone, with no prefix added, so "fu"
            // gives "fu-i".
            aForm.firstSingular = sPerfectStem + "-i";
            aForm.secondSingular = sPerfectStem + "-isti";
            aForm.thirdSingular = sPerfectStem + "-it";
            aForm.firstPlural = sPerfectStem + "-imus";
            aForm.secondPlural = sPerfectStem + "-istis";
            // The third plural leaves the "-i" series for "-erunt", so the stem "fu" gives
            // "fu-erunt".
            aForm.thirdPlural = sPerfectStem + "-erunt";
        }

        // Perfekt Konjunktiv Aktiv

        else if (sPerfectStem != null && aTense.equals("T3") && aVoice.equals("F1") && aMood.equals("M2")) {
            aForm.firstSingular = sPerfectStem + "-eri-m";
            aForm.secondSingular = sPerfectStem + "-eri-s";
            aForm.thirdSingular = sPerfectStem + "-eri-t";
            aForm.firstPlural = sPerfectStem + "-eri-mus";
            aForm.secondPlural = sPerfectStem + "-eri-tis";
            aForm.thirdPlural = sPerfectStem + "-eri-nt";
        }

        // Plusquamperfekt Indikativ Aktiv

        else if (sPerfectStem != null && aTense.equals("T4") && aVoice.equals("F1") && aMood.equals("M1")) {
            aForm.firstSingular = sPerfectStem + "-era-m";
            aForm.secondSingular = sPerfectStem + "-era-s";
            aForm.thirdSingular = sPerfectStem + "-era-t";
            aForm.firstPlural = sPerfectStem + "-era-mus";
            aForm.secondPlural = sPerfectStem + "-era-tis";
            aForm.thirdPlural = sPerfectStem + "-era-nt";
        }

        // Plusquamperfekt Konjunktiv Aktiv

        else if (sPerfectStem != null && aTense.equals("T4") && aVoice.equals("F1") && aMood.equals("M2")) {
            aForm.firstSingular = sPerfectStem + "-isse-m";
            aForm.secondSingular = sPerfectStem + "-isse-s";
            aForm.thirdSingular = sPerfectStem + "-isse-t";
            aForm.firstPlural = sPerfectStem + "-isse-mus";
            aForm.secondPlural = sPerfectStem + "-isse-tis";
            aForm.thirdPlural = sPerfectStem + "-isse-nt";
        }

        // Futur der Vollendung Indikativ Aktiv

        else if (sPerfectStem != null && aTense.equals("T6") && aVoice.equals("F1") && aMood.equals("M1")) {
            // The first singular "-ero" has no inner hyphen, unlike the "-eri-" segments of the
            // other persons.
            aForm.firstSingular = sPerfectStem + "-ero";
            aForm.secondSingular = sPerfectStem + "-eri-s";
            aForm.thirdSingular = sPerfectStem + "-eri-t";
            aForm.firstPlural = sPerfectStem + "-eri-mus";
            aForm.secondPlural = sPerfectStem + "-eri-tis";
            aForm.thirdPlural = sPerfectStem + "-eri-nt";
        }

        // Reached for every triple, matched or not, so callers always receive an object to
        // inspect.
        return aForm;
    }


    /**
     * Requests 24 triples in a fixed order: indices 0-3 present, 4-7 imperfect, 8-11 perfect,
     * 12-13 future, 14-15 imperative, 16-17 second imperative, 18-21 pluperfect and 22-23 future
     * perfect. Each group of four runs indicative active, indicative passive, subjunctive active,
     * subjunctive passive, and each pair runs active then passive. Because generateSumForms never
     * returns null, every check passes and the list always holds 24 entries, header-only ones
     * included.
     */
    public static ArrayList generateAllSumForms(Vokabel aVoc) {
        // Raw ArrayList, so callers get untyped elements and must cast them to ConjugatedForm.
        ArrayList arForms = new ArrayList();
        ConjugatedForm aForm;

        aForm = generateSumForms(aVoc, "T1", "F1", "M1"); // Präsens Indikativ Aktiv.
        if (aForm != null) arForms.add(aForm);

        aForm = generateSumForms(aVoc, "T1", "F2", "M1"); // Präsens Indikativ Passiv.
        if (aForm != null) arForms.add(aForm);

        aForm = generateSumForms(aVoc, "T1", "F1", "M2"); // Präsens Konjunktiv Aktiv.
        if (aForm != null) arForms.add(aForm);

        aForm = generateSumForms(aVoc, "T1", "F2", "M2"); // Präsens Konjunktiv Passiv.
        if (aForm != null) arForms.add(aForm);

        aForm = generateSumForms(aVoc, "T2", "F1", "M1"); // Imperfekt Indikativ Aktiv.
        if (aForm != null) arForms.add(aForm);

        aForm = generateSumForms(aVoc, "T2", "F2", "M1"); // Imperfekt Indikativ Passiv.
        if (aForm != null) arForms.add(aForm);

        aForm = generateSumForms(aVoc, "T2", "F1", "M2"); // Imperfekt Konjunktiv Aktiv.
        if (aForm != null) arForms.add(aForm);

        aForm = generateSumForms(aVoc, "T2", "F2", "M2"); // Imperfekt Konjunktiv Passiv.
        if (aForm != null) arForms.add(aForm);

        aForm = generateSumForms(aVoc, "T3", "F1", "M1"); // Perfekt Indikativ Aktiv.
        if (aForm != null) arForms.add(aForm);

        aForm = generateSumForms(aVoc, "T3", "F2", "M1"); // Perfekt Indikativ Passiv.
        if (aForm != null) arForms.add(aForm);

        aForm = generateSumForms(aVoc, "T3", "F1", "M2"); // Perfekt Konjunktiv Aktiv.
        if (aForm != null) arForms.add(aForm);

        aForm = generateSumForms(aVoc, "T3", "F2", "M2"); // Perfekt Konjunktiv Passiv.
        if (aForm != null) arForms.add(aForm);

        aForm = generateSumForms(aVoc, "T5", "F1", "M1"); // Futur Indikativ Aktiv.
        if (aForm != null) arForms.add(aForm);

        aForm = generateSumForms(aVoc, "T5", "F2", "M1"); // Futur Indikativ Passiv.
        if (aForm != null) arForms.add(aForm);

        aForm = generateSumForms(aVoc, "T8", "F1", "M1"); // Imperativ Aktiv.
        if (aForm != null) arForms.add(aForm);

        aForm = generateSumForms(aVoc, "T8", "F2", "M1"); // Imperativ Passiv.
        if (aForm != null) arForms.add(aForm);

        aForm = generateSumForms(aVoc, "T9", "F1", "M1"); // Imperativ 2 Aktiv.
        if (aForm != null) arForms.add(aForm);

        aForm = generateSumForms(aVoc, "T9", "F2", "M1"); // Imperativ 2 Passiv.
        if (aForm != null) arForms.add(aForm);

        aForm = generateSumForms(aVoc, "T4", "F1", "M1"); // Plusquamperfekt Indikativ Aktiv.
        if (aForm != null) arForms.add(aForm);

        aForm = generateSumForms(aVoc, "T4", "F2", "M1"); // Plusquamperfekt Indikativ Passiv.
        if (aForm != null) arForms.add(aForm);

        aForm = generateSumForms(aVoc, "T4", "F1", "M2"); // Plusquamperfekt Konjunktiv Aktiv.
        if (aForm != null) arForms.add(aForm);

        aForm = generateSumForms(aVoc, "T4", "F2", "M2"); // Plusquamperfekt Konjunktiv Passiv.
        if (aForm != null) arForms.add(aForm);

        aForm = generateSumForms(aVoc, "T6", "F1", "M1"); // Futur der Vollendung Indikativ Aktiv.
        if (aForm != null) arForms.add(aForm);

        aForm = generateSumForms(aVoc, "T6", "F2", "M1"); // Futur der Vollendung Indikativ Passiv.
        if (aForm != null) arForms.add(aForm);

        return arForms;
    }
}
