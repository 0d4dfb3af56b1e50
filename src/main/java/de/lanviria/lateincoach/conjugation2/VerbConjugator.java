/*
 * Builds Latin verb forms for a Vokabel by string concatenation. conjugate cuts a present stem, an
 * optional perfect stem and an optional participle stem from the entry. It then picks one block of
 * six person endings, or two imperative forms, from a chain of tense, voice and mood codes, and
 * writes them into a fresh ConjugatedForm. conjugateAll calls conjugate for a fixed list of 24
 * code triples and collects every result in call order.
 */
package de.lanviria.lateincoach.conjugation2;

import de.lanviria.lateincoach.model.Vokabel;
import de.lanviria.lateincoach.model.ConjugatedForm;
import de.lanviria.lateincoach.conjugation.FormGenerator2;

import java.util.ArrayList;

public class VerbConjugator {
	
	/**
	 * Returns a new ConjugatedForm and never null. The mood, tense and voice fields and kind "KM"
	 * are always set, and person or imperative fields only when a branch matches. If no branch
	 * matches, for example an unknown code, a missing perfect or participle stem, or a passive
	 * request for an exception word, the result carries only that metadata plus the infinitive
	 * fields. A null tempus throws NullPointerException at the first test, and genus and modus are
	 * dereferenced once the tests before them in a condition pass.
	 */
	public static ConjugatedForm conjugate( Vokabel v, String tempus, String genus, String modus ) {
		ConjugatedForm cf = new ConjugatedForm();
		
		// wortstamm = infinitiv ohne den letzten Buchstaben
		
		String infinitiv = v.presentForm;
		// The infinitive field is filled from nominative, not from presentForm, which only feeds
		// the stem.
		cf.infinitive = v.nominative;
		// presentForm must be non-null and at least one character long, or substring throws. For
		// example "xyz" gives the stem "xy", so the present active indicative first singular
		// becomes "xyo".
		String wortstamm = infinitiv.substring( 0, infinitiv.length() - 1 );
		String wortstammPerfekt = null;
		// A perfect form of "-" counts as absent, which leaves wortstammPerfekt null and disables
		// every active perfect-system branch below. An empty perfectForm would make substring
		// throw.
		if ( v.perfectForm != null && !v.perfectForm.equals( "-" ) ) {
			// The perfect infinitive appends "sse" to the whole perfect form, while the perfect
			// stem drops its last character. "xyzi" gives "xyzisse" and the stem "xyz".
			cf.perfectInfinitive = v.perfectForm + "sse";
			wortstammPerfekt = v.perfectForm.substring( 0, v.perfectForm.length() - 1 );
		}
		
		String nominativ = null;
		// Only a participle ending in "us" or "um" yields a stem, and both endings are cut to the
		// same stem. Any other participle, or "-", leaves nominativ null, so every passive
		// perfect-system branch is skipped.
		if ( v.participle != null && !v.participle.equals( "-" ) ) {
			if ( v.participle.endsWith( "us" ) || v.participle.endsWith( "um" ) ) {
				nominativ = v.participle.substring( 0, v.participle.length() - 2 );
			}
		}
		
		cf.mood = modus;
		cf.tense = tempus;
		cf.voice = genus;
		cf.kind = "KM";
		
		// PRAESENS Indikativ
		if ( tempus.equals( "T1" ) && genus.equals( "F1" ) && modus.equals( "M1" ) ) {
			// Present active indicative adds endings directly to the stem without the hyphen
			// separators that most other branches put between segments.
			cf.firstSingular = wortstamm + "o";
			cf.secondSingular = wortstamm + "s";
			cf.thirdSingular = wortstamm + "t";
			cf.firstPlural = wortstamm + "imus";
			cf.secondPlural = wortstamm + "tis";
			cf.thirdPlural = wortstamm + "unt";
		}
		// PRAESENS Konjunktiv
		else if ( tempus.equals( "T1" ) && genus.equals( "F1" ) && modus.equals( "M2" ) ) {
			cf.firstSingular = wortstamm + "-a-m";
			cf.secondSingular = wortstamm + "-a-s";
			cf.thirdSingular = wortstamm + "-a-t";
			cf.firstPlural = wortstamm + "-a-mus";
			cf.secondPlural = wortstamm + "-a-tis";
			cf.thirdPlural = wortstamm + "-a-nt";
		}
		// PRAESENS Passiv Indikativ
		else if ( tempus.equals( "T1" ) && genus.equals( "F2" ) && modus.equals( "M1" ) && ! FormGenerator2.exceptionWords.contains( v.nominative ) ) {
			cf.firstSingular = wortstamm + "-or";
			cf.secondSingular = wortstamm + "-ris";
			cf.thirdSingular = wortstamm + "-tur";
			cf.firstPlural = wortstamm + "-i-mur";
			cf.secondPlural = wortstamm + "-i-mini";
			cf.thirdPlural = wortstamm + "-u-ntur";
		}
		// PRAESENS Passiv Konjunktiv
		else if ( tempus.equals( "T1" ) && genus.equals( "F2" ) && modus.equals( "M2" ) && ! FormGenerator2.exceptionWords.contains( v.nominative ) ) {
			cf.firstSingular = wortstamm + "-a-r";
			cf.secondSingular = wortstamm + "-a-ris";
			cf.thirdSingular = wortstamm + "-a-tur";
			cf.firstPlural = wortstamm + "-a-mur";
			cf.secondPlural = wortstamm + "-a-mini";
			cf.thirdPlural = wortstamm + "-a-ntur";
		}
		
		// IMPERFEKT Indikativ
		else if ( tempus.equals( "T2" ) && genus.equals( "F1" ) && modus.equals( "M1" ) ) {
			cf.firstSingular = wortstamm + "-e-ba-m";
			cf.secondSingular = wortstamm + "-e-ba-s";
			cf.thirdSingular = wortstamm + "-e-ba-t";
			cf.firstPlural = wortstamm + "-e-ba-mus";
			cf.secondPlural = wortstamm + "-e-ba-tis";
			cf.thirdPlural = wortstamm + "-e-ba-nt";
		}		
		// IMPERFEKT Konjunktiv
		else if ( tempus.equals( "T2" ) && genus.equals( "F1" ) && modus.equals( "M2" ) ) {
			cf.firstSingular = wortstamm + "-re-m";
			cf.secondSingular = wortstamm + "-re-s";
			cf.thirdSingular = wortstamm + "-re-t";
			cf.firstPlural = wortstamm + "-re-mus";
			cf.secondPlural = wortstamm + "-re-tis";
			cf.thirdPlural = wortstamm + "-re-nt";
		}
		// IMPERFEKT Passiv Indikativ
		else if ( tempus.equals( "T2" ) && genus.equals( "F2" ) && modus.equals( "M1" ) && ! FormGenerator2.exceptionWords.contains( v.nominative ) ) {
			cf.firstSingular = wortstamm + "-e-ba-r";
			cf.secondSingular = wortstamm + "-e-ba-ris";
			cf.thirdSingular = wortstamm + "-e-ba-tur";
			cf.firstPlural = wortstamm + "-e-ba-mur";
			cf.secondPlural = wortstamm + "-e-ba-mini";
			cf.thirdPlural = wortstamm + "-e-ba-ntur";
		}
		// IMPERFEKT Passiv Konjunktiv
		else if ( tempus.equals( "T2" ) && genus.equals( "F2" ) && modus.equals( "M2" ) && ! FormGenerator2.exceptionWords.contains( v.nominative ) ) {
			cf.firstSingular = wortstamm + "-re-r";
			cf.secondSingular = wortstamm + "-re-ris";
			cf.thirdSingular = wortstamm + "-re-tur";
			cf.firstPlural = wortstamm + "-re-mur";
			cf.secondPlural = wortstamm + "-re-mini";
			cf.thirdPlural = wortstamm + "-re-ntur";
		}
		
		// FUTUR Indikativ
		else if ( tempus.equals( "T5" ) && genus.equals( "F1" ) && modus.equals( "M1" ) ) {
			// Future active has only an indicative branch, so a T5 request with mood M2 matches
			// nothing.
			cf.firstSingular = wortstamm + "-am";
			cf.secondSingular = wortstamm + "-es";
			cf.thirdSingular = wortstamm + "-et";
			cf.firstPlural = wortstamm + "-emus";
			cf.secondPlural = wortstamm + "-etis";
			cf.thirdPlural = wortstamm + "-ent";
		}
		// FUTUR Passiv Indikativ
		else if ( tempus.equals( "T5" ) && genus.equals( "F2" ) && modus.equals( "M1" ) && ! FormGenerator2.exceptionWords.contains( v.nominative ) ) {
			cf.firstSingular = wortstamm + "-a-r";
			cf.secondSingular = wortstamm + "-e-ris";
			cf.thirdSingular = wortstamm + "-e-tur";
			cf.firstPlural = wortstamm + "-e-mur";
			cf.secondPlural = wortstamm + "-e-mini";
			cf.thirdPlural = wortstamm + "-e-ntur";
		}
		
		// Imperativ
		else if ( tempus.equals( "T8" ) && genus.equals( "F1" ) && modus.equals( "M1" ) ) {
			// The imperative sets only the two imperative fields, with the bare stem as singular.
			// The six person fields stay unset, and only the active code F1 with M1 has a branch.
			cf.imperativeSingular = wortstamm;
			cf.imperativePlural = wortstamm + "-te";
		}
		
		// PERFEKT Indikativ
		else if ( wortstammPerfekt != null && tempus.equals( "T3" ) && genus.equals( "F1" ) && modus.equals( "M1" ) ) {
			// Every perfect-system active branch tests wortstammPerfekt first, so verbs without a
			// perfect form fall through all of them.
			cf.firstSingular = wortstammPerfekt + "-i";
			cf.secondSingular = wortstammPerfekt + "-isti";
			cf.thirdSingular = wortstammPerfekt + "-it";
			cf.firstPlural = wortstammPerfekt + "-imus";
			cf.secondPlural = wortstammPerfekt + "-istis";
			cf.thirdPlural = wortstammPerfekt + "-erunt";
		}
		// PERFEKT Konjunktiv
		else if ( wortstammPerfekt != null && tempus.equals( "T3" ) && genus.equals( "F1" ) && modus.equals( "M2" ) ) {
			cf.firstSingular = wortstammPerfekt + "-eri-m";
			cf.secondSingular = wortstammPerfekt + "-eri-s";
			cf.thirdSingular = wortstammPerfekt + "-eri-t";
			cf.firstPlural = wortstammPerfekt + "-eri-mus";
			cf.secondPlural = wortstammPerfekt + "-eri-tis";
			cf.thirdPlural = wortstammPerfekt + "-eri-nt";
		}
		// PERFEKT Passiv Indikativ
		else if ( wortstammPerfekt != null && nominativ != null && tempus.equals( "T3" ) && genus.equals( "F2" ) && modus.equals( "M1" ) && ! FormGenerator2.exceptionWords.contains( v.nominative ) ) {
			// Passive perfect forms pair the participle stem with "us" for singular and "i" for
			// plural, followed by a form of esse. The participle "xyzus" gives "xyzus sum" and
			// "xyzi sumus".
			cf.firstSingular = nominativ + "us sum";
			cf.secondSingular = nominativ + "us es";
			cf.thirdSingular = nominativ + "us est";
			cf.firstPlural = nominativ + "i sumus";
			cf.secondPlural = nominativ + "i estis";
			cf.thirdPlural = nominativ + "i sunt";
		}
		// PERFEKT Passiv Konjunktiv
		else if ( wortstammPerfekt != null && nominativ != null && tempus.equals( "T3" ) && genus.equals( "F2" ) && modus.equals( "M2" ) && ! FormGenerator2.exceptionWords.contains( v.nominative ) ) {
			cf.firstSingular = nominativ + "us sim";
			cf.secondSingular = nominativ + "us sis";
			cf.thirdSingular = nominativ + "us sit";
			cf.firstPlural = nominativ + "i simus";
			cf.secondPlural = nominativ + "i sitis";
			cf.thirdPlural = nominativ + "i sint";
		}
		
		// PLUSQUAMPERFEKT Indikativ
		else if ( wortstammPerfekt != null && tempus.equals( "T4" ) && genus.equals( "F1" ) && modus.equals( "M1" ) ) {
			// The pluperfect active indicative endings carry no leading hyphen, so "xyz" becomes
			// "xyzera-m", unlike "xyz-isse-m" in the subjunctive below.
			cf.firstSingular = wortstammPerfekt + "era-m";
			cf.secondSingular = wortstammPerfekt + "era-s";
			cf.thirdSingular = wortstammPerfekt + "era-t";
			cf.firstPlural = wortstammPerfekt + "era-mus";
			cf.secondPlural = wortstammPerfekt + "era-tis";
			cf.thirdPlural = wortstammPerfekt + "era-nt";
		}
		// PLUSQUAMPERFEKT Konjunktiv
		else if ( wortstammPerfekt != null && tempus.equals( "T4" ) && genus.equals( "F1" ) && modus.equals( "M2" ) ) {
			cf.firstSingular = wortstammPerfekt + "-isse-m";
			cf.secondSingular = wortstammPerfekt + "-isse-s";
			cf.thirdSingular = wortstammPerfekt + "-isse-t";
			cf.firstPlural = wortstammPerfekt + "-isse-mus";
			cf.secondPlural = wortstammPerfekt + "-isse-tis";
			cf.thirdPlural = wortstammPerfekt + "-isse-nt";
		}
		// PLUSQUAMPERFEKT Passiv Indikativ
		else if ( wortstammPerfekt != null && nominativ != null && tempus.equals( "T4" ) && genus.equals( "F2" ) && modus.equals( "M1" ) && ! FormGenerator2.exceptionWords.contains( v.nominative ) ) {
			cf.firstSingular = nominativ + "us eram";
			cf.secondSingular = nominativ + "us eras";
			cf.thirdSingular = nominativ + "us erat";
			cf.firstPlural = nominativ + "i eramus";
			cf.secondPlural = nominativ + "i eratis";
			cf.thirdPlural = nominativ + "i erant";
		}
		// PLUSQUAMPERFEKT Passiv Konjunktiv
		else if ( wortstammPerfekt != null && nominativ != null && tempus.equals( "T4" ) && genus.equals( "F2" ) && modus.equals( "M2" ) && ! FormGenerator2.exceptionWords.contains( v.nominative ) ) {
			cf.firstSingular = nominativ + "us essem";
			cf.secondSingular = nominativ + "us esses";
			cf.thirdSingular = nominativ + "us esset";
			cf.firstPlural = nominativ + "i essemus";
			cf.secondPlural = nominativ + "i essetis";
			cf.thirdPlural = nominativ + "i essent";
		}

		// FUTURPERFEKT Indikativ
		else if ( wortstammPerfekt != null && tempus.equals( "T6" ) && genus.equals( "F1" ) && modus.equals( "M1" ) ) {
			// Apart from first singular "-ero", the future perfect endings here equal those of the
			// perfect subjunctive branch above.
			cf.firstSingular = wortstammPerfekt + "-ero";
			cf.secondSingular = wortstammPerfekt + "-eri-s";
			cf.thirdSingular = wortstammPerfekt + "-eri-t";
			cf.firstPlural = wortstammPerfekt + "-eri-mus";
			cf.secondPlural = wortstammPerfekt + "-eri-tis";
			cf.thirdPlural = wortstammPerfekt + "-eri-nt";
		}
		// FUTURPERFEKT Passiv Indikativ
		else if ( wortstammPerfekt != null && nominativ != null && tempus.equals( "T6" ) && genus.equals( "F2" ) && modus.equals( "M1" ) && ! FormGenerator2.exceptionWords.contains( v.nominative ) ) {
			cf.firstSingular = nominativ + "us ero";
			cf.secondSingular = nominativ + "us eris";
			cf.thirdSingular = nominativ + "us erit";
			cf.firstPlural = nominativ + "i erimus";
			cf.secondPlural = nominativ + "i eritis";
			cf.thirdPlural = nominativ + "i erunt";
		}
		
		return cf;
	}
	
	/**
	 * Returns a raw ArrayList of ConjugatedForm. conjugate never returns null, so each null check
	 * passes and the list always has 24 entries in call order, including ones with metadata only.
	 */
	public static ArrayList conjugateAll( Vokabel v ) {
		ArrayList<ConjugatedForm> all = new ArrayList<ConjugatedForm>();
		ConjugatedForm cf = null;
		
		// The order here differs from the branch order in conjugate: within each tense, active
		// indicative comes before passive indicative and then the subjunctives.
		cf = conjugate( v, "T1", "F1", "M1" );
		if ( cf != null ) all.add( cf );
		
		cf = conjugate( v, "T1", "F2", "M1" );
		if ( cf != null ) all.add( cf );
		
		cf = conjugate( v, "T1", "F1", "M2" );
		if ( cf != null ) all.add( cf );
		
		cf = conjugate( v, "T1", "F2", "M2" );
		if ( cf != null ) all.add( cf );
		
		cf = conjugate( v, "T2", "F1", "M1" );
		if ( cf != null ) all.add( cf );
		
		cf = conjugate( v, "T2", "F2", "M1" );
		if ( cf != null ) all.add( cf );
		
		cf = conjugate( v, "T2", "F1", "M2" );
		if ( cf != null ) all.add( cf );
		
		cf = conjugate( v, "T2", "F2", "M2" );
		if ( cf != null ) all.add( cf );
		
		cf = conjugate( v, "T3", "F1", "M1" );
		if ( cf != null ) all.add( cf );
		
		cf = conjugate( v, "T3", "F2", "M1" );
		if ( cf != null ) all.add( cf );
		
		cf = conjugate( v, "T3", "F1", "M2" );
		if ( cf != null ) all.add( cf );
		
		cf = conjugate( v, "T3", "F2", "M2" );
		if ( cf != null ) all.add( cf );
		
		cf = conjugate( v, "T5", "F1", "M1" );
		if ( cf != null ) all.add( cf );
		
		cf = conjugate( v, "T5", "F2", "M1" );
		if ( cf != null ) all.add( cf );
		
		// conjugate has no imperative branch for voice F2, so this entry holds only metadata and
		// the infinitive fields.
		cf = conjugate( v, "T8", "F1", "M1" );
		if ( cf != null ) all.add( cf );
		
		cf = conjugate( v, "T8", "F2", "M1" );
		if ( cf != null ) all.add( cf );
		
		// No branch in conjugate tests tense T9, so both T9 entries hold only metadata and the
		// infinitive fields.
		cf = conjugate( v, "T9", "F1", "M1" );
		if ( cf != null ) all.add( cf );
		
		cf = conjugate( v, "T9", "F2", "M1" );
		if ( cf != null ) all.add( cf );
		
		// The pluperfect calls follow the T9 calls, so list positions do not follow the tense
		// codes in numeric order.
		cf = conjugate( v, "T4", "F1", "M1" );
		if ( cf != null ) all.add( cf );
		
		cf = conjugate( v, "T4", "F2", "M1" );
		if ( cf != null ) all.add( cf );
		
		cf = conjugate( v, "T4", "F1", "M2" );
		if ( cf != null ) all.add( cf );
		
		cf = conjugate( v, "T4", "F2", "M2" );
		if ( cf != null ) all.add( cf );
		
		cf = conjugate( v, "T6", "F1", "M1" );
		if ( cf != null ) all.add( cf );
		
		// Like every perfect-system passive, this entry gets person forms only when the entry has
		// both a perfect form and an "us" or "um" participle and is not an exception word.
		cf = conjugate( v, "T6", "F2", "M1" );
		if ( cf != null ) all.add( cf );
		
		return all;
	}
	
}
