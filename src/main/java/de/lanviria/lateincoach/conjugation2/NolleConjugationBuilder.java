/*
 * Builds the conjugation table for nolle, which ConjugationBuilder.buildForm calls when the
 * infinitive is exactly "nolle". Every person form is a fixed hyphen-segmented string. The Vokabel
 * supplies only the infinitive, the perfect infinitive and, through perfectForm, whether the
 * perfect-system rows are filled. buildAllForms requests the same 24 combinations in the same
 * order as ConjugationBuilder.buildAllForms and collects every result.
 */
package de.lanviria.lateincoach.conjugation2;

import de.lanviria.lateincoach.model.ConjugatedForm;
import de.lanviria.lateincoach.model.Vokabel;

import java.util.ArrayList;

public class NolleConjugationBuilder {
    /**
     * Takes the same argument order (tense, voice, mood) as ConjugationBuilder.buildForm.
     * vokabel.presentForm must be non-null and non-empty, because substring throws before any branch
     * runs. Only active (F1) combinations produce person forms. Passive, T8 and T9 requests return
     * a non-null form with only the header fields set.
     */
    public static ConjugatedForm buildForm(Vokabel vokabel, String tense, String voice, String mood) {
        // A new object is returned on every call, so the result is never null.
        ConjugatedForm result = new ConjugatedForm();
        String praesensStamm = vokabel.presentForm;
        result.infinitive = vokabel.nominative; // grundform
        praesensStamm = praesensStamm.substring(0, praesensStamm.length() - 1);
        String perfektStamm = null;
        // A null or "-" perfect leaves perfectInfinitive unset and disables every T3, T4 and T6
        // row. For example, "nolui" gives "noluisse".
        if (vokabel.perfectForm != null && !vokabel.perfectForm.equals("-")) {
            result.perfectInfinitive = vokabel.perfectForm + "sse"; // perfekt-infinitiv
            perfektStamm = vokabel.perfectForm.substring(0, vokabel.perfectForm.length() - 1);
        }

        // This kind code differs from the "KM" that ConjugationBuilder writes on its general path.
        result.kind = "KU"; // typ
        result.mood = mood;
        result.tense = tense;
        result.voice = voice;

        // T1
        if (tense.equals("T1") && voice.equals("F1") && mood.equals("M1")) { // praesens, aktiv, indikativ
            result.firstSingular = "nol-o";
            result.secondSingular = "non vi-s";
            result.thirdSingular = "non vul-t";
            result.firstPlural = "nol-u-mus";
            result.secondPlural = "non vul-tis";
            result.thirdPlural = "nol-u-nt";
        } else if (tense.equals("T1") && voice.equals("F1") && mood.equals("M2")) { // praesens, aktiv, konj.
            result.firstSingular = "nol-i-m";
            result.secondSingular = "nol-i-s";
            result.thirdSingular = "nol-i-t";
            result.firstPlural = "nol-i-mus";
            result.secondPlural = "nol-i-tis";
            result.thirdPlural = "nol-i-nt";
        }
        // T2
        else if (tense.equals("T2") && voice.equals("F1") && mood.equals("M1")) { // imperfekt, aktiv, indikativ
            result.firstSingular = "nol-eba-m";
            result.secondSingular = "nol-eba-s";
            result.thirdSingular = "nol-eba-t";
            result.firstPlural = "nol-eba-mus";
            result.secondPlural = "nol-eba-tis";
            result.thirdPlural = "nol-eba-nt";
        } else if (tense.equals("T2") && voice.equals("F1") && mood.equals("M2")){ // imperfekt, aktiv, konj.
            result.firstSingular = "nol-le-m";
            result.secondSingular = "nol-le-s";
            result.thirdSingular = "nol-le-t";
            result.firstPlural = "nol-le-mus";
            result.secondPlural = "nol-le-tis";
            result.thirdPlural = "nol-le-nt";
        }
        // T5
        else if (tense.equals("T5") && voice.equals("F1") && mood.equals("M1")) { // futur, aktiv, indikativ
            result.firstSingular = "nol-a-m";
            result.secondSingular = "nol-e-s";
            result.thirdSingular = "nol-e-t";
            result.firstPlural = "nol-e-mus";
            result.secondPlural = "nol-e-tis";
            result.thirdPlural = "nol-e-nt";
        }
        // T3
        else if ((perfektStamm != null) && tense.equals("T3") && voice.equals("F1") && mood.equals("M1")) { // perfekt, aktiv, indikativ
            result.firstSingular = "nol-u-i";
            result.secondSingular = "nol-u-isti";
            result.thirdSingular = "nol-u-it";
            result.firstPlural = "nol-u-imus";
            result.secondPlural = "nol-u-istis";
            result.thirdPlural = "nol-u-erunt";
        } else if ((perfektStamm != null) && tense.equals("T3") && voice.equals("F1") && mood.equals("M2")) { // perfekt, aktiv, konj.
            result.firstSingular = "nol-u-eri-m";
            result.secondSingular = "nol-u-eri-s";
            result.thirdSingular = "nol-u-eri-t";
            result.firstPlural = "nol-u-eri-mus";
            result.secondPlural = "nol-u-eri-tis";
            result.thirdPlural = "nol-u-eri-nt";
        }
        // T4
        else if ((perfektStamm != null) && tense.equals("T4") && voice.equals("F1") && mood.equals("M1")) { // plusquamperfekt, aktiv, indikativ
            result.firstSingular = "nol-u-era-m";
            result.secondSingular = "nol-u-era-s";
            result.thirdSingular = "nol-u-era-t";
            result.firstPlural = "nol-u-era-mus";
            result.secondPlural = "nol-u-era-tis";
            result.thirdPlural = "nol-u-era-nt";
        } else if ((perfektStamm != null) && tense.equals("T4") && voice.equals("F1") && mood.equals("M2")) { // plusquamperfekt, aktiv, konj.
            result.firstSingular = "nol-u-isse-m";
            result.secondSingular = "nol-u-isse-s";
            result.thirdSingular = "nol-u-isse-t";
            result.firstPlural = "nol-u-isse-mus";
            result.secondPlural = "nol-u-isse-tis";
            result.thirdPlural = "nol-u-isse-nt";
        }
        // T6
        else if ((perfektStamm != null) && tense.equals("T6") && voice.equals("F1") && mood.equals("M1")) { // futur II, aktiv, indikativ
            result.firstSingular = "nol-u-ero";
            result.secondSingular = "nol-u-eri-s";
            result.thirdSingular = "nol-u-eri-t";
            result.firstPlural = "nol-u-eri-mus";
            result.secondPlural = "nol-u-eri-tis";
            result.thirdPlural = "nol-u-eri-nt";
        }

        return result;
    }

    /**
     * Because buildForm never returns null, every one of the 24 calls adds an entry. With a
     * perfect present, 10 entries carry person forms and 14 carry only the header: all 12 passive
     * requests plus active T8 and T9.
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
