/*
 * Turns one Vokabel entry into ConjugatedForm tables by cutting and suffixing strings. buildForm
 * derives up to three stems from the entry's present form, perfect form and participle. It then
 * runs the first branch whose tense, voice and mood codes match and fills the person slots, or the
 * two imperative slots, with a stem plus an ending. The nominatives "ire" and "odire" get
 * hard-coded rows or null instead. buildAllForms calls buildForm for a fixed sequence of code
 * triples and keeps the non-null results; nothing is cached, so each call recomputes the stems
 * from the entry.
 */
package de.lanviria.lateincoach.conjugation2;

import de.lanviria.lateincoach.model.ConjugatedForm;
import de.lanviria.lateincoach.model.Vokabel;

import java.util.ArrayList;

/**
 * Stateless helper that fills ConjugatedForm objects from a Vokabel. presentForm supplies the
 * present stem, perfectForm the perfect stem and participle the participle stem. The tense, voice and mood
 * codes are matched as literal strings.
 */
public class Conjugator {

    /**
     * Builds the conjugated forms of a verb for one tense, voice and mood.
     * A "-" inside a form separates stem and endings.
     * Returns null where the verb has no such forms.
     */
    public static ConjugatedForm buildForm(Vokabel vokabel, String tense, String voice, String mood) {
        // One form object is filled and returned on every path except the explicit null returns,
        // so a request that no branch handles still yields a form.
        ConjugatedForm form = new ConjugatedForm();
        String stammSt1;
        // stammSt2 and stammSt3 start null and stay null when the entry lacks the matching source;
        // several branch conditions test them, so a null stem makes a request skip that branch.
        String stammSt2 = null;
        String stammSt3 = null;

        // Preconditions: presentForm must be non-null and at least two chars long, or a substring call
        // below throws. tense, voice and mood must be non-null. For example "audio", stammSt1 is
        // "audi".
        stammSt1 = vokabel.presentForm;
        // infinitive copies nominative unchanged; the "ire" and "odire" checks below compare this
        // same nominative value.
        form.infinitive = vokabel.nominative;
        stammSt1 = stammSt1.substring(0, stammSt1.length() - 1);

        // A perfect form of "-" counts as absent, like null. For example "audivi" gives
        // perfectInfinitive "audivisse" and stammSt2 "audiv"; an empty perfect form would throw on
        // the substring call.
        if (vokabel.perfectForm != null && !vokabel.perfectForm.equals("-")) {
            form.perfectInfinitive = vokabel.perfectForm + "sse";
            stammSt2 = vokabel.perfectForm.substring(0, vokabel.perfectForm.length() - 1);
        }

        if (vokabel.participle != null && !vokabel.participle.equals("-")) {
            // Only a participle ending in "us" or "um" yields stammSt3, e.g. "auditum" gives
            // "audit", later built as "auditus sum". Any other value leaves stammSt3 null.
            if (vokabel.participle.endsWith("us") || vokabel.participle.endsWith("um")) {
                stammSt3 = vokabel.participle.substring(0,
                        vokabel.participle.length() - 2);
            }
        }

        // The header fields are set before branching, so they are present even on a form whose
        // person slots no branch fills; kind is the same literal for every result.
        form.mood = mood;
        form.tense = tense;
        form.voice = voice;
        form.kind = "KU";

        // stamm3i drops the last char of stammSt1 and appends "i": "audi" gives "aud" + "i" =
        // "audi". A stammSt1 of exactly "e" keeps the default "i", so presentForm "eo" yields
        // "e-o" and "e-unt" but "i-s" and "i-t". Any other single-char stammSt1 also ends up as
        // "i", since substring(0, 0) is empty.
        String stamm3i = "i";
        if (!stammSt1.equals("e")) {
            stamm3i = stammSt1.substring(0, stammSt1.length() - 1) + "i";
        }

        // The branches form one else-if chain, so only the first match runs. Unknown codes, or a
        // triple without a branch such as T8 with F2 or any T9, leave the person slots unset.
        if (tense.equals("T1") && voice.equals("F1")
                && mood.equals("M1")) {
            // For "odire" the stem rules are bypassed: each slot holds either a whole word with no
            // stem separator or a lone "-" for a person without a form.
            if (vokabel.nominative.equals("odire")) {
                form.firstSingular = "odio";
                form.secondSingular = "odis";
                form.thirdSingular = "-";
                form.firstPlural = "-";
                form.secondPlural = "-";
                form.thirdPlural = "-";
            } else {
                // firstSingular and thirdPlural use stammSt1 while the middle persons use stamm3i;
                // for "audio" both stems are "audi", giving "audi-o", "audi-s" and "audi-unt".
                form.firstSingular = stammSt1 + "-o";
                form.secondSingular = stamm3i + "-s";
                form.thirdSingular = stamm3i + "-t";
                form.firstPlural = stamm3i + "-mus";
                form.secondPlural = stamm3i + "-tis";
                form.thirdPlural = stammSt1 + "-unt";
            }
        } else if (tense.equals("T1") && voice.equals("F1")
                && mood.equals("M2")) {
            if (vokabel.nominative.equals("odire")) {
                form.firstSingular = "-";
                form.secondSingular = "-";
                form.thirdSingular = "-";
                form.firstPlural = "-";
                form.secondPlural = "-";
                form.thirdPlural = "odiant";
            } else {
                // Every person here is built from stammSt1, so "audio" gives "audi-am" through
                // "audi-ant".
                form.firstSingular = stammSt1 + "-am";
                form.secondSingular = stammSt1 + "-as";
                form.thirdSingular = stammSt1 + "-at";
                form.firstPlural = stammSt1 + "-amus";
                form.secondPlural = stammSt1 + "-atis";
                form.thirdPlural = stammSt1 + "-ant";
            }
        } else if (tense.equals("T1") && voice.equals("F2")
                && mood.equals("M1")) {

            // The "ire" check runs before the "odire" check; each of them fills only a single
            // slot, while any other verb gets six stem-based forms.
            if (vokabel.nominative.equals("ire")) {
                form.firstSingular = "-";
                form.secondSingular = "-";
                form.thirdSingular = "itur";
                form.firstPlural = "-";
                form.secondPlural = "-";
                form.thirdPlural = "-";
            } else {
                if (vokabel.nominative.equals("odire")) {
                    form.firstSingular = "-";
                    form.secondSingular = "-";
                    form.thirdSingular = "oditur";
                    form.firstPlural = "-";
                    form.secondPlural = "-";
                    form.thirdPlural = "-";
                } else {
                    form.firstSingular = stammSt1 + "-or";
                    form.secondSingular = stamm3i + "-ris";
                    form.thirdSingular = stamm3i + "-tur";
                    form.firstPlural = stamm3i + "-mur";
                    form.secondPlural = stamm3i + "-mini";
                    form.thirdPlural = stammSt1 + "-untur";
                }
            }
        } else if (tense.equals("T1") && voice.equals("F2")
                && mood.equals("M2")) {

            if (vokabel.nominative.equals("ire")) {
                form.firstSingular = "-";
                form.secondSingular = "-";
                form.thirdSingular = "eatur";
                form.firstPlural = "-";
                form.secondPlural = "-";
                form.thirdPlural = "-";
            } else {
                if (vokabel.nominative.equals("odire")) {
                    // Returning null makes buildAllForms leave this triple out of its list instead
                    // of adding an empty table.
                    return null;
                }
                form.firstSingular = stammSt1 + "-ar";
                form.secondSingular = stammSt1 + "-aris";
                form.thirdSingular = stammSt1 + "-atur";
                form.firstPlural = stammSt1 + "-amur";
                form.secondPlural = stammSt1 + "-amini";
                form.thirdPlural = stammSt1 + "-antur";
            }
        } else if (tense.equals("T2") && voice.equals("F1")
                && mood.equals("M1")) {

            // Only thirdPlural carries a word for "odire"; the other slots are "-".
            if (vokabel.nominative.equals("odire")) {
                form.firstSingular = "-";
                form.secondSingular = "-";
                form.thirdSingular = "-";
                form.firstPlural = "-";
                form.secondPlural = "-";
                form.thirdPlural = "odiebant";
            } else {
                // Two "-" marks split stem, tense sign and person ending, e.g. stamm3i "audi"
                // gives "audi-ba-m" and "audi-ba-nt".
                form.firstSingular = stamm3i + "-ba-m";
                form.secondSingular = stamm3i + "-ba-s";
                form.thirdSingular = stamm3i + "-ba-t";
                form.firstPlural = stamm3i + "-ba-mus";
                form.secondPlural = stamm3i + "-ba-tis";
                form.thirdPlural = stamm3i + "-ba-nt";
            }
        } else if (tense.equals("T2") && voice.equals("F1")
                && mood.equals("M2")) {

            if (vokabel.nominative.equals("odire")) {
                form.firstSingular = "odirem";
                form.secondSingular = "-";
                form.thirdSingular = "-";
                form.firstPlural = "-";
                form.secondPlural = "-";
                form.thirdPlural = "-";
            } else {
                // Same three-part layout with "re" as the middle piece: "audi-re-m" through
                // "audi-re-nt".
                form.firstSingular = stamm3i + "-re-m";
                form.secondSingular = stamm3i + "-re-s";
                form.thirdSingular = stamm3i + "-re-t";
                form.firstPlural = stamm3i + "-re-mus";
                form.secondPlural = stamm3i + "-re-tis";
                form.thirdPlural = stamm3i + "-re-nt";
            }
        } else if (tense.equals("T2") && voice.equals("F2")
                && mood.equals("M1")) {
            if (vokabel.nominative.equals("ire")) {
                // ire has only the impersonal passive; "-" marks the persons without a form.
                form.firstSingular = "-";
                form.secondSingular = "-";
                form.thirdSingular = "ibatur";
                form.firstPlural = "-";
                form.secondPlural = "-";
                form.thirdPlural = "-";
            } else {
                if (vokabel.nominative.equals("odire")) {
                    return null;
                }
                // The passive endings reuse the "-ba-" middle piece with "r", "ris", "tur", "mur",
                // "mini" and "ntur", e.g. "audi-ba-tur".
                form.firstSingular = stamm3i + "-ba-r";
                form.secondSingular = stamm3i + "-ba-ris";
                form.thirdSingular = stamm3i + "-ba-tur";
                form.firstPlural = stamm3i + "-ba-mur";
                form.secondPlural = stamm3i + "-ba-mini";
                form.thirdPlural = stamm3i + "-ba-ntur";
            }
        } else if (tense.equals("T2") && voice.equals("F2")
                && mood.equals("M2")) {

            if (vokabel.nominative.equals("ire")) {
                form.firstSingular = "-";
                form.secondSingular = "-";
                form.thirdSingular = "iretur";
                form.firstPlural = "-";
                form.secondPlural = "-";
                form.thirdPlural = "-";
            } else {
                if (vokabel.nominative.equals("odire")) {
                    return null;
                }
                form.firstSingular = stamm3i + "-re-r";
                form.secondSingular = stamm3i + "-re-ris";
                form.thirdSingular = stamm3i + "-re-tur";
                form.firstPlural = stamm3i + "-re-mur";
                form.secondPlural = stamm3i + "-re-mini";
                form.thirdPlural = stamm3i + "-re-ntur";
            }
        } else if (tense.equals("T5") && voice.equals("F1")
                && mood.equals("M1")) {

            // "odire" gets three filled slots here and "-" in the others.
            if (vokabel.nominative.equals("odire")) {
                form.firstSingular = "-";
                form.secondSingular = "odies";
                form.thirdSingular = "odiet";
                form.firstPlural = "-";
                form.secondPlural = "-";
                form.thirdPlural = "odibunt";
            } else {
                // The middle piece changes with the person: "-b-o", "-bi-s" and "-bu-nt", so
                // stamm3i "audi" gives "audi-b-o", "audi-bi-s" and "audi-bu-nt".
                form.firstSingular = stamm3i + "-b-o";
                form.secondSingular = stamm3i + "-bi-s";
                form.thirdSingular = stamm3i + "-bi-t";
                form.firstPlural = stamm3i + "-bi-mus";
                form.secondPlural = stamm3i + "-bi-tis";
                form.thirdPlural = stamm3i + "-bu-nt";
            }
        } else if (tense.equals("T5") && voice.equals("F2")
                && mood.equals("M1")) {

            if (vokabel.nominative.equals("ire")) {
                form.firstSingular = "-";
                form.secondSingular = "-";
                form.thirdSingular = "ibitur";
                form.firstPlural = "-";
                form.secondPlural = "-";
                form.thirdPlural = "-";
            } else {
                if (vokabel.nominative.equals("odire")) {
                    return null;
                }
                // Second singular uses "-be-" rather than "-bi-", so "audi" gives "audi-be-ris"
                // next to "audi-bi-tur".
                form.firstSingular = stamm3i + "-b-or";
                form.secondSingular = stamm3i + "-be-ris";
                form.thirdSingular = stamm3i + "-bi-tur";
                form.firstPlural = stamm3i + "-bi-mur";
                form.secondPlural = stamm3i + "-bi-mini";
                form.thirdPlural = stamm3i + "-bu-ntur";
            }
        } else if (tense.equals("T8") && voice.equals("F1")
                && mood.equals("M1")) {

            if (vokabel.nominative.equals("odire")) {
                form.imperativeSingular = "-";
                form.imperativePlural = "odite";
            } else {
                // Only the two imperative slots are set and the six person slots stay unset;
                // stamm3i "audi" gives "audi" and "audi-te".
                form.imperativeSingular = stamm3i;
                form.imperativePlural = stamm3i + "-te";
            }
        } else if (stammSt2 != null && tense.equals("T3")
                && voice.equals("F1") && mood.equals("M1")) {

            // This branch needs stammSt2. Without a usable perfect form, a T3 F1 M1 request skips
            // it, and since no later branch matches that triple, the form returns with empty
            // person slots.
            form.firstSingular = stammSt2 + "-i";
            // A stammSt2 ending in "i" takes the shorter "-sti" and "-stis": perfectForm "ii"
            // gives stammSt2 "i" and "i-sti", while "audiv" gives "audiv-isti" and "audiv-istis".
            if (stammSt2.endsWith("i")) {
                form.secondSingular = stammSt2 + "-sti";
            } else {
                form.secondSingular = stammSt2 + "-isti";
            }
            form.thirdSingular = stammSt2 + "-it";
            form.firstPlural = stammSt2 + "-imus";
            if (stammSt2.endsWith("i")) {
                form.secondPlural = stammSt2 + "-stis";
            } else {
                form.secondPlural = stammSt2 + "-istis";
            }

            form.thirdPlural = stammSt2 + "-erunt";
        } else if (stammSt2 != null && tense.equals("T3")
                && voice.equals("F1") && mood.equals("M2")) {

            // Every person shares the "-eri-" middle piece, e.g. "audiv-eri-m".
            form.firstSingular = stammSt2 + "-eri-m";
            form.secondSingular = stammSt2 + "-eri-s";
            form.thirdSingular = stammSt2 + "-eri-t";
            form.firstPlural = stammSt2 + "-eri-mus";
            form.secondPlural = stammSt2 + "-eri-tis";
            form.thirdPlural = stammSt2 + "-eri-nt";
        } else if (stammSt2 != null && tense.equals("T3")
                && voice.equals("F2") && mood.equals("M1")) {

            // The condition requires stammSt2 and this test requires stammSt3; with only stammSt3
            // null the branch still matches but sets no person slot.
            if (stammSt3 != null) {
                if (vokabel.nominative.equals("ire")) {
                    form.firstSingular = "-";
                    form.secondSingular = "-";
                    form.thirdSingular = "itum est";
                    form.firstPlural = "-";
                    form.secondPlural = "-";
                    form.thirdPlural = "-";
                } else if (vokabel.nominative.equals("odire")) {
                    return null;
                } else {
                    // Compound forms join stammSt3 to a separate auxiliary with a space, not "-":
                    // "audit" gives "auditus sum" and "auditi sunt".
                    form.firstSingular = stammSt3 + "us sum";
                    form.secondSingular = stammSt3 + "us es";
                    form.thirdSingular = stammSt3 + "us est";
                    form.firstPlural = stammSt3 + "i sumus";
                    form.secondPlural = stammSt3 + "i estis";
                    form.thirdPlural = stammSt3 + "i sunt";
                }
            }
        } else if (tense.equals("T3") && voice.equals("F2")
                && mood.equals("M2")) {
            // Unlike the T3 F2 M1 branch, this one does not require stammSt2; a null stammSt3
            // leaves every person slot unset.
            if (stammSt3 != null) {
                if (vokabel.nominative.equals("ire")) {
                    form.firstSingular = "-";
                    form.secondSingular = "-";
                    form.thirdSingular = "itum sit";
                    form.firstPlural = "-";
                    form.secondPlural = "-";
                    form.thirdPlural = "-";
                } else {
                    if (vokabel.nominative.equals("odire")) {
                        return null;
                    }
                    form.firstSingular = stammSt3 + "us sim";
                    form.secondSingular = stammSt3 + "us sis";
                    form.thirdSingular = stammSt3 + "us sit";
                    form.firstPlural = stammSt3 + "i simus";
                    form.secondPlural = stammSt3 + "i sitis";
                    form.thirdPlural = stammSt3 + "i sint";
                }

            }

        } else if (stammSt2 != null && tense.equals("T4")
                && voice.equals("F1") && mood.equals("M1")) {

            // stammSt2 "audiv" gives "audiv-era-m" through "audiv-era-nt".
            form.firstSingular = stammSt2 + "-era-m";
            form.secondSingular = stammSt2 + "-era-s";
            form.thirdSingular = stammSt2 + "-era-t";
            form.firstPlural = stammSt2 + "-era-mus";
            form.secondPlural = stammSt2 + "-era-tis";
            form.thirdPlural = stammSt2 + "-era-nt";
        } else if (stammSt2 != null && tense.equals("T4")
                && voice.equals("F1") && mood.equals("M2")) {

            // The same "i" test as the T3 branch picks the middle piece: stammSt2 "i" gives
            // "i-sse-m", "audiv" gives "audiv-isse-m".
            if (stammSt2.endsWith("i")) {
                form.firstSingular = stammSt2 + "-sse-m";
                form.secondSingular = stammSt2 + "-sse-s";
                form.thirdSingular = stammSt2 + "-sse-t";
                form.firstPlural = stammSt2 + "-sse-mus";
                form.secondPlural = stammSt2 + "-sse-tis";
                form.thirdPlural = stammSt2 + "-sse-nt";
            } else {
                form.firstSingular = stammSt2 + "-isse-m";
                form.secondSingular = stammSt2 + "-isse-s";
                form.thirdSingular = stammSt2 + "-isse-t";
                form.firstPlural = stammSt2 + "-isse-mus";
                form.secondPlural = stammSt2 + "-isse-tis";
                form.thirdPlural = stammSt2 + "-isse-nt";
            }
        } else if (tense.equals("T4") && voice.equals("F2")
                && stammSt3 != null && mood.equals("M1")) {

            // Here stammSt3 is part of the condition, so a null participle stem skips this branch;
            // no later branch matches T4 with F2, and the form returns without persons.
            if (vokabel.nominative.equals("ire")) {
                form.firstSingular = "-";
                form.secondSingular = "-";
                form.thirdSingular = "itum erat";
                form.firstPlural = "-";
                form.secondPlural = "-";
                form.thirdPlural = "-";
            } else {
                if (vokabel.nominative.equals("odire")) {
                    return null;
                }
                // "audit" gives "auditus eram" and "auditi erant".
                form.firstSingular = stammSt3 + "us eram";
                form.secondSingular = stammSt3 + "us eras";
                form.thirdSingular = stammSt3 + "us erat";
                form.firstPlural = stammSt3 + "i eramus";
                form.secondPlural = stammSt3 + "i eratis";
                form.thirdPlural = stammSt3 + "i erant";
            }
        } else if (tense.equals("T4") && voice.equals("F2")
                && stammSt3 != null && mood.equals("M2")) {
            if (vokabel.nominative.equals("ire")) {
                form.firstSingular = "-";
                form.secondSingular = "-";
                form.thirdSingular = "itum esset";
                form.firstPlural = "-";
                form.secondPlural = "-";
                form.thirdPlural = "-";
            } else {
                if (vokabel.nominative.equals("odire")) {
                    return null;
                }
                // "audit" gives "auditus essem" and "auditi essent".
                form.firstSingular = stammSt3 + "us essem";
                form.secondSingular = stammSt3 + "us esses";
                form.thirdSingular = stammSt3 + "us esset";
                form.firstPlural = stammSt3 + "i essemus";
                form.secondPlural = stammSt3 + "i essetis";
                form.thirdPlural = stammSt3 + "i essent";
            }
        } else if (stammSt2 != null && tense.equals("T6")
                && voice.equals("F1") && mood.equals("M1")) {

            // firstSingular takes "-ero" with no second separator while the others split "-eri-"
            // from the person ending: "audiv" gives "audiv-ero" and "audiv-eri-s".
            form.firstSingular = stammSt2 + "-ero";
            form.secondSingular = stammSt2 + "-eri-s";
            form.thirdSingular = stammSt2 + "-eri-t";
            form.firstPlural = stammSt2 + "-eri-mus";
            form.secondPlural = stammSt2 + "-eri-tis";
            form.thirdPlural = stammSt2 + "-eri-nt";
        } else if (tense.equals("T6") && stammSt3 != null
                && voice.equals("F2") && mood.equals("M1")) {

            // As in the other passive branches, "ire" fills only thirdSingular and "odire" returns
            // null.
            if (vokabel.nominative.equals("ire")) {
                form.firstSingular = "-";
                form.secondSingular = "-";
                form.thirdSingular = "itum erit";
                form.firstPlural = "-";
                form.secondPlural = "-";
                form.thirdPlural = "-";
            } else {
                if (vokabel.nominative.equals("odire")) {
                    return null;
                }
                form.firstSingular = stammSt3 + "us ero";
                form.secondSingular = stammSt3 + "us eris";
                form.thirdSingular = stammSt3 + "us erit";
                form.firstPlural = stammSt3 + "i erimus";
                form.secondPlural = stammSt3 + "i eritis";
                form.thirdPlural = stammSt3 + "i erunt";
            }
        }

        // Reached by every non-null path, including requests that no branch filled.
        return form;
    }

    /**
     * Calls buildForm for 24 fixed code triples and returns a new raw ArrayList of the non-null
     * results in call order. T1, T2, T3 and T4 each run F1 M1, F2 M1, F1 M2, F2 M2; T5, T8, T9 and
     * T6 run F1 M1 and F2 M1 only. T4 comes after T9. Only explicit null returns are left out, and
     * the returned list is never null.
     */
    public static ArrayList buildAllForms(Vokabel vokabel) {
        ArrayList list = new ArrayList();

        // Each buildForm call creates its own ConjugatedForm, so list entries never share an
        // object.
        ConjugatedForm f = buildForm(vokabel, "T1", "F1", "M1");
        if (f != null) {
            list.add(f);
        }

        f = buildForm(vokabel, "T1", "F2", "M1");
        if (f != null) list.add(f);

        f = buildForm(vokabel, "T1", "F1", "M2");
        if (f != null) list.add(f);

        f = buildForm(vokabel, "T1", "F2", "M2");
        if (f != null) list.add(f);

        f = buildForm(vokabel, "T2", "F1", "M1");
        if (f != null) list.add(f);

        f = buildForm(vokabel, "T2", "F2", "M1");
        if (f != null) list.add(f);

        f = buildForm(vokabel, "T2", "F1", "M2");
        if (f != null) list.add(f);

        f = buildForm(vokabel, "T2", "F2", "M2");
        if (f != null) list.add(f);

        f = buildForm(vokabel, "T3", "F1", "M1");
        if (f != null) list.add(f);

        f = buildForm(vokabel, "T3", "F2", "M1");
        if (f != null) list.add(f);

        f = buildForm(vokabel, "T3", "F1", "M2");
        if (f != null) list.add(f);

        f = buildForm(vokabel, "T3", "F2", "M2");
        if (f != null) list.add(f);

        f = buildForm(vokabel, "T5", "F1", "M1");
        if (f != null) list.add(f);

        f = buildForm(vokabel, "T5", "F2", "M1");
        if (f != null) list.add(f);

        f = buildForm(vokabel, "T8", "F1", "M1");
        if (f != null) list.add(f);

        // buildForm has no T8 branch for F2, so this adds a form with only its header fields set.
        f = buildForm(vokabel, "T8", "F2", "M1");
        if (f != null) list.add(f);

        // buildForm has no T9 branch, so both T9 calls add forms whose person and imperative slots
        // are unset.
        f = buildForm(vokabel, "T9", "F1", "M1");
        if (f != null) list.add(f);

        f = buildForm(vokabel, "T9", "F2", "M1");
        if (f != null) list.add(f);

        f = buildForm(vokabel, "T4", "F1", "M1");
        if (f != null) list.add(f);

        f = buildForm(vokabel, "T4", "F2", "M1");
        if (f != null) list.add(f);

        f = buildForm(vokabel, "T4", "F1", "M2");
        if (f != null) list.add(f);

        f = buildForm(vokabel, "T4", "F2", "M2");
        if (f != null) list.add(f);

        f = buildForm(vokabel, "T6", "F1", "M1");
        if (f != null) list.add(f);

        f = buildForm(vokabel, "T6", "F2", "M1");
        if (f != null) list.add(f);

        return list;
    }
}
