/*
 * Builds conjugation tables for regular and deponent Latin verbs as hyphen-segmented strings in
 * ConjugatedForm objects. generateForms first derives three stems from one Vokabel: a present stem
 * from presentForm, a perfect active stem from perfectForm, and a participle stem from participle
 * or, for deponents, from perfectForm. The tense, voice and mood codes, together with the deponent
 * and semi-deponent flags, then choose one branch that fills the person or imperative slots.
 * Passive branches also consult FormGenerator2.exceptionWords. generateAllForms runs generateForms
 * over 24 fixed code triples and collects every result, with no state kept between calls.
 */
package de.lanviria.lateincoach.conjugation2;

import de.lanviria.lateincoach.conjugation.FormGenerator2;
import de.lanviria.lateincoach.model.ConjugatedForm;
import de.lanviria.lateincoach.model.Vokabel;

import java.util.ArrayList;

public class VerbFormGenerator {

    /**
     * Always returns a new form, never null. A code combination that no branch accepts gives a
     * form with only base, infinitive, kind, tense, voice and mood set. The three codes and the
     * presentForm must be non-null, or the equals calls and substring throw.
     */
    public static ConjugatedForm generateForms(Vokabel aVocabel, String aTense, String aVoice, String aMood) {
        ConjugatedForm aForm = new ConjugatedForm();
        // presentForm needs at least one character, or two for deponents and present
        // semi-deponents, or the substring below throws.
        String sEx = aVocabel.presentForm;
        aForm.infinitive = aVocabel.nominative;

        // All present-system branches append their endings to this one stem. A presentForm "abcde"
        // keeps "abcd", or "abc" when the entry is a deponent or a present semi-deponent.
        String sStem = (aVocabel.isDeponent() || aVocabel.isSemiDeponentPresent())
                ? sEx.substring(0, sEx.length() - 2)
                : sEx.substring(0, sEx.length() - 1);

        // Stays null for deponents, perfect semi-deponents and entries whose perfect is missing or
        // "-". This keeps the active perfect-group branches from firing for them.
        String sStem3 = null;

        if (aVocabel.perfectForm != null && !aVocabel.perfectForm.equals("-")) {
            if (aVocabel.isDeponent() || aVocabel.isSemiDeponentPerfect()) {
                // A deponent perfect such as "hortatus sum" (12 characters) loses its last five
                // characters, leaving "hortatu", and gains "m esse" to give "hortatum esse". An
                // "um sum" ending reaches the same "-um esse" shape, and any other ending leaves
                // perfectInfinitive unset.
                if (aVocabel.perfectForm.endsWith("us sum") || aVocabel.perfectForm.endsWith("um sum")) {
                    aForm.perfectInfinitive = aVocabel.perfectForm.substring(0, aVocabel.perfectForm.length() - 5) + "m esse";
                }
            } else {
                // For non-deponents the perfect "amavi" gives the infinitive "amavisse" and the
                // stem "amav", which the active perfect branches extend to "amav-i", "amav-isti"
                // and so on.
                aForm.perfectInfinitive = aVocabel.perfectForm + "sse";
                sStem3 = aVocabel.perfectForm.substring(0, aVocabel.perfectForm.length() - 1);
            }
        }

        // Participle stem shared by every compound passive perfect branch; while it is null, none
        // of those branches can match.
        String sStem4 = null;

        // With no participle, deponents and perfect semi-deponents fall back to their perfectForm:
        // "hortatus sum" minus six characters gives "hortat", from which "hortat" + "us sum"
        // rebuilds the original. perfectForm is read here without a null check, so such entries
        // must carry one, or endsWith throws.
        if (aVocabel.participle == null || aVocabel.participle.equals("-")) {
            if (aVocabel.isDeponent() || aVocabel.isSemiDeponentPerfect()) {
                if (aVocabel.perfectForm.endsWith("us sum") || aVocabel.perfectForm.endsWith("um sum")) {
                    sStem4 = aVocabel.perfectForm.substring(0, aVocabel.perfectForm.length() - 6);
                }
            }
        } else {
            // A participle ending in "us" or "um" loses those two letters, so "laudatus" gives
            // "laudat". Any other ending leaves sStem4 null.
            if (aVocabel.participle.endsWith("us") || aVocabel.participle.endsWith("um")) {
                sStem4 = aVocabel.participle.substring(0, aVocabel.participle.length() - 2);
            }
        }

        // "KE" marks forms from this generator, as against the "KU" forms from
        // SumVerbFormGenerator.
        aForm.kind = "KE";
        aForm.mood = aMood;
        aForm.tense = aTense;
        aForm.voice = aVoice;

        // Read once and reused by the branches. Deponents are barred from every active branch and
        // from the passive imperative. Present semi-deponents are barred from the present-system
        // active branches. Perfect semi-deponents are barred from the simple passive branches and
        // from the active perfect group.
        boolean bD = aVocabel.isDeponent();
        boolean bSDP = aVocabel.isSemiDeponentPerfect();
        boolean bSDPres = aVocabel.isSemiDeponentPresent();

        // Präsens Indikativ Aktiv

        if (aTense.equals("T1") && aVoice.equals("F1")
                && aMood.equals("M1") && !bD && !bSDPres) {
            // The first two tests are separate ifs and the rest one else-if chain. Each branch
            // pins a distinct tense, voice and mood combination, so at most one fills slots either
            // way.
            aForm.firstSingular = sStem + "-o";
            aForm.secondSingular = sStem + "-s";
            aForm.thirdSingular = sStem + "-t";
            aForm.firstPlural = sStem + "-mus";
            aForm.secondPlural = sStem + "-tis";
            aForm.thirdPlural = sStem + "-nt";
        }

        // Präsens Konjunktiv Aktiv

        if (aTense.equals("T1") && aVoice.equals("F1")
                && aMood.equals("M2") && !bD && !bSDPres) {
            aForm.firstSingular = sStem + "-a-m";
            aForm.secondSingular = sStem + "-a-s";
            aForm.thirdSingular = sStem + "-a-t";
            aForm.firstPlural = sStem + "-a-mus";
            aForm.secondPlural = sStem + "-a-tis";
            aForm.thirdPlural = sStem + "-a-nt";
        }

        // Präsens Indikativ Passiv

        if (aTense.equals("T1") && aVoice.equals("F2")
                && aMood.equals("M1") && !FormGenerator2.exceptionWords.contains(aVocabel.nominative) && !bSDP) {
            // Passive branches skip nominatives listed in FormGenerator2.exceptionWords. Unlike
            // the active branches, they keep deponents; perfect semi-deponents have no passive.
            aForm.firstSingular = sStem + "-or";
            aForm.secondSingular = sStem + "-ris";
            aForm.thirdSingular = sStem + "-tur";
            aForm.firstPlural = sStem + "-mur";
            aForm.secondPlural = sStem + "-mini";
            aForm.thirdPlural = sStem + "-ntur";
        }

        // Präsens Konjunktiv Passiv

        else if (aTense.equals("T1") && aVoice.equals("F2")
                && aMood.equals("M2") && !FormGenerator2.exceptionWords.contains(aVocabel.nominative) && !bSDP) {
            aForm.firstSingular = sStem + "-a-r";
            aForm.secondSingular = sStem + "-a-ris";
            aForm.thirdSingular = sStem + "-a-tur";
            aForm.firstPlural = sStem + "-a-mur";
            aForm.secondPlural = sStem + "-a-mini";
            aForm.thirdPlural = sStem + "-a-ntur";
        }

        // Imperfekt Indikativ Aktiv

        else if (aTense.equals("T2") && aVoice.equals("F1")
                && aMood.equals("M1") && !bD && !bSDPres) {
            aForm.firstSingular = sStem + "-ba-m";
            aForm.secondSingular = sStem + "-ba-s";
            aForm.thirdSingular = sStem + "-ba-t";
            aForm.firstPlural = sStem + "-ba-mus";
            aForm.secondPlural = sStem + "-ba-tis";
            aForm.thirdPlural = sStem + "-ba-nt";
        }

        // Imperfekt Konjunktiv Aktiv

        else if (aTense.equals("T2") && aVoice.equals("F1")
                && aMood.equals("M2") && !bD && !bSDPres) {
            aForm.firstSingular = sStem + "-re-m";
            aForm.secondSingular = sStem + "-re-s";
            aForm.thirdSingular = sStem + "-re-t";
            aForm.firstPlural = sStem + "-re-mus";
            aForm.secondPlural = sStem + "-re-tis";
            aForm.thirdPlural = sStem + "-re-nt";
        }

        // Imperfekt Indikativ Passiv

        else if (aTense.equals("T2") && aVoice.equals("F2")
                && aMood.equals("M1") && !FormGenerator2.exceptionWords.contains(aVocabel.nominative) && !bSDP) {
            aForm.firstSingular = sStem + "-ba-r";
            aForm.secondSingular = sStem + "-ba-ris";
            aForm.thirdSingular = sStem + "-ba-tur";
            aForm.firstPlural = sStem + "-ba-mur";
            aForm.secondPlural = sStem + "-ba-mini";
            aForm.thirdPlural = sStem + "-ba-ntur";
        }

        // Imperfekt Konjunktiv Passiv

        else if (aTense.equals("T2") && aVoice.equals("F2")
                && aMood.equals("M2") && !FormGenerator2.exceptionWords.contains(aVocabel.nominative) && !bSDP) {
            aForm.firstSingular = sStem + "-re-r";
            aForm.secondSingular = sStem + "-re-ris";
            aForm.thirdSingular = sStem + "-re-tur";
            aForm.firstPlural = sStem + "-re-mur";
            aForm.secondPlural = sStem + "-re-mini";
            aForm.thirdPlural = sStem + "-re-ntur";
        }

        // Futur Indikativ Aktiv

        else if (aTense.equals("T5") && aVoice.equals("F1")
                && aMood.equals("M1") && !bD && !bSDPres) {
            aForm.firstSingular = sStem + "-b-o";
            aForm.secondSingular = sStem + "-bi-s";
            aForm.thirdSingular = sStem + "-bi-t";
            aForm.firstPlural = sStem + "-bi-mus";
            aForm.secondPlural = sStem + "-bi-tis";
            aForm.thirdPlural = sStem + "-bu-nt";
        }

        // Futur Indikativ Passiv

        else if (aTense.equals("T5") && aVoice.equals("F2")
                && aMood.equals("M1") && !FormGenerator2.exceptionWords.contains(aVocabel.nominative) && !bSDP) {
            // The second singular takes "-be-ris" while the other middle persons take "-bi-"; the
            // first singular and third plural use "-b-or" and "-bu-ntur".
            aForm.firstSingular = sStem + "-b-or";
            aForm.secondSingular = sStem + "-be-ris";
            aForm.thirdSingular = sStem + "-bi-tur";
            aForm.firstPlural = sStem + "-bi-mur";
            aForm.secondPlural = sStem + "-bi-mini";
            aForm.thirdPlural = sStem + "-bu-ntur";
        }

        // Imperativ Aktiv

        else if (aTense.equals("T8") && aVoice.equals("F1")
                && aMood.equals("M1") && !bD && !bSDPres) {
            // The active imperative singular is the bare stem with no ending or hyphen, e.g.
            // "abcd" for the stem above.
            aForm.imperativeSingular = sStem;
            aForm.imperativePlural = sStem + "-te";
        }

        // Imperativ 2 Aktiv

        else if (aTense.equals("T9") && aVoice.equals("F1")
                && aMood.equals("M1") && !bD && !bSDPres) {
            aForm.secondSingular = sStem + "-to";
            aForm.thirdSingular = sStem + "-to";
            aForm.secondPlural = sStem + "-to-te";
            aForm.thirdPlural = sStem + "-nto";
        }

        // Imperativ Passiv

        else if (aTense.equals("T8") && aVoice.equals("F2")
                && aMood.equals("M1") && !FormGenerator2.exceptionWords.contains(aVocabel.nominative) && !bD && !bSDP) {
            // This is the only simple passive branch that also excludes deponents, so a deponent
            // asked for T8/F2 gets a header-only form.
            aForm.imperativeSingular = sStem + "-re";
            aForm.imperativePlural = sStem + "-mini";
        }

        // Perfekt Indikativ Aktiv

        else if (sStem3 != null && aTense.equals("T3") && aVoice.equals("F1")
                && aMood.equals("M1") && !bD && !bSDP) {
            // sStem3 is non-null only for non-deponents that are not perfect semi-deponents, so
            // the !bD && !bSDP tests in the active perfect group add nothing beyond the null
            // check.
            aForm.firstSingular = sStem3 + "-i";
            aForm.secondSingular = sStem3 + "-isti";
            aForm.thirdSingular = sStem3 + "-it";
            aForm.firstPlural = sStem3 + "-imus";
            aForm.secondPlural = sStem3 + "-istis";
            aForm.thirdPlural = sStem3 + "-erunt";
        }

        // Perfekt Konjunktiv Aktiv

        else if (sStem3 != null && aTense.equals("T3") && aVoice.equals("F1")
                && aMood.equals("M2") && !bD && !bSDP) {
            aForm.firstSingular = sStem3 + "-eri-m";
            aForm.secondSingular = sStem3 + "-eri-s";
            aForm.thirdSingular = sStem3 + "-eri-t";
            aForm.firstPlural = sStem3 + "-eri-mus";
            aForm.secondPlural = sStem3 + "-eri-tis";
            aForm.thirdPlural = sStem3 + "-eri-nt";
        }

        // Perfekt Indikativ Passiv

        else if (sStem4 != null && aTense.equals("T3") && aVoice.equals("F2")
                && aMood.equals("M1")
                && !FormGenerator2.exceptionWords.contains(aVocabel.nominative)) {
            // The compound passive perfects carry no bSDP or bD exclusion, so deponents and
            // perfect semi-deponents get their perfect forms here. Singulars add "us" and plurals
            // "i" to sStem4, so "laudat" gives "laudatus sum" and "laudati sunt".
            aForm.firstSingular = sStem4 + "us sum";
            aForm.secondSingular = sStem4 + "us es";
            aForm.thirdSingular = sStem4 + "us est";
            aForm.firstPlural = sStem4 + "i sumus";
            aForm.secondPlural = sStem4 + "i estis";
            aForm.thirdPlural = sStem4 + "i sunt";
        }

        // Perfekt Konjunktiv Passiv

        else if (sStem4 != null && aTense.equals("T3") && aVoice.equals("F2")
                && aMood.equals("M2")
                && !FormGenerator2.exceptionWords.contains(aVocabel.nominative)) {
            aForm.firstSingular = sStem4 + "us sim";
            aForm.secondSingular = sStem4 + "us sis";
            aForm.thirdSingular = sStem4 + "us sit";
            aForm.firstPlural = sStem4 + "i simus";
            aForm.secondPlural = sStem4 + "i sitis";
            aForm.thirdPlural = sStem4 + "i sint";
        }

        // Plusquamperfekt Indikativ Aktiv

        else if (sStem3 != null && aTense.equals("T4") && aVoice.equals("F1")
                && aMood.equals("M1") && !bD && !bSDP) {
            aForm.firstSingular = sStem3 + "-era-m";
            aForm.secondSingular = sStem3 + "-era-s";
            aForm.thirdSingular = sStem3 + "-era-t";
            aForm.firstPlural = sStem3 + "-era-mus";
            aForm.secondPlural = sStem3 + "-era-tis";
            aForm.thirdPlural = sStem3 + "-era-nt";
        }

        // Plusquamperfekt Konjunktiv Aktiv

        else if (sStem3 != null && aTense.equals("T4") && aVoice.equals("F1")
                && aMood.equals("M2") && !bD && !bSDP) {
            aForm.firstSingular = sStem3 + "-isse-m";
            aForm.secondSingular = sStem3 + "-isse-s";
            aForm.thirdSingular = sStem3 + "-isse-t";
            aForm.firstPlural = sStem3 + "-isse-mus";
            aForm.secondPlural = sStem3 + "-isse-tis";
            aForm.thirdPlural = sStem3 + "-isse-nt";
        }

        // Plusquamperfekt Indikativ Passiv

        else if (sStem4 != null && aTense.equals("T4") && aVoice.equals("F2")
                && aMood.equals("M1")
                && !FormGenerator2.exceptionWords.contains(aVocabel.nominative)) {
            aForm.firstSingular = sStem4 + "us eram";
            aForm.secondSingular = sStem4 + "us eras";
            aForm.thirdSingular = sStem4 + "us erat";
            aForm.firstPlural = sStem4 + "i eramus";
            aForm.secondPlural = sStem4 + "i eratis";
            aForm.thirdPlural = sStem4 + "i erant";
        }

        // Plusquamperfekt Konjunktiv Passiv

        else if (sStem4 != null && aTense.equals("T4") && aVoice.equals("F2")
                && aMood.equals("M2")
                && !FormGenerator2.exceptionWords.contains(aVocabel.nominative)) {
            // Like all compound passive forms, the pluperfect subjunctive spells out the form of
            // esse in full, with no hyphens.
            aForm.firstSingular = sStem4 + "us essem";
            aForm.secondSingular = sStem4 + "us esses";
            aForm.thirdSingular = sStem4 + "us esset";
            aForm.firstPlural = sStem4 + "i essemus";
            aForm.secondPlural = sStem4 + "i essetis";
            aForm.thirdPlural = sStem4 + "i essent";
        }

        // Futur der Vollendung Indikativ Aktiv

        else if (sStem3 != null && aTense.equals("T6") && aVoice.equals("F1")
                && aMood.equals("M1") && !bD && !bSDP) {
            aForm.firstSingular = sStem3 + "-ero";
            aForm.secondSingular = sStem3 + "-eri-s";
            aForm.thirdSingular = sStem3 + "-eri-t";
            aForm.firstPlural = sStem3 + "-eri-mus";
            aForm.secondPlural = sStem3 + "-eri-tis";
            aForm.thirdPlural = sStem3 + "-eri-nt";
        }

        // Futur der Vollendung Indikativ Passiv

        else if (sStem4 != null && aTense.equals("T6") && aVoice.equals("F2")
                && !FormGenerator2.exceptionWords.contains(aVocabel.nominative)) {
            // This branch tests no mood, so a T6/F2 request with M2 fills the same indicative
            // forms.
            aForm.firstSingular = sStem4 + "us ero";
            aForm.secondSingular = sStem4 + "us eris";
            aForm.thirdSingular = sStem4 + "us erit";
            aForm.firstPlural = sStem4 + "i erimus";
            aForm.secondPlural = sStem4 + "i eritis";
            aForm.thirdPlural = sStem4 + "i erunt";
        }

        return aForm;
    }

    /**
     * Requests the same 24 triples in the same order as generateAllSumForms: present at indices
     * 0-3, imperfect at 4-7, perfect at 8-11, future at 12-13, imperatives at 14-17, pluperfect at
     * 18-21 and future perfect at 22-23. Since generateForms never returns null, every check
     * passes and the list always holds 24 entries, including header-only ones for triples that no
     * branch accepts for this entry.
     */
    public static ArrayList generateAllForms(Vokabel aVoc) {
        // Raw ArrayList, so callers get untyped elements and must cast them to ConjugatedForm.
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

        // For a deponent with a sStem4, this T3/F2 request yields its perfect forms, while the
        // T3/F1 request before it returns header-only.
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

        // No branch in generateForms accepts T9 with F2, so this entry always carries only the
        // header fields.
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
