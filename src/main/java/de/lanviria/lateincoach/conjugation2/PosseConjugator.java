/*
 * Builds fixed conjugation tables for posse. buildForm fills one new ConjugatedForm for a tense,
 * voice and mood code, and buildAllForms calls it once per code triple and collects the results in
 * a fixed order. Each call reads only the Vokabel it is given, so the class shares no state and
 * needs no call order. The vocabulary decides two things. Its nominative is copied and supplies
 * the stem of the present indicative, and a perfect other than "-" switches on the perfect
 * infinitive and the perfect-tense branches; all other word forms come from string literals.
 */
package de.lanviria.lateincoach.conjugation2;

import de.lanviria.lateincoach.model.ConjugatedForm;
import de.lanviria.lateincoach.model.Vokabel;

import java.util.ArrayList;

public class PosseConjugator {

    /**
     * Never returns null. A combination without a branch gets a form with kind and codes set but
     * no person or imperative fields. That covers any voice other than F1, T8 and T9 (posse has
     * no imperative), the T5 and T6 subjunctive, and perfect tenses when the vocabulary has no
     * perfect.
     */
    public static ConjugatedForm buildForm(Vokabel v, String tense, String voice, String mood) {
        ConjugatedForm form = new ConjugatedForm();

        String thema = v.presentForm;

        // The infinitive is copied for every combination, including those that end up with no
        // person forms.
        form.infinitive = v.nominative;

        // 1.  arbeite am Stamm

        String stamm;
        // Stays null unless the vocabulary has a perfect; the branches below only test it for null
        // and spell the perfect from the literal "pot".
        String stammPerf = null;

        // v.nominative must be non-null. Any other infinitive loses its last three characters, so
        // it must have at least three or substring throws. "posse" gives "po" either way.
        if (v.nominative.equals("posse")) {
            stamm = "po";
        }
        else {
            stamm = v.nominative.substring(0, v.nominative.length() - 3);
        }

        // Perfektformen nur, wenn die Vokabel ein Perfekt hat
        if ((v.perfectForm != null) && !v.perfectForm.equals("-")) {
            form.perfectInfinitive = "potuisse";
            // One character is cut, so a non-null perfect must be non-empty or substring throws;
            // the perfect infinitive is "potuisse" whatever the entry holds.
            stammPerf = v.perfectForm.substring(0, v.perfectForm.length() -1);		
        }

        form.kind = "KU";
        form.mood = mood; // M1 Indikativ, M2 Konjunktiv
        form.tense = tense; // T1 Präsens, T2 Imperfekt, T3 Perfekt, T4 Plusquamperfekt, T5 Futur 1, T6 Futur 2, T8 Imperativ
        form.voice = voice; // F1 aktiv

        // Branches are tried in order and the first match wins. tense.equals runs first, so tense
        // must be non-null; voice is read only after a tense match, and mood only once voice is
        // F1. Only this branch reads stamm: for "posse" it is "po", giving "pos-sum", "pot-es",
        // "pot-est", "pos-sumus", "pot-estis", "pos-sunt".
        if ( tense.equals("T1") && voice.equals("F1") && mood.equals("M1")) {
            form.firstSingular = stamm + "s-sum";
            form.secondSingular =  stamm + "t-es";		
            form.thirdSingular = stamm + "t-est"; 
            form.firstPlural =  stamm + "s-sumus";
            form.secondPlural = stamm + "t-estis";
            form.thirdPlural = stamm + "s-sunt";
        }
        else if ( tense.equals("T1") && voice.equals("F1") && mood.equals("M2")) {
            // From here on the stems are literals, so only the present indicative follows the
            // vocabulary's spelling.
            form.firstSingular =  "pos" + "-sim";
            form.secondSingular = "pos" + "-sis";		
            form.thirdSingular = "pos" + "-sit"; 
            form.firstPlural =  "pos" + "-simus";
            form.secondPlural = "pos" + "-sitis";
            form.thirdPlural = "pos" + "-sint";
        }
        else if ( tense.equals("T2") && voice.equals("F1") && mood.equals("M1")) {
            form.firstSingular =  "pot" + "-era-m";
            form.secondSingular = "pot" + "-era-s";		
            form.thirdSingular =  "pot" + "-era-t"; 
            form.firstPlural =  "pot" + "-era-mus";
            form.secondPlural = "pot" + "-era-tis";
            form.thirdPlural =  "pot" + "-era-nt";
        }
        else if ( tense.equals("T2") && voice.equals("F1") && mood.equals("M2")) {
            form.firstSingular =  "pos" + "se-m";
            form.secondSingular = "pos" + "se-s";		
            form.thirdSingular =  "pos" + "se-t"; 
            form.firstPlural =  "pos" + "se-mus";
            form.secondPlural = "pos" + "se-tis";
            form.thirdPlural =  "pos" + "se-nt";
        }
        else if ( tense.equals("T5") && voice.equals("F1") && mood.equals("M1")) {
            form.firstSingular =  "pot" + "-er-o";
            form.secondSingular = "pot" + "-er-is";		
            form.thirdSingular =  "pot" + "-er-it"; 
            form.firstPlural =  "pot" + "-er-imus";
            form.secondPlural = "pot" + "-er-itis";
            form.thirdPlural =  "pot" + "-er-unt";
        }
        else if ((stammPerf != null) && tense.equals("T3") && voice.equals("F1") && mood.equals("M1")) {
            form.firstSingular =  "pot" + "-u-i";
            form.secondSingular = "pot" + "-u-isti";		
            form.thirdSingular =  "pot" + "-u-it"; 
            form.firstPlural =  "pot" + "-u-imus";
            form.secondPlural = "pot" + "-u-istis";
            form.thirdPlural =  "pot" + "-u-erunt";
        }
        else if ((stammPerf != null) && tense.equals("T3") && voice.equals("F1") && mood.equals("M2")) {
            // The perfect stem is written "potu" here, with the hyphen after the u ("potu-eri-m"),
            // while the T3 indicative above splits it as "pot-u-i".
            form.firstSingular =  "pot" + "u-eri-m";
            form.secondSingular = "pot" + "u-eri-s";		
            form.thirdSingular =  "pot" + "u-eri-t"; 
            form.firstPlural =  "pot" + "u-eri-mus";
            form.secondPlural = "pot" + "u-eri-tis";
            form.thirdPlural =  "pot" + "u-eri-nt";
        }			
        else if ((stammPerf != null) && tense.equals("T4") && voice.equals("F1") && mood.equals("M1")) {
            form.firstSingular =  "pot" + "u-era-m";
            form.secondSingular = "pot" + "u-era-s";		
            form.thirdSingular =  "pot" + "u-era-t"; 
            form.firstPlural =  "pot" + "u-era-mus";
            form.secondPlural = "pot" + "u-era-tis";
            form.thirdPlural =  "pot" + "u-era-nt";
        }
        else if ((stammPerf != null) && tense.equals("T4") && voice.equals("F1") && mood.equals("M2")) {
            form.firstSingular =  "pot" + "u-isse-m";
            form.secondSingular = "pot" + "u-isse-s";		
            form.thirdSingular =  "pot" + "u-isse-t"; 
            form.firstPlural =  "pot" + "u-isse-mus";
            form.secondPlural = "pot" + "u-isse-tis";
            form.thirdPlural =  "pot" + "u-isse-nt";
        }			
        else if ((stammPerf != null) && tense.equals("T6") && voice.equals("F1") && mood.equals("M1")) {
            // The first singular ends in "-ero" with no second hyphen, against "potu-eri-s" for
            // the other persons.
            form.firstSingular =  "pot" + "u-ero";
            form.secondSingular = "pot" + "u-eri-s";		
            form.thirdSingular =  "pot" + "u-eri-t"; 
            form.firstPlural =  "pot" + "u-eri-mus";
            form.secondPlural = "pot" + "u-eri-tis";
            form.thirdPlural =  "pot" + "u-eri-nt";
        }

        // Returned whether or not a branch matched; a bare form still has the infinitive and, if
        // the vocabulary has a perfect, the perfect infinitive.
        return form;
    }

    /**
     * Returns a raw list of ConjugatedForm. buildForm never returns null, so every call adds an
     * entry: 24 forms in the order T1, T2, T3, T5, T8, T9, T4, T6. The F2, T8 and T9 entries carry
     * no word forms.
     */
    public static ArrayList buildAllForms(Vokabel v) {
        // buildForm builds each entry anew from v, so a vocabulary that makes it throw fails on
        // the first call and no list is returned.
        ArrayList formen = new ArrayList();

        ConjugatedForm f;

        // Index follows call order. T1 F1 M1 is at 0, T1 F1 M2 at 2, T3 F1 M1 at 8, T5 F1 M1 at 12
        // and T6 F1 M1 at 22, so a caller that reads by index depends on this sequence.
        f = buildForm(v, "T1", "F1", "M1");
        if (f != null) formen.add(f);
        f = buildForm(v, "T1", "F2", "M1");
        if (f != null) formen.add(f);
        f = buildForm(v, "T1", "F1", "M2");
        if (f != null) formen.add(f);
        f = buildForm(v, "T1", "F2", "M2");
        if (f != null) formen.add(f);			

        f = buildForm(v, "T2", "F1", "M1");
        if (f != null) formen.add(f);
        f = buildForm(v, "T2", "F2", "M1");
        if (f != null) formen.add(f);
        f = buildForm(v, "T2", "F1", "M2");
        if (f != null) formen.add(f);
        f = buildForm(v, "T2", "F2", "M2");
        if (f != null) formen.add(f);

        f = buildForm(v, "T3", "F1", "M1");
        if (f != null) formen.add(f);
        f = buildForm(v, "T3", "F2", "M1");
        if (f != null) formen.add(f);
        f = buildForm(v, "T3", "F1", "M2");
        if (f != null) formen.add(f);
        f = buildForm(v, "T3", "F2", "M2");
        if (f != null) formen.add(f);

        // T5, T8, T9 and T6 are requested for M1 only, so their blocks have two calls instead of
        // four.
        f = buildForm(v, "T5", "F1", "M1");
        if (f != null) formen.add(f);
        f = buildForm(v, "T5", "F2", "M1");
        if (f != null) formen.add(f);

        f = buildForm(v, "T8", "F1", "M1");
        if (f != null) formen.add(f);
        f = buildForm(v, "T8", "F2", "M1");
        if (f != null) formen.add(f);

        f = buildForm(v, "T9", "F1", "M1");
        if (f != null) formen.add(f);
        f = buildForm(v, "T9", "F2", "M1");
        if (f != null) formen.add(f);

        f = buildForm(v, "T4", "F1", "M1");
        if (f != null) formen.add(f);
        f = buildForm(v, "T4", "F2", "M1");
        if (f != null) formen.add(f);
        f = buildForm(v, "T4", "F1", "M2");
        if (f != null) formen.add(f);
        f = buildForm(v, "T4", "F2", "M2");
        if (f != null) formen.add(f);			

        f = buildForm(v, "T6", "F1", "M1");
        if (f != null) formen.add(f);
        f = buildForm(v, "T6", "F2", "M1");
        if (f != null) formen.add(f);			

        return formen;
    }


}
