/*
 * Builds a Latin noun's case table from the nominative, genitive, gender, declension code and
 * remark stored on a Vokabel, and can pick one case from it as a grammar form's lemma. buildForms
 * chooses a filler by the two-letter code. Each filler cuts the genitive ending off to get a stem
 * and appends case endings to it. A remark containing "Pluralwort" puts a filler in plural-only
 * mode, where just the six plural fields are filled. applyToGrammarForm calls buildForms, tags the
 * grammar form with a gender code, and then either sets the requested case as its lemma or clears
 * the grammar form.
 */
package de.lanviria.lateincoach.conjugation;

import de.lanviria.lateincoach.model.GrammarForm;
import de.lanviria.lateincoach.model.NounDeclension;
import de.lanviria.lateincoach.model.Vokabel;

/**
 * Only static methods and no fields, so calls share no state.
 */
public class FormGenerator
{
    /**
     * Picks the filler by the two-letter code held in vokabel.declension. Always returns a
     * NounDeclension, never null. An unknown code leaves every case field unassigned.
     */
    public static NounDeclension buildForms(Vokabel vokabel)
    {
        // A new table for each call; case fields stay null until a filler sets them.
        NounDeclension declension = new NounDeclension();
        // Copied before dispatch so the table carries the code even when the filler throws or the
        // code matches none.
        declension.declensionCode = vokabel.declension;
        try
        {
            // A null declension code throws here, and the catch below returns the table with no
            // case filled.
            if (declension.declensionCode.equals("DE"))
            {
                fillFifthDeclension(declension, vokabel);
            }
            else if (declension.declensionCode.equals("DO"))
            {
                fillSecondDeclension(declension, vokabel);
            }
            else if (declension.declensionCode.equals("DA"))
            {
                fillFirstDeclension(declension, vokabel);
            }
            else if (declension.declensionCode.equals("DK"))
            {
                fillThirdDeclensionUm(declension, vokabel);
            }
            else if (declension.declensionCode.equals("DI"))
            {
                fillThirdDeclensionIs(declension, vokabel);
            }
            else if (declension.declensionCode.equals("DU"))
            {
                fillFourthDeclension(declension, vokabel);
            }
            else if (declension.declensionCode.equals("DM"))
            {
                fillThirdDeclensionIum(declension, vokabel);
            }

        }
        catch (Throwable th)
        {
            // A filler that throws partway, for example on a null genitive, leaves in the returned
            // table the fields it had set before the failure.
            return declension;
        }
        return declension;
    }

    /**
     * Fifth declension. Strips "es" from the trimmed genitive to get the stem. For example,
     * "dies" gives "di", then "diei", "diem", "die", and plural "dies", "dierum", "diebus". Throws
     * if genitive is null or shorter than the ending.
     */
    private static void fillFifthDeclension(NounDeclension declension, Vokabel vokabel) throws Exception
    {
        // 5. Deklination
        try
        {
            // Genitiv Singular
            String genitiveStamm = vokabel.genitive.trim();
            // Plural
            boolean plural = vokabel.remark != null ? vokabel.remark.indexOf("Pluralwort") > -1 : false;
            // Only this filler and fillThirdDeclensionUm cut from the trimmed genitive; the other
            // fillers use it as stored, so stray spaces would end up in their stems.
            String stamm;
            String endung;
            // Plural-only words are expected to carry the genitive plural: "res" with "rerum"
            // drops "erum" to stem "r" and gives "rebus" and "res". Without an "erum" ending, "es"
            // is stripped as in the singular.
            if (plural && genitiveStamm.endsWith("erum"))
            {
                endung = "erum";
                stamm = genitiveStamm.substring(0, genitiveStamm.length() - endung.length());
            }
            else
            {
                endung = "es";
                // The two characters are cut without checking that they are "es", so any genitive
                // of length two or more yields a stem.
                stamm = genitiveStamm.substring(0, genitiveStamm.length() - endung.length());
            }

            // The singular path fills all twelve fields; the plural path fills only the six plural
            // ones and leaves the singular fields null.
            if (!plural)
            {
                // Singular
                declension.nominativeSg = vokabel.nominative;
                declension.genitiveSg = genitiveStamm;
                declension.dativeSg = stamm + "ei";
                declension.accusativeSg = stamm + "em";
                declension.ablativeSg = stamm + "e";
                declension.vocativeSg = vokabel.nominative;

                // Plural
                declension.nominativePl = stamm + "es";
                declension.genitivePl = stamm + "erum";
                declension.dativePl = stamm + "ebus";
                // Accusative and vocative plural share the nominative plural string.
                declension.accusativePl = declension.nominativePl;
                declension.ablativePl = stamm + "ebus";
                declension.vocativePl = declension.nominativePl;
            }
            else
            {
                // Plural-only nouns take the stored nominative and genitive as they are; only
                // dative, accusative, ablative and vocative plural are derived from the stem.
                declension.nominativePl = vokabel.nominative;
                declension.genitivePl = genitiveStamm;
                declension.dativePl = stamm + "ebus";
                declension.accusativePl = stamm + "es";
                declension.ablativePl = stamm + "ebus";
                declension.vocativePl = stamm + "es";
            }
        }
        catch (Throwable th)
        {
            // Any Throwable, errors included, becomes the cause of a checked Exception, which
            // buildForms catches.
            throw new Exception(th);
        }
    }

    /**
     * Looks up the case named by grammarForm.getPersonForm() in the table from buildForms and sets
     * it as the grammar form's lemma. When that case is null or "-", or when "vis" is asked for
     * genitive or dative singular, grammarForm is set to null instead. Person form strings with no
     * branch below leave the lemma unchanged. The same Vokabel object is returned on every path,
     * including after an exception.
     */
    public static Vokabel applyToGrammarForm(Vokabel vokabel)
    {
        try
        {
            // buildForms catches its own failures and always returns a table, so an unknown code
            // just yields null cases and, for any listed person form, a cleared grammarForm.
            NounDeclension declension = buildForms(vokabel);
            GrammarForm form = vokabel.grammarForm;

            // Gender maps to one code part: m to G1, f to G2, n to G3, m+f to G4; a null or other
            // gender adds none.
            if (vokabel.gender != null && vokabel.gender.equals("m"))
            {
                // With a null grammarForm and a matching gender this call throws, and the catch
                // returns the Vokabel unchanged.
                vokabel.grammarForm.addCodePart("G1");
            }

            else if (vokabel.gender != null && vokabel.gender.equals("f"))
            {
                vokabel.grammarForm.addCodePart("G2");
            }

            else if (vokabel.gender != null && vokabel.gender.equals("n"))
            {
                vokabel.grammarForm.addCodePart("G3");
            }

            else if (vokabel.gender != null && vokabel.gender.equals("m+f"))
            {
                vokabel.grammarForm.addCodePart("G4");
            }

            // A null form gets this far only when gender matched none of the four values, so
            // nothing has changed on that path.
            if (form != null && declension != null)
            {
                // A null person form throws NullPointerException here, and the catch returns the
                // Vokabel with only its gender part added.
                if (form.getPersonForm().equals("genitiv_pl"))
                {
                    if (declension.genitivePl == null || declension.genitivePl.equals("-"))
                    {
                        // A table without a real form for the requested case leaves the Vokabel
                        // with no grammar form.
                        vokabel.grammarForm = null;
                    }
                    else
                    {
                        // For "rosa" with genitive "rosae" and code DA, this sets the lemma to
                        // "rosarum".
                        vokabel.grammarForm.setLemma(declension.genitivePl);
                    }
                }
                else if (form.getPersonForm().equals("genitiv_sg"))
                {
                    // The "vis" test runs before the table fields are read and drops these two
                    // cases whatever filler built the table; a null nominative throws here and the
                    // catch takes over.
                    if (vokabel.nominative.equals("vis") || declension.genitiveSg == null || declension.genitiveSg.equals("-"))
                    {
                        vokabel.grammarForm = null;
                    }
                    else
                    {
                        vokabel.grammarForm.setLemma(declension.genitiveSg);
                    }
                }
                else if (form.getPersonForm().equals("dativ_sg"))
                {
                    if (vokabel.nominative.equals("vis") || declension.dativeSg == null || declension.dativeSg.equals("-"))
                    {
                        vokabel.grammarForm = null;
                    }
                    else
                    {
                        vokabel.grammarForm.setLemma(declension.dativeSg);
                    }
                }
                else if (form.getPersonForm().equals("akkusativ_sg"))
                {
                    // For a plural-only word every singular field is null, so each singular case
                    // clears grammarForm while the plural cases still resolve.
                    if (declension.accusativeSg == null || declension.accusativeSg.equals("-"))
                    {
                        vokabel.grammarForm = null;
                    }
                    else
                    {
                        vokabel.grammarForm.setLemma(declension.accusativeSg);
                    }
                }
                else if (form.getPersonForm().equals("ablativ_sg"))
                {
                    // For "domus" the fourth-declension override makes this "domo".
                    if (declension.ablativeSg == null || declension.ablativeSg.equals("-"))
                    {
                        vokabel.grammarForm = null;
                    }
                    else
                    {
                        vokabel.grammarForm.setLemma(declension.ablativeSg);
                    }
                }
                else if (form.getPersonForm().equals("nominativ_pl"))
                {
                    // For "dominus" with "domini" and code DO this sets "domini"; for "templum"
                    // with "templi", it sets "templa".
                    if (declension.nominativePl == null || declension.nominativePl.equals("-"))
                    {
                        vokabel.grammarForm = null;
                    }
                    else
                    {
                        vokabel.grammarForm.setLemma(declension.nominativePl);
                    }
                }
                else if (form.getPersonForm().equals("genitiv_pl"))
                {
                    if (declension.genitivePl == null || declension.genitivePl.equals("-"))
                    {
                        vokabel.grammarForm = null;
                    }
                    else
                    {
                        vokabel.grammarForm.setLemma(declension.genitivePl);
                    }
                }
                else if (form.getPersonForm().equals("dativ_pl"))
                {
                    if (declension.dativePl == null || declension.dativePl.equals("-"))
                    {
                        vokabel.grammarForm = null;
                    }
                    else
                    {
                        vokabel.grammarForm.setLemma(declension.dativePl);
                    }
                }
                else if (form.getPersonForm().equals("akkusativ_pl"))
                {
                    if (declension.accusativePl == null || declension.accusativePl.equals("-"))
                    {
                        vokabel.grammarForm = null;
                    }
                    else
                    {
                        vokabel.grammarForm.setLemma(declension.accusativePl);
                    }
                }
                else if (form.getPersonForm().equals("ablativ_pl"))
                {
                    // For "rex" with "regis" and code DK this sets "regibus".
                    if (declension.ablativePl == null || declension.ablativePl.equals("-"))
                    {
                        vokabel.grammarForm = null;
                    }
                    else
                    {
                        vokabel.grammarForm.setLemma(declension.ablativePl);
                    }
                }
            }

            // Reached after a lookup or when no branch matched; the passed-in Vokabel itself is
            // returned.
            return vokabel;
        }
        catch (Throwable th)
        {
            // Any exception, such as one from a null nominative, grammarForm or person form,
            // returns the Vokabel in whatever state it had reached.
            return vokabel;
        }
    }

    /**
     * Second declension. Cuts the final character of genitive. For example, "domini" gives
     * "domin", then "dominum", "domino", "domine", "dominorum". With nominative "templum",
     * "templi" gives "templa" as nominative and accusative plural.
     */
    private static void fillSecondDeclension(NounDeclension declension, Vokabel vokabel) throws Exception
    {
        // 2. Deklination
        try
        {
            // Genitiv Singular
            String genitiveStamm = vokabel.genitive;
            // Plural
            boolean plural = vokabel.remark != null ? vokabel.remark.indexOf("Pluralwort") > -1 : false;
            String stamm;
            String endung;
            // In plural-only mode "liberi" with "liberorum" drops "orum" to stem "liber", giving
            // "liberis" and "liberos". A genitive without "orum" loses its last character instead.
            if (plural && genitiveStamm.endsWith("orum"))
            {
                endung = "orum";
                stamm = genitiveStamm.substring(0, genitiveStamm.length() - endung.length());
            }
            else
            {
                endung = "i";
                // A null or empty genitive throws here, the empty one through substring(0, -1);
                // the catch below wraps it.
                stamm = genitiveStamm.substring(0, genitiveStamm.length() - endung.length());
            }

            if (!plural)
            {
                // Singular
                declension.nominativeSg = vokabel.nominative;
                // A nominative in "um" takes the neuter "a" plural. One in "us" or anything else,
                // such as "puer" with "pueri", takes "i", "os" and the other masculine endings.
                if (declension.nominativeSg.endsWith("us"))
                {
                    declension.nominativePl = stamm + "i";
                }
                else if (declension.nominativeSg.endsWith("um"))
                {
                    declension.nominativePl = stamm + "a";
                }
                else
                {
                    declension.nominativePl = stamm + "i";
                }
                declension.genitiveSg = genitiveStamm;
                declension.genitivePl = stamm + "orum";
                // Dative and ablative share "o" in the singular and "is" in the plural.
                declension.dativeSg = stamm + "o";
                declension.dativePl = stamm + "is";
                declension.accusativeSg = stamm + "um";
                // The nominative ending is tested again here and for the vocative, so an "um" noun
                // gets "a" in nominative, accusative and vocative plural.
                if (declension.nominativeSg.endsWith("us"))
                {
                    declension.accusativePl = stamm + "os";
                }
                else if (declension.nominativeSg.endsWith("um"))
                {
                    declension.accusativePl = stamm + "a";
                }
                else
                {
                    declension.accusativePl = stamm + "os";
                }
                declension.ablativeSg = stamm + "o";
                declension.ablativePl = stamm + "is";
                if (declension.nominativeSg.endsWith("us"))
                {
                    declension.vocativeSg = stamm + "e";
                    declension.vocativePl = stamm + "i";
                }
                else if (declension.nominativeSg.endsWith("um"))
                {
                    declension.vocativeSg = stamm + "um";
                    declension.vocativePl = stamm + "a";
                }
                else
                {
                    // With no "us" ending to change, a nominative like "puer" is reused as the
                    // vocative singular.
                    declension.vocativeSg = declension.nominativeSg;
                    declension.vocativePl = stamm + "i";
                }
            }
            else
            {
                declension.nominativePl = vokabel.nominative;
                declension.genitivePl = genitiveStamm;
                declension.dativePl = stamm + "is";
                // Plural-only mode reads gender from the nominative's last letter: "a", as in
                // "arma" with "armorum", gives accusative "arma"; "i" or anything else gives "os".
                if (declension.nominativePl.endsWith("i"))
                {
                    declension.accusativePl = stamm + "os";
                }
                else if (declension.nominativePl.endsWith("a"))
                {
                    declension.accusativePl = stamm + "a";
                }
                else
                {
                    declension.accusativePl = stamm + "os";
                }
                declension.ablativePl = stamm + "is";
                declension.vocativePl = declension.nominativePl;
            }
        }
        catch (Throwable th)
        {
            throw new Exception(th);
        }
    }

    /**
     * First declension. Strips "ae" from genitive. For example, "rosae" gives "ros", then
     * "rosam", "rosa", "rosarum", "rosis". Plural-only words whose stored form ends in "arum" lose
     * four characters instead.
     */
    private static void fillFirstDeclension(NounDeclension declension, Vokabel vokabel) throws Exception
    {
        // 1. Deklination
        try
        {
            // Genitiv Singular
            String genitiveStamm = vokabel.genitive;
            // Plural
            boolean plural = vokabel.remark != null ? vokabel.remark.indexOf("Pluralwort") > -1 : false;
            // remove standard naming genitiv mark "ae" from whole cases endings
            String stamm;
            String endung;
            if (plural && genitiveStamm.endsWith("arum"))
            {
                endung = "arum";
                stamm = genitiveStamm.substring(0, genitiveStamm.length() - endung.length());
            }
            else
            {
                endung = "ae";
                // Plural-only words whose genitive lacks "arum" fall back to cutting "ae".
                stamm = genitiveStamm.substring(0, genitiveStamm.length() - endung.length());
            }

            if (!plural)
            {
                // Singular
                declension.nominativeSg = vokabel.nominative;
                // Nominative plural, dative singular and vocative plural all end in "ae", so "ros"
                // gives "rosae" for each.
                declension.nominativePl = stamm + "ae";
                declension.genitiveSg = genitiveStamm;
                declension.genitivePl = stamm + "arum";
                declension.dativeSg = stamm + "ae";
                declension.dativePl = stamm + "is";
                declension.accusativeSg = stamm + "am";
                declension.accusativePl = stamm + "as";
                declension.ablativeSg = stamm + "a";
                declension.ablativePl = stamm + "is";
                declension.vocativeSg = stamm + "a";
                declension.vocativePl = stamm + "ae";
            }
            else
            {
                // For "divitiae" with "divitiarum", stem "diviti" gives "divitiis" and "divitias";
                // nominative and vocative plural reuse the stored nominative.
                declension.nominativePl = vokabel.nominative;
                declension.genitivePl = genitiveStamm;
                declension.dativePl = stamm + "is";
                declension.accusativePl = stamm + "as";
                declension.ablativePl = stamm + "is";
                declension.vocativePl = vokabel.nominative;
            }
        }
        catch (Throwable th)
        {
            throw new Exception(th);
        }
    }

    /**
     * Third declension with genitive plural in "um". Strips "is" from the trimmed genitive.
     * For example, "regis" gives "reg", then "regem", "reges", "regum", "regibus".
     */
    private static void fillThirdDeclensionUm(NounDeclension declension, Vokabel vokabel) throws Exception
    {
        // 3. Deklination
        try
        {
            // Genitiv Singular
            String genitiveStamm = vokabel.genitive.trim();
            // Plural
            boolean plural = vokabel.remark != null ? vokabel.remark.indexOf("Pluralwort") > -1 : false;
            // remove standard naming genitiv mark "is"
            String stamm;
            String endung;
            // Plural-only words cut "um" from the genitive plural: "maiores" with "maiorum" gives
            // stem "maior", then "maioribus".
            if (plural && genitiveStamm.endsWith("um"))
            {
                endung = "um";
                stamm = genitiveStamm.substring(0, genitiveStamm.length() - endung.length());
            }
            else
            {
                endung = "is";
                stamm = genitiveStamm.substring(0, genitiveStamm.length() - endung.length());
            }

            if (!plural)
            {
                // Gender m, f or m+f takes the "em"/"es" pattern; every other gender, "n"
                // included, takes the neuter one. A null gender throws here and is wrapped below.
                if (vokabel.gender.equals("f") || vokabel.gender.equals("m") || vokabel.gender.equals("m+f"))
                {
                    // Singular
                    declension.nominativeSg = vokabel.nominative;
                    declension.genitiveSg = genitiveStamm;
                    declension.dativeSg = stamm + "i";
                    declension.accusativeSg = stamm + "em";
                    declension.ablativeSg = stamm + "e";
                    declension.vocativeSg = vokabel.nominative;

                    // Plural
                    declension.nominativePl = stamm + "es";
                    declension.genitivePl = stamm + "um";
                    declension.dativePl = stamm + "ibus";
                    // Accusative and vocative plural reuse the nominative plural, e.g. "reges".
                    declension.accusativePl = declension.nominativePl;
                    declension.ablativePl = stamm + "ibus";
                    declension.vocativePl = declension.nominativePl;

                }
                else
                {
                    // Singular
                    declension.nominativeSg = vokabel.nominative;
                    // Neuter pattern: "corpus" with "corporis" gives stem "corpor", accusative
                    // singular "corpus" and plurals "corpora", "corporum", "corporibus".
                    declension.genitiveSg = genitiveStamm;
                    declension.dativeSg = stamm + "i";
                    declension.accusativeSg = vokabel.nominative;
                    declension.ablativeSg = stamm + "e";
                    declension.vocativeSg = vokabel.nominative;

                    // Plural
                    declension.nominativePl = stamm + "a";
                    declension.genitivePl = stamm + "um";
                    declension.dativePl = stamm + "ibus";
                    declension.accusativePl = stamm + "a";
                    declension.ablativePl = stamm + "ibus";
                    declension.vocativePl = stamm + "a";
                }
            }
            else
            {
                if (vokabel.gender.equals("f") || vokabel.gender.equals("m") || vokabel.gender.equals("m+f"))
                {
                    // Masculine and feminine plural-only nouns build accusative and vocative as
                    // stem plus "es"; neuter ones below reuse the stored nominative.
                    declension.nominativePl = vokabel.nominative;
                    declension.genitivePl = genitiveStamm;
                    declension.dativePl = stamm + "ibus";
                    declension.accusativePl = stamm + "es";
                    declension.ablativePl = stamm + "ibus";
                    declension.vocativePl = stamm + "es";
                }
                else
                {
                    // Plural
                    declension.nominativePl = vokabel.nominative;
                    declension.genitivePl = genitiveStamm;
                    declension.dativePl = stamm + "ibus";
                    declension.accusativePl = vokabel.nominative;
                    declension.ablativePl = stamm + "ibus";
                    declension.vocativePl = vokabel.nominative;
                }
            }
        }
        catch (Throwable th)
        {
            throw new Exception(th);
        }
    }

    /**
     * Third declension with genitive plural in "ium", code DM. Cuts "is" from the genitive as
     * stored: "urbs" with "urbis", gender f, gives stem "urb", then "urbi", "urbem", "urbe",
     * "urbes", "urbium", "urbibus". Genders other than m, f and m+f take "a" plurals with the
     * nominative as accusative singular, and "vas" gets the fixed genitive plural "vasorum". In
     * plural-only mode a genitive ending in "ium" loses those three letters.
     */
    private static void fillThirdDeclensionIum(NounDeclension declension, Vokabel vokabel) throws Exception
    {
        // 3. Deklination
        try
        {
            // Genitiv Singular
            String genitiveStamm = vokabel.genitive;
            // Plural
            boolean plural = vokabel.remark != null ? vokabel.remark.indexOf("Pluralwort") > -1 : false;
            // remove standard naming genitiv mark "is"
            String stamm;
            String endung;
            if (plural && genitiveStamm.endsWith("ium"))
            {
                endung = "ium";
                stamm = genitiveStamm.substring(0, genitiveStamm.length() - endung.length());
            }
            else
            {
                endung = "is";
                stamm = genitiveStamm.substring(0, genitiveStamm.length() - endung.length());
            }

            if (!plural)
            {
                // A null gender throws here; the catch at the end wraps it for buildForms.
                if (vokabel.gender.equals("f") || vokabel.gender.equals("m") || vokabel.gender.equals("m+f"))
                {
                    // Singular
                    declension.nominativeSg = vokabel.nominative;
                    declension.genitiveSg = genitiveStamm;
                    declension.dativeSg = stamm + "i";
                    declension.accusativeSg = stamm + "em";
                    declension.ablativeSg = stamm + "e";
                    declension.vocativeSg = vokabel.nominative;

                    // Plural
                    declension.nominativePl = stamm + "es";
                    // The genitive plural adds "ium" to the stem rather than the "um" of
                    // fillThirdDeclensionUm.
                    declension.genitivePl = stamm + "ium";
                    declension.dativePl = stamm + "ibus";
                    declension.accusativePl = declension.nominativePl;
                    declension.ablativePl = stamm + "ibus";
                    declension.vocativePl = declension.nominativePl;

                }
                else
                {
                    // Singular
                    declension.nominativeSg = vokabel.nominative;
                    declension.genitiveSg = genitiveStamm;
                    declension.dativeSg = stamm + "i";
                    declension.accusativeSg = vokabel.nominative;
                    declension.ablativeSg = stamm + "e";
                    declension.vocativeSg = vokabel.nominative;

                    // Plural
                    declension.nominativePl = stamm + "a";
                    // Checked after nominativePl is set, so only the genitive plural of "vas"
                    // leaves the pattern; with genitive "vasis", stem "vas" still gives "vasa" and
                    // "vasibus".
                    if (vokabel.nominative.equals("vas"))
                    {
                        declension.genitivePl = "vasorum";
                    }
                    else
                    {
                        declension.genitivePl = stamm + "ium";
                    }
                    declension.dativePl = stamm + "ibus";
                    declension.accusativePl = declension.nominativePl;
                    declension.ablativePl = stamm + "ibus";
                    declension.vocativePl = declension.nominativePl;
                }
            }
            else
            {
                // Plural-only mode copies the stored nominative and genitive: "fauces" with
                // "faucium" gives stem "fauc" and "faucibus".
                if (vokabel.gender.equals("f") || vokabel.gender.equals("m") || vokabel.gender.equals("m+f"))
                {
                    declension.nominativePl = vokabel.nominative;
                    declension.genitivePl = genitiveStamm;
                    declension.dativePl = stamm + "ibus";
                    declension.accusativePl = stamm + "es";
                    declension.ablativePl = stamm + "ibus";
                    declension.vocativePl = stamm + "es";
                }
                else
                {
                    // Plural
                    declension.nominativePl = vokabel.nominative;
                    declension.genitivePl = genitiveStamm;
                    declension.dativePl = stamm + "ibus";
                    declension.accusativePl = declension.nominativePl;
                    declension.ablativePl = stamm + "ibus";
                    declension.vocativePl = declension.nominativePl;
                }
            }
        }
        catch (Throwable th)
        {
            throw new Exception(th);
        }
    }

    /**
     * Fourth declension. Strips "us" from genitive. For example, "manus" gives "man", then
     * "manui", "manum", "manu", "manuum", "manibus". A nominative in "u", such as "cornu" with
     * "cornus", gives "cornu" and "cornua".
     */
    private static void fillFourthDeclension(NounDeclension declension, Vokabel vokabel) throws Exception
    {
        // 4. Deklination
        try
        {
            // Genitiv Singular
            String genitiveStamm = vokabel.genitive;
            // Plural
            boolean plural = vokabel.remark != null ? vokabel.remark.indexOf("Pluralwort") > -1 : false;
            String stamm;
            String endung;
            // Plural-only mode always cuts three characters without checking for "uum": "Idus"
            // with "Iduum" gives stem "Id" and "Idibus".
            if (plural)
            {
                endung = "uum";
                stamm = genitiveStamm.substring(0, genitiveStamm.length() - endung.length());
            }
            else
            {
                // Singular mode also cuts unchecked, so "cornu" with "cornus" gives stem "corn"
                // just as "manus" gives "man".
                endung = "us";
                stamm = genitiveStamm.substring(0, genitiveStamm.length() - endung.length());
            }

            if (!plural)
            {
                // Singular
                declension.nominativeSg = vokabel.nominative;
                // A nominative ending in neither "us" nor "u" matches no branch, so nominative
                // plural, dative singular, both accusatives and both vocatives stay null.
                if (declension.nominativeSg.endsWith("us"))
                {
                    declension.nominativePl = stamm + "us";
                }
                else if (declension.nominativeSg.endsWith("u"))
                {
                    declension.nominativePl = stamm + "ua";
                }
                declension.genitiveSg = genitiveStamm;
                // "domus" with genitive "domus" gives stem "dom", so this yields "domorum".
                if (vokabel.nominative.equals("domus"))
                {
                    declension.genitivePl = stamm + "orum";
                }
                else
                {
                    declension.genitivePl = stamm + "uum";
                }
                if (declension.nominativeSg.endsWith("us"))
                {
                    declension.dativeSg = stamm + "ui";
                }
                else if (declension.nominativeSg.endsWith("u"))
                {
                    // A nominative in "u" keeps "u" in dative, accusative and ablative singular:
                    // "cornu" gives "cornu" for all three.
                    declension.dativeSg = stamm + "u";
                }
                declension.dativePl = stamm + "ibus";
                if (declension.nominativeSg.endsWith("us"))
                {
                    declension.accusativeSg = stamm + "um";
                    declension.accusativePl = stamm + "us";
                }
                else if (declension.nominativeSg.endsWith("u"))
                {
                    declension.accusativeSg = stamm + "u";
                    declension.accusativePl = stamm + "ua";
                }
                // These "domus" overrides run after the regular assignments, so they replace
                // "domus" and "domu" with "domos" and "domo".
                if (vokabel.nominative.equals("domus"))
                {
                    declension.accusativePl = "domos";
                }
                declension.ablativeSg = stamm + "u";
                if (vokabel.nominative.equals("domus"))
                {
                    declension.ablativeSg = "domo";
                }
                declension.ablativePl = stamm + "ibus";
                if (declension.nominativeSg.endsWith("us"))
                {
                    declension.vocativeSg = declension.nominativeSg;
                    declension.vocativePl = stamm + "us";
                }
                else if (declension.nominativeSg.endsWith("u"))
                {
                    declension.vocativeSg = declension.nominativeSg;
                    declension.vocativePl = stamm + "ua";
                }

            }
            else
            {
                declension.nominativePl = vokabel.nominative;
                // Rebuilt from the stem, which equals the stored genitive whenever it ends in
                // "uum".
                declension.genitivePl = stamm + "uum";
                declension.dativePl = stamm + "ibus";
                // Plural-only nouns reuse the stored nominative for accusative and vocative, e.g.
                // "Idus".
                declension.accusativePl = declension.nominativePl;
                declension.ablativePl = stamm + "ibus";
                declension.vocativePl = declension.nominativePl;
            }
        }
        catch (Throwable th)
        {
            throw new Exception(th);
        }
    }

    /**
     * Third declension i-stems, code DI, cutting "is" from the genitive as stored. Genders m, f
     * and m+f take "im" and "i" in the singular and "es", "ium" in the plural: "turris" with
     * "turris", gender f, gives "turrim", "turri", "turres", "turrium". Other genders take the
     * neuter pattern: "mare" with "maris" gives "mari", "maria", "marium", with the nominative
     * reused for accusative and vocative.
     */
    private static void fillThirdDeclensionIs(NounDeclension declension, Vokabel vokabel) throws Exception
    {
        // 3. Deklination
        try
        {
            // Genitiv Singular
            String genitiveStamm = vokabel.genitive;
            // Plural
            boolean plural = vokabel.remark != null ? vokabel.remark.indexOf("Pluralwort") > -1 : false;
            // remove standard naming genitiv mark "is" - on most nouns
            String stamm;
            // A null nominative throws at the "vis" test below, before the genitive is read.
            String endung;
            // For "vis", stem derivation is skipped and genitive is never read. Its forms are
            // set directly below, and "-" marks a case it lacks; applyToGrammarForm treats "-" as
            // missing.
            if (vokabel.nominative.equals("vis"))
            {
                // special case of vis
                stamm = "vi";
            }
            else if (plural && genitiveStamm.endsWith("ium"))
            {
                // In plural-only mode a genitive ending in "ium" loses three letters; otherwise
                // "is" is cut.
                endung = "ium";
                stamm = genitiveStamm.substring(0, genitiveStamm.length() - endung.length());
            }
            else
            {
                endung = "is";
                stamm = genitiveStamm.substring(0, genitiveStamm.length() - endung.length());
            }

            if (!plural)
            {
                // A null gender throws here and is wrapped below; "vis" reaches its fixed forms
                // only through this m, f or m+f branch.
                if (vokabel.gender.equals("m") || vokabel.gender.equals("f") || vokabel.gender.equals("m+f"))
                {
                    // Singular
                    declension.nominativeSg = vokabel.nominative;
                    if (vokabel.nominative.equals("vis"))
                    {
                        declension.genitiveSg = "-";
                        declension.dativeSg = "-";
                    }
                    else
                    {
                        declension.genitiveSg = genitiveStamm;
                        declension.dativeSg = stamm + "i";
                    }
                    if (vokabel.nominative.equals("vis"))
                    {
                        declension.accusativeSg = "vim";
                        declension.ablativeSg = "vi";
                        declension.vocativeSg = "-";
                    }
                    else
                    {
                        declension.accusativeSg = stamm + "im";
                        declension.ablativeSg = stamm + "i";
                        declension.vocativeSg = declension.nominativeSg;
                    }

                    // Plural
                    if (vokabel.nominative.equals("vis"))
                    {
                        declension.nominativePl = "vires";
                        declension.genitivePl = "virium";
                        declension.dativePl = "viribus";
                        declension.accusativePl = "vires";
                        declension.ablativePl = "viribus";
                        declension.vocativePl = "-";
                    }
                    else
                    {
                        declension.nominativePl = stamm + "es";
                        declension.genitivePl = stamm + "ium";
                        declension.dativePl = stamm + "ibus";
                        declension.accusativePl = declension.nominativePl;
                        declension.ablativePl = stamm + "ibus";
                        declension.vocativePl = declension.nominativePl;
                    }
                }
                else
                {
                    // Singular
                    declension.nominativeSg = vokabel.nominative;
                    declension.genitiveSg = genitiveStamm;
                    declension.dativeSg = stamm + "i";
                    declension.accusativeSg = declension.nominativeSg;
                    // The neuter ablative singular ends in "i" here, unlike the "e" of the neuter
                    // pattern in the other third-declension fillers.
                    declension.ablativeSg = stamm + "i";
                    declension.vocativeSg = declension.nominativeSg;

                    // Plural
                    declension.nominativePl = stamm + "ia";
                    declension.genitivePl = stamm + "ium";
                    declension.dativePl = stamm + "ibus";
                    declension.accusativePl = declension.nominativePl;
                    declension.ablativePl = stamm + "ibus";
                    declension.vocativePl = declension.nominativePl;
                }
            }
            else
            {
                // Unlike the other fillers' plural-only paths, this one builds the nominative
                // plural from the stem rather than copying the stored nominative: "moenia" with
                // "moenium" gives stem "moen", then "moenia" and "moenibus".
                if (vokabel.gender.equals("m") || vokabel.gender.equals("f") || vokabel.gender.equals("m+f"))
                {
                    declension.nominativePl = stamm + "es";
                    declension.genitivePl = stamm + "ium";
                    declension.dativePl = stamm + "ibus";
                    declension.accusativePl = declension.nominativePl;
                    declension.ablativePl = stamm + "ibus";
                    declension.vocativePl = declension.nominativePl;
                }
                else
                {
                    // Plural
                    declension.nominativePl = stamm + "ia";
                    declension.genitivePl = stamm + "ium";
                    declension.dativePl = stamm + "ibus";
                    declension.accusativePl = declension.nominativePl;
                    declension.ablativePl = stamm + "ibus";
                    declension.vocativePl = declension.nominativePl;
                }
            }
        }
        catch (Throwable th)
        {
            // Wrapped like the other fillers, so buildForms returns the partly filled table.
            throw new Exception(th);
        }
    }
}
