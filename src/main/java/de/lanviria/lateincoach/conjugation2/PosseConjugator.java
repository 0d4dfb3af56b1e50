package de.lanviria.lateincoach.conjugation2;

import de.lanviria.lateincoach.model.ConjugatedForm;
import de.lanviria.lateincoach.model.Vokabel;

import java.util.ArrayList;

/**
 * Builds the active forms of posse, mostly from fixed stems. kind is always "KU", and the tense,
 * voice and mood codes are copied into every form.
 */
public class PosseConjugator {

    /**
     * Never returns null. A combination without a branch gets a form with kind and codes set but
     * no person or imperative fields. That covers any voice other than F1, T9, T8 with M2, the T5
     * and T6 subjunctive, and perfect tenses when the vocabulary has no perfect.
     */
    public static ConjugatedForm buildForm(Vokabel v, String tense, String voice, String mood) {
        ConjugatedForm form = new ConjugatedForm();

        String thema = v.firstPersonPresent;

        form.nominative = v.infinitive;

        // 1.  arbeite am Stamm

        String stamm;
        String stammPerf = null;

        // v.infinitive must be non-null. Any other infinitive loses its last three characters, so
        // it must have at least three or substring throws. "posse" gives "po" either way.
        if (v.infinitive.equals("posse")) {
            stamm = "po";
        }
        else {
            stamm = v.infinitive.substring(0, v.infinitive.length() - 3);
        }

        // Perfektformen nur, wenn die Vokabel ein Perfekt hat
        if ((v.perfect != null) && !v.perfect.equals("-")) {
            form.perfectInfinitive = "potuisse";
            stammPerf = v.perfect.substring(0, v.perfect.length() -1);		
        }

        form.kind = "KU";
        form.mood = mood; // M1 Indikativ, M2 Konjunktiv
        form.tense = tense; // T1 Präsens, T2 Imperfekt, T3 Perfekt, T4 Plusquamperfekt, T5 Futur 1, T6 Futur 2, T8 Imperativ
        form.voice = voice; // F1 aktiv

        // Only this branch uses stamm, so only the present indicative follows the infinitive. For
        // example, "po" + "s-sum" = "pos-sum" and "po" + "t-es" = "pot-es". The hyphens stay in
        // the stored strings.
        if ( tense.equals("T1") && voice.equals("F1") && mood.equals("M1")) {
            form.firstSing = stamm + "s-sum";
            form.secondSing =  stamm + "t-es";		
            form.thirdSing = stamm + "t-est"; 
            form.firstPlur =  stamm + "s-sumus";
            form.secondPlur = stamm + "t-estis";
            form.thirdPlur = stamm + "s-sunt";
        }
        else if ( tense.equals("T1") && voice.equals("F1") && mood.equals("M2")) {
            form.firstSing =  "pos" + "-sim";
            form.secondSing = "pos" + "-sis";		
            form.thirdSing = "pos" + "-sit"; 
            form.firstPlur =  "pos" + "-simus";
            form.secondPlur = "pos" + "-sitis";
            form.thirdPlur = "pos" + "-sint";
        }
        else if ( tense.equals("T2") && voice.equals("F1") && mood.equals("M1")) {
            form.firstSing =  "pot" + "-era-m";
            form.secondSing = "pot" + "-era-s";		
            form.thirdSing =  "pot" + "-era-t"; 
            form.firstPlur =  "pot" + "-era-mus";
            form.secondPlur = "pot" + "-era-tis";
            form.thirdPlur =  "pot" + "-era-nt";
        }
        else if ( tense.equals("T2") && voice.equals("F1") && mood.equals("M2")) {
            form.firstSing =  "pos" + "se-m";
            form.secondSing = "pos" + "se-s";		
            form.thirdSing =  "pos" + "se-t"; 
            form.firstPlur =  "pos" + "se-mus";
            form.secondPlur = "pos" + "se-tis";
            form.thirdPlur =  "pos" + "se-nt";
        }
        else if ( tense.equals("T5") && voice.equals("F1") && mood.equals("M1")) {
            form.firstSing =  "pot" + "-er-o";
            form.secondSing = "pot" + "-er-is";		
            form.thirdSing =  "pot" + "-er-it"; 
            form.firstPlur =  "pot" + "-er-imus";
            form.secondPlur = "pot" + "-er-itis";
            form.thirdPlur =  "pot" + "-er-unt";
        }
        else if ( tense.equals("T8") && voice.equals("F1") && mood.equals("M1")) {
            form.imperativeSing =  "pot" + "-es";		
            form.imperativePlur = "pot" + "-es-te";
        }
        else if ((stammPerf != null) && tense.equals("T3") && voice.equals("F1") && mood.equals("M1")) {
            form.firstSing =  "pot" + "-u-i";
            form.secondSing = "pot" + "-u-isti";		
            form.thirdSing =  "pot" + "-u-it"; 
            form.firstPlur =  "pot" + "-u-imus";
            form.secondPlur = "pot" + "-u-istis";
            form.thirdPlur =  "pot" + "-u-erunt";
        }
        else if ((stammPerf != null) && tense.equals("T3") && voice.equals("F1") && mood.equals("M2")) {
            form.firstSing =  "pot" + "u-eri-m";
            form.secondSing = "pot" + "u-eri-s";		
            form.thirdSing =  "pot" + "u-eri-t"; 
            form.firstPlur =  "pot" + "u-eri-mus";
            form.secondPlur = "pot" + "u-eri-tis";
            form.thirdPlur =  "pot" + "u-eri-nt";
        }			
        else if ((stammPerf != null) && tense.equals("T4") && voice.equals("F1") && mood.equals("M1")) {
            form.firstSing =  "pot" + "u-era-m";
            form.secondSing = "pot" + "u-era-s";		
            form.thirdSing =  "pot" + "u-era-t"; 
            form.firstPlur =  "pot" + "u-era-mus";
            form.secondPlur = "pot" + "u-era-tis";
            form.thirdPlur =  "pot" + "u-era-nt";
        }
        else if ((stammPerf != null) && tense.equals("T4") && voice.equals("F1") && mood.equals("M2")) {
            form.firstSing =  "pot" + "u-isse-m";
            form.secondSing = "pot" + "u-isse-s";		
            form.thirdSing =  "pot" + "u-isse-t"; 
            form.firstPlur =  "pot" + "u-isse-mus";
            form.secondPlur = "pot" + "u-isse-tis";
            form.thirdPlur =  "pot" + "u-isse-nt";
        }			
        else if ((stammPerf != null) && tense.equals("T6") && voice.equals("F1") && mood.equals("M1")) {
            form.firstSing =  "pot" + "u-ero";
            form.secondSing = "pot" + "u-eri-s";		
            form.thirdSing =  "pot" + "u-eri-t"; 
            form.firstPlur =  "pot" + "u-eri-mus";
            form.secondPlur = "pot" + "u-eri-tis";
            form.thirdPlur =  "pot" + "u-eri-nt";
        }

        return form;
    }

    /**
     * Returns a raw list of ConjugatedForm. buildForm never returns null, so every call adds an
     * entry: 24 forms in the order T1, T2, T3, T5, T8, T9, T4, T6. The F2 and T9 entries carry no
     * word forms.
     */
    public static ArrayList buildAllForms(Vokabel v) {
        ArrayList formen = new ArrayList();

        ConjugatedForm f;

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
