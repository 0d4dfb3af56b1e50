package de.lanviria.lateincoach.conjugation2;

import de.lanviria.lateincoach.conjugation.FormGenerator2;
import de.lanviria.lateincoach.model.ConjugatedForm;
import de.lanviria.lateincoach.model.Vokabel;

import java.util.ArrayList;

/**
 * Builds conjugation tables for a verb entry, one per tense/voice/mood code combination. Each part
 * of a person form is joined with "-" between stem, tense marker and personal ending, so the stem
 * "abc" gives "abc-ba-m".
 */
public class VerbFormGenerator {

    /**
     * Always returns a new form, never null. A code combination that no branch accepts gives a
     * form with only base, infinitive, kind, tense, voice and mood set. The three codes and the
     * example must be non-null, or the equals calls and substring throw.
     */
    public static ConjugatedForm generateForms(Vokabel aVocabel, String aTense, String aVoice, String aMood) {
        ConjugatedForm aForm = new ConjugatedForm();
        String sEx = aVocabel.example;
        aForm.base = aVocabel.nominative;

        // The present stem is the example minus its last character, or minus its last two for
        // deponents and present semi-deponents. A 6-character example gives a 5- or 4-character
        // stem. An example shorter than the cut throws StringIndexOutOfBoundsException.
        String sStem = (aVocabel.isDeponent() || aVocabel.isSemiDeponentPresent())
                ? sEx.substring(0, sEx.length() - 2)
                : sEx.substring(0, sEx.length() - 1);

        // This is the perfect active stem. It stays null for deponents, for perfect semi-deponents
        // and for entries without an ending, and while it is null the perfect-active branches
        // below never match.
        String sStem3 = null;

        // An ending of "-" is handled like a missing ending.
        if (aVocabel.ending != null && !aVocabel.ending.equals("-")) {
            if (aVocabel.isDeponent() || aVocabel.isSemiDeponentPerfect()) {
                // Only endings in "us sum" or "um sum" yield an infinitive here. The last five
                // characters are replaced, so "abcus sum" becomes "abcum esse". Any other ending
                // leaves the infinitive unset.
                if (aVocabel.ending.endsWith("us sum") || aVocabel.ending.endsWith("um sum")) {
                    aForm.infinitive = aVocabel.ending.substring(0, aVocabel.ending.length() - 5) + "m esse";
                }
            } else {
                // For example, the ending "abcvi" gives the infinitive "abcvisse" and the stem
                // "abcv".
                aForm.infinitive = aVocabel.ending + "sse";
                sStem3 = aVocabel.ending.substring(0, aVocabel.ending.length() - 1);
            }
        }

        // This is the participle stem for the passive perfect-group forms. While it is null, those
        // branches are skipped.
        String sStem4 = null;

        // Without a plural form, deponents take the stem from the ending by cutting six
        // characters, so "abcus sum" becomes "abc". The ending is read here without a null check,
        // so such entries need an ending.
        if (aVocabel.pluralForm == null || aVocabel.pluralForm.equals("-")) {
            if (aVocabel.isDeponent() || aVocabel.isSemiDeponentPerfect()) {
                if (aVocabel.ending.endsWith("us sum") || aVocabel.ending.endsWith("um sum")) {
                    sStem4 = aVocabel.ending.substring(0, aVocabel.ending.length() - 6);
                }
            }
        } else {
            // Only plural forms ending in "us" or "um" give a stem, e.g. "abcum" becomes "abc".
            // Any other plural form leaves sStem4 null.
            if (aVocabel.pluralForm.endsWith("us") || aVocabel.pluralForm.endsWith("um")) {
                sStem4 = aVocabel.pluralForm.substring(0, aVocabel.pluralForm.length() - 2);
            }
        }

        // This marks tables from this generator; SumVerbFormGenerator uses "KU".
        aForm.kind = "KE";
        aForm.mood = aMood;
        aForm.tense = aTense;
        aForm.voice = aVoice;

        boolean bD = aVocabel.isDeponent();
        boolean bSDP = aVocabel.isSemiDeponentPerfect();
        boolean bSDPres = aVocabel.isSemiDeponentPresent();

        // Präsens Indikativ Aktiv

        if (aTense.equals("T1") && aVoice.equals("F1")
                && aMood.equals("M1") && !bD && !bSDPres) {
            // This block and the next are separate ifs, not part of the else-if chain below. Their
            // code combinations differ from every branch of the chain, so at most one block fills
            // the person fields.
            aForm.singular1 = sStem + "-o";
            aForm.singular2 = sStem + "-s";
            aForm.singular3 = sStem + "-t";
            aForm.plural1 = sStem + "-mus";
            aForm.plural2 = sStem + "-tis";
            aForm.plural3 = sStem + "-nt";
        }

        // Präsens Konjunktiv Aktiv

        if (aTense.equals("T1") && aVoice.equals("F1")
                && aMood.equals("M2") && !bD && !bSDPres) {
            aForm.singular1 = sStem + "-a-m";
            aForm.singular2 = sStem + "-a-s";
            aForm.singular3 = sStem + "-a-t";
            aForm.plural1 = sStem + "-a-mus";
            aForm.plural2 = sStem + "-a-tis";
            aForm.plural3 = sStem + "-a-nt";
        }

        // Präsens Indikativ Passiv

        if (aTense.equals("T1") && aVoice.equals("F2")
                && aMood.equals("M1") && !FormGenerator2.exceptionWords.contains(aVocabel.nominative)) {
            // Passive branches skip nominatives listed in FormGenerator2.exceptionWords. Unlike
            // the active branches, they do not exclude deponents or semi-deponents.
            aForm.singular1 = sStem + "-or";
            aForm.singular2 = sStem + "-ris";
            aForm.singular3 = sStem + "-tur";
            aForm.plural1 = sStem + "-mur";
            aForm.plural2 = sStem + "-mini";
            aForm.plural3 = sStem + "-ntur";
        }

        // Präsens Konjunktiv Passiv

        else if (aTense.equals("T1") && aVoice.equals("F2")
                && aMood.equals("M2") && !FormGenerator2.exceptionWords.contains(aVocabel.nominative)) {
            aForm.singular1 = sStem + "-a-r";
            aForm.singular2 = sStem + "-a-ris";
            aForm.singular3 = sStem + "-a-tur";
            aForm.plural1 = sStem + "-a-mur";
            aForm.plural2 = sStem + "-a-mini";
            aForm.plural3 = sStem + "-a-ntur";
        }

        // Imperfekt Indikativ Aktiv

        else if (aTense.equals("T2") && aVoice.equals("F1")
                && aMood.equals("M1") && !bD && !bSDPres) {
            aForm.singular1 = sStem + "-ba-m";
            aForm.singular2 = sStem + "-ba-s";
            aForm.singular3 = sStem + "-ba-t";
            aForm.plural1 = sStem + "-ba-mus";
            aForm.plural2 = sStem + "-ba-tis";
            aForm.plural3 = sStem + "-ba-nt";
        }

        // Imperfekt Konjunktiv Aktiv

        else if (aTense.equals("T2") && aVoice.equals("F1")
                && aMood.equals("M2") && !bD && !bSDPres) {
            aForm.singular1 = sStem + "-re-m";
            aForm.singular2 = sStem + "-re-s";
            aForm.singular3 = sStem + "-re-t";
            aForm.plural1 = sStem + "-re-mus";
            aForm.plural2 = sStem + "-re-tis";
            aForm.plural3 = sStem + "-re-nt";
        }

        // Imperfekt Indikativ Passiv

        else if (aTense.equals("T2") && aVoice.equals("F2")
                && aMood.equals("M1") && !FormGenerator2.exceptionWords.contains(aVocabel.nominative)) {
            aForm.singular1 = sStem + "-ba-r";
            aForm.singular2 = sStem + "-ba-ris";
            aForm.singular3 = sStem + "-ba-tur";
            aForm.plural1 = sStem + "-ba-mur";
            aForm.plural2 = sStem + "-ba-mini";
            aForm.plural3 = sStem + "-ba-ntur";
        }

        // Imperfekt Konjunktiv Passiv

        else if (aTense.equals("T2") && aVoice.equals("F2")
                && aMood.equals("M2") && !FormGenerator2.exceptionWords.contains(aVocabel.nominative)) {
            aForm.singular1 = sStem + "-re-r";
            aForm.singular2 = sStem + "-re-ris";
            aForm.singular3 = sStem + "-re-tur";
            aForm.plural1 = sStem + "-re-mur";
            aForm.plural2 = sStem + "-re-mini";
            aForm.plural3 = sStem + "-re-ntur";
        }

        // Futur Indikativ Aktiv

        else if (aTense.equals("T5") && aVoice.equals("F1")
                && aMood.equals("M1") && !bD && !bSDPres) {
            aForm.singular1 = sStem + "-b-o";
            aForm.singular2 = sStem + "-bi-s";
            aForm.singular3 = sStem + "-bi-t";
            aForm.plural1 = sStem + "-bi-mus";
            aForm.plural2 = sStem + "-bi-tis";
            aForm.plural3 = sStem + "-bu-nt";
        }

        // Futur Indikativ Passiv

        else if (aTense.equals("T5") && aVoice.equals("F2")
                && aMood.equals("M1") && !FormGenerator2.exceptionWords.contains(aVocabel.nominative)) {
            aForm.singular1 = sStem + "-b-or";
            aForm.singular2 = sStem + "-be-ris";
            aForm.singular3 = sStem + "-bi-tur";
            aForm.plural1 = sStem + "-bi-mur";
            aForm.plural2 = sStem + "-bi-mini";
            aForm.plural3 = sStem + "-bu-ntur";
        }

        // Imperativ Aktiv

        else if (aTense.equals("T8") && aVoice.equals("F1")
                && aMood.equals("M1") && !bD && !bSDPres) {
            // The imperative sets only the two imperative fields; the six person fields stay
            // unset.
            aForm.imperativeSingular = sStem;
            aForm.imperativePlural = sStem + "-te";
        }

        // Imperativ 2 Aktiv

        else if (aTense.equals("T9") && aVoice.equals("F1")
                && aMood.equals("M1") && !bD && !bSDPres) {
            // Only second and third persons exist here, so singular1 and plural1 stay unset.
            aForm.singular2 = sStem + "-to";
            aForm.singular3 = sStem + "-to";
            aForm.plural2 = sStem + "-to-te";
            aForm.plural3 = sStem + "nto";
        }

        // Imperativ Passiv

        else if (aTense.equals("T8") && aVoice.equals("F2")
                && aMood.equals("M1") && !FormGenerator2.exceptionWords.contains(aVocabel.nominative) && !bD && !bSDP) {
            // The passive imperative additionally excludes deponents and perfect semi-deponents.
            aForm.imperativeSingular = sStem + "-re";
            aForm.imperativePlural = sStem + "-mini";
        }

        // Perfekt Indikativ Aktiv

        else if (sStem3 != null && aTense.equals("T3") && aVoice.equals("F1")
                && aMood.equals("M1") && !bD && !bSDP) {
            // The perfect-group active branches exclude perfect semi-deponents, while the
            // present-group ones exclude present semi-deponents. A present semi-deponent with a
            // perfect stem therefore gets its active perfect here.
            aForm.singular1 = sStem3 + "-i";
            aForm.singular2 = sStem3 + "-isti";
            aForm.singular3 = sStem3 + "-it";
            aForm.plural1 = sStem3 + "-imus";
            aForm.plural2 = sStem3 + "-istis";
            aForm.plural3 = sStem3 + "-erunt";
        }

        // Perfekt Konjunktiv Aktiv

        else if (sStem3 != null && aTense.equals("T3") && aVoice.equals("F1")
                && aMood.equals("M2") && !bD && !bSDP) {
            aForm.singular1 = sStem3 + "-eri-m";
            aForm.singular2 = sStem3 + "-eri-s";
            aForm.singular3 = sStem3 + "-eri-t";
            aForm.plural1 = sStem3 + "-eri-mus";
            aForm.plural2 = sStem3 + "-eri-tis";
            aForm.plural3 = sStem3 + "-eri-nt";
        }

        // Perfekt Indikativ Passiv

        else if (sStem4 != null && aTense.equals("T3") && aVoice.equals("F2")
                && aMood.equals("M1")
                && !FormGenerator2.exceptionWords.contains(aVocabel.nominative)) {
            // The participle takes "us" in the singular and "i" in the plural: "abc" gives "abcus
            // sum" and "abci sumus". No deponent flag is tested, so deponents get their perfect
            // forms from these branches.
            aForm.singular1 = sStem4 + "us sum";
            aForm.singular2 = sStem4 + "us es";
            aForm.singular3 = sStem4 + "us est";
            aForm.plural1 = sStem4 + "i sumus";
            aForm.plural2 = sStem4 + "i estis";
            aForm.plural3 = sStem4 + "i sunt";
        }

        // Perfekt Konjunktiv Passiv

        else if (sStem4 != null && aTense.equals("T3") && aVoice.equals("F2")
                && aMood.equals("M2")
                && !FormGenerator2.exceptionWords.contains(aVocabel.nominative)) {
            aForm.singular1 = sStem4 + "us sim";
            aForm.singular2 = sStem4 + "us sis";
            aForm.singular3 = sStem4 + "us sit";
            aForm.plural1 = sStem4 + "i simus";
            aForm.plural2 = sStem4 + "i sitis";
            aForm.plural3 = sStem4 + "i sint";
        }

        // Plusquamperfekt Indikativ Aktiv

        else if (sStem3 != null && aTense.equals("T4") && aVoice.equals("F1")
                && aMood.equals("M1") && !bD && !bSDP) {
            aForm.singular1 = sStem3 + "-era-m";
            aForm.singular2 = sStem3 + "-era-s";
            aForm.singular3 = sStem3 + "-era-t";
            aForm.plural1 = sStem3 + "-era-mus";
            aForm.plural2 = sStem3 + "-era-tis";
            aForm.plural3 = sStem3 + "-era-nt";
        }

        // Plusquamperfekt Konjunktiv Aktiv

        else if (sStem3 != null && aTense.equals("T4") && aVoice.equals("F1")
                && aMood.equals("M2") && !bD && !bSDP) {
            aForm.singular1 = sStem3 + "-isse-m";
            aForm.singular2 = sStem3 + "-isse-s";
            aForm.singular3 = sStem3 + "-isse-t";
            aForm.plural1 = sStem3 + "-isse-mus";
            aForm.plural2 = sStem3 + "-isse-tis";
            aForm.plural3 = sStem3 + "-isse-nt";
        }

        // Plusquamperfekt Indikativ Passiv

        else if (sStem4 != null && aTense.equals("T4") && aVoice.equals("F2")
                && aMood.equals("M1")
                && !FormGenerator2.exceptionWords.contains(aVocabel.nominative)) {
            aForm.singular1 = sStem4 + "us eram";
            aForm.singular2 = sStem4 + "us eras";
            aForm.singular3 = sStem4 + "us erat";
            aForm.plural1 = sStem4 + "i eramus";
            aForm.plural2 = sStem4 + "i eratis";
            aForm.plural3 = sStem4 + "i erant";
        }

        // Plusquamperfekt Konjunktiv Passiv

        else if (sStem4 != null && aTense.equals("T4") && aVoice.equals("F2")
                && aMood.equals("M2")
                && !FormGenerator2.exceptionWords.contains(aVocabel.nominative)) {
            aForm.singular1 = sStem4 + "us essem";
            aForm.singular2 = sStem4 + "us esses";
            aForm.singular3 = sStem4 + "us esset";
            aForm.plural1 = sStem4 + "i essemus";
            aForm.plural2 = sStem4 + "i essetis";
            aForm.plural3 = sStem4 + "i essent";
        }

        // Futur der Vollendung Indikativ Aktiv

        else if (sStem3 != null && aTense.equals("T6") && aVoice.equals("F1")
                && aMood.equals("M1") && !bD && !bSDP) {
            aForm.singular1 = sStem3 + "-ero";
            aForm.singular2 = sStem3 + "-eri-s";
            aForm.singular3 = sStem3 + "-eri-t";
            aForm.plural1 = sStem3 + "-eri-mus";
            aForm.plural2 = sStem3 + "-eri-tis";
            aForm.plural3 = sStem3 + "-eri-nt";
        }

        // Futur der Vollendung Indikativ Passiv

        else if (sStem4 != null && aTense.equals("T6") && aVoice.equals("F2")
                && !FormGenerator2.exceptionWords.contains(aVocabel.nominative)) {
            // This branch does not test the mood, so T6 with F2 matches under any mood code.
            aForm.singular1 = sStem4 + "us ero";
            aForm.singular2 = sStem4 + "us eris";
            aForm.singular3 = sStem4 + "us erit";
            aForm.plural1 = sStem4 + "i erimus";
            aForm.plural2 = sStem4 + "i eritis";
            aForm.plural3 = sStem4 + "i erunt";
        }

        return aForm;
    }

    /**
     * Always returns 24 forms, in the order of the calls below, with T9 placed before T4. The null
     * checks never drop an entry, because generateForms does not return null. Combinations without
     * a branch, such as T9 with F2, are still added with their person fields unset.
     */
    public static ArrayList generateAllForms(Vokabel aVoc) {
        ArrayList arForms = new ArrayList();
        ConjugatedForm aForm;

        aForm = VerbFormGenerator.generateForms(aVoc, "T1", "F1", "M1"); // Präsens
        // Indikativ
        // Aktiv.
        if (aForm != null) arForms.add(aForm);

        aForm = VerbFormGenerator.generateForms(aVoc, "T1", "F2", "M1"); // Präsens
        // Indikativ
        // Passiv.
        if (aForm != null) arForms.add(aForm);

        aForm = VerbFormGenerator.generateForms(aVoc, "T1", "F1", "M2"); // Präsens
        // Konjunktiv
        // Aktiv.
        if (aForm != null) arForms.add(aForm);

        aForm = VerbFormGenerator.generateForms(aVoc, "T1", "F2", "M2"); // Präsens
        // Konjunktiv
        // Passiv.
        if (aForm != null) arForms.add(aForm);

        aForm = VerbFormGenerator.generateForms(aVoc, "T2", "F1", "M1"); // Imperfekt
        // Indikativ
        // Aktiv.
        if (aForm != null) arForms.add(aForm);

        aForm = VerbFormGenerator.generateForms(aVoc, "T2", "F2", "M1"); // Imperfekt
        // Indikativ
        // Passiv.
        if (aForm != null) arForms.add(aForm);

        aForm = VerbFormGenerator.generateForms(aVoc, "T2", "F1", "M2"); // Imperfekt
        // Konjunktiv
        // Aktiv.
        if (aForm != null) arForms.add(aForm);

        aForm = VerbFormGenerator.generateForms(aVoc, "T2", "F2", "M2"); // Imperfekt
        // Konjunktiv
        // Passiv.
        if (aForm != null) arForms.add(aForm);

        aForm = VerbFormGenerator.generateForms(aVoc, "T3", "F1", "M1"); // Perfekt
        // Indikativ
        // Aktiv.
        if (aForm != null) arForms.add(aForm);

        aForm = VerbFormGenerator.generateForms(aVoc, "T3", "F2", "M1"); // Perfekt
        // Indikativ
        // Passiv.
        if (aForm != null) arForms.add(aForm);

        aForm = VerbFormGenerator.generateForms(aVoc, "T3", "F1", "M2"); // Perfekt
        // Konjunktiv
        // Aktiv.
        if (aForm != null) arForms.add(aForm);

        aForm = VerbFormGenerator.generateForms(aVoc, "T3", "F2", "M2"); // Perfekt
        // Konjunktiv
        // Passiv.
        if (aForm != null) arForms.add(aForm);

        aForm = VerbFormGenerator.generateForms(aVoc, "T5", "F1", "M1"); // Futur
        // Indikativ
        // Aktiv.
        if (aForm != null) arForms.add(aForm);

        aForm = VerbFormGenerator.generateForms(aVoc, "T5", "F2", "M1"); // Futur
        // Indikativ
        // Passiv.
        if (aForm != null) arForms.add(aForm);

        aForm = VerbFormGenerator.generateForms(aVoc, "T8", "F1", "M1"); // Imperativ
        // Aktiv.
        if (aForm != null) arForms.add(aForm);

        aForm = VerbFormGenerator.generateForms(aVoc, "T8", "F2", "M1"); // Imperativ
        // Passiv.
        if (aForm != null) arForms.add(aForm);

        aForm = VerbFormGenerator.generateForms(aVoc, "T9", "F1", "M1"); // Imperativ 2
        // Aktiv.
        if (aForm != null) arForms.add(aForm);

        aForm = VerbFormGenerator.generateForms(aVoc, "T9", "F2", "M1"); // Imperativ 2
        // Passiv.
        if (aForm != null) arForms.add(aForm);

        aForm = VerbFormGenerator.generateForms(aVoc, "T4", "F1", "M1"); // Plusquamperfekt
        // Indikativ
        // Aktiv.
        if (aForm != null) arForms.add(aForm);

        aForm = VerbFormGenerator.generateForms(aVoc, "T4", "F2", "M1"); // Plusquamperfekt
        // Indikativ
        // Passiv.
        if (aForm != null) arForms.add(aForm);

        aForm = VerbFormGenerator.generateForms(aVoc, "T4", "F1", "M2"); // Plusquamperfekt
        // Konjunktiv
        // Aktiv.
        if (aForm != null) arForms.add(aForm);

        aForm = VerbFormGenerator.generateForms(aVoc, "T4", "F2", "M2"); // Plusquamperfekt
        // Konjunktiv
        // Passiv.
        if (aForm != null) arForms.add(aForm);

        aForm = VerbFormGenerator.generateForms(aVoc, "T6", "F1", "M1"); // Futur der
        // Vollendung
        // Indikativ
        // Aktiv.
        if (aForm != null) arForms.add(aForm);

        aForm = VerbFormGenerator.generateForms(aVoc, "T6", "F2", "M1"); // Futur der
        // Vollendung
        // Indikativ
        // Passiv.
        if (aForm != null) arForms.add(aForm);

        return arForms;
    }
}
