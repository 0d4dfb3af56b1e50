package de.lanviria.lateincoach.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Random;

/**
 * Grammar model class describing a form by code and its tense, mood,
 * case and conjugation parts
 */
public class GrammarForm implements Parcelable {

	/** lemma of the form */
	private String lemma = null;
	
	/** label key of the person form */
	private String personForm = null;
	
	/** grammar code, parts separated by "-" like P1-N1 */
	private String code = null;
	
	/** meaning of the form */
	private String meaning = null;
	
	/** tense part of the code */
	private String tense = null;

	/** case part of the code */
	private String caseForm = null;
	
	/** mood part of the code */
	private String mood = null;
	
	/** conjugation part of the code */
	private String conjugation = null;
	
	/**
	 * Create new empty grammar form
	 */
	public GrammarForm() {
		super();
	}

	/**
	 * Create new grammar form with initializing parcelable
	 * @param in parcel with serialized form in parcelable format
	 */
	GrammarForm(Parcel in) {
		super();
		// Read order must match writeToParcel: lemma, code, personForm, meaning, tense, mood,
		// caseForm, conjugation.
		this.lemma = in.readString();
		this.code = in.readString();
		this.personForm = in.readString();
		this.meaning = in.readString();
		this.tense = in.readString();
		this.mood = in.readString();
		this.caseForm = in.readString();
		this.conjugation = in.readString();
	}

	/**
	 * Set a randomly chosen person form and its code
	 */
	public void randomizePersonForm() {
		// Picks one of six person/number combinations with equal chance and replaces the whole
		// code, discarding earlier parts.
		Random rand = new Random();
	    int r = rand.nextInt(6);
		if (r == 0) {
		    this.personForm = "latein_1Pers_Sg";
		    // The trailing "-" lets addCodePart append directly, e.g. "P1-N1-" plus "T1" gives
		    // "P1-N1-T1-".
		    this.code = "P1-N1-";
	    }
		else if (r == 1) {
		    this.personForm = "latein_2Pers_Sg";
		    this.code = "P2-N1-";
	    }
		else if (r == 2) {
		    this.personForm = "latein_3Pers_Sg";
		    this.code = "P3-N1-";
	    }
		else if (r == 3) {
		    this.personForm = "latein_1Pers_Pl";
		    this.code = "P1-N2-";
	    }
		else if (r == 4) {
		    this.personForm = "latein_2Pers_Pl";
		    this.code = "P2-N2-";
	    }
		else if (r == 5) {
		    this.personForm = "latein_3Pers_Pl";
		    this.code = "P3-N2-";
	    }
	}
	
	/**
	 * Add grammar code part to code member
	 * @param codePart
	 */
	public void addCodePart(String codePart) {
		// An unset, empty or separator-only code starts fresh with the part.
		if (this.code == null || this.code.equals("-") || this.code.equals("")) {
			this.code = codePart + "-";
		}
		else {
			// Keeps exactly one separator between parts, e.g. "P1-N1" plus "T2" gives "P1-N1-T2-".
			if (this.code.endsWith("-")) {
			   this.code = this.code + codePart + "-";
			}
			else {
			   this.code = this.code + "-" + codePart + "-";
			}
		}
		// Parts are classified by prefix; parts matching none of these only extend the code.
		if (codePart.startsWith("T")) {
			this.tense = codePart;
		}
		else if (codePart.startsWith("M")) {
			this.mood = codePart;
		}
		else if (codePart.startsWith("F")) {
			this.caseForm = codePart;
		}
		else if (codePart.equals("G1") || codePart.equals("G2") || codePart.equals("G3") || codePart.equals("G4")) {
			this.conjugation = codePart;
		}
	}
	
	/** Getter */
	public String getTense() {
		return this.tense;
	}
	
	/** Setter */
	public void setPersonForm(String personForm) {
		this.personForm = personForm;
	}
	
	/** Getter */
	public String getCaseForm() {
		return this.caseForm;
	}
	
	/** Setter */
	public void setLemma(String lemma) {
		this.lemma = lemma;
	}
	
	/** Getter */
	public String getMood() {
		return this.mood;
	}
	
	/** Setter */
	public void setMeaning(String meaning) {
		this.meaning = meaning;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/** Getter, trims the code and removes a trailing separator */
	public String getCode() {
		// Requires a code to be set. Rewrites the stored code, e.g. " P1-N1-T1- " becomes
		// "P1-N1-T1"; a lone "-" is kept.
		this.code = this.code.trim();
		if (this.code.endsWith("-") && this.code.length() > 1) {
			this.code = this.code.substring(0, this.code.length() - 1);
		}
		return this.code;
	}
	
	/** Getter */
	public String getLemma() {
		return this.lemma;
	}

	/** Getter */
	public String getPersonForm() {
		return this.personForm;
	}

	/**
	 * Return a plain text description of the code
	 * @return description or null without code
	 */
	public String getDisplayCode() {
		String displayCode = null;
		// Returns null when no code is set; the text comes from GrammarLabels.describeCode.
		if (this.code != null) {
			String reduced = this.code;
			if (reduced.endsWith("-") && reduced.length() > 1) {
				reduced = reduced.substring(0, reduced.length() - 1);
			}
			displayCode = de.lanviria.lateincoach.contol.GrammarLabels.describeCode(reduced);
		}
		return displayCode;
	}
	
	/**
	 * Return a plain text description of the code without conjugation part
	 * @return description or null without code
	 */
	public String getBaseDisplayCode() {
		String displayCode = null;
		if (this.code != null) {
			// Shortens the stored code itself, so later getCode and addCodePart calls see the
			// shortened value.
			if (this.code.endsWith("-") && this.code.length() > 1) {
				this.code = this.code.substring(0, this.code.length() - 1);
			}			
			// Drops a trailing conjugation part with its separator, e.g. "P1-N1-T1-G2-" gives
			// "P1-N1-T1"; the conjugation field stays set.
			if (this.code.endsWith("G1") || this.code.endsWith("G2") || this.code.endsWith("G3") || this.code.endsWith("G4")) {
				this.code = this.code.substring(0, this.code.lastIndexOf("-"));
			}
			displayCode = de.lanviria.lateincoach.contol.GrammarLabels.describeCode(this.code);
		}
		return displayCode;
	}

	/** Getter */
	public String getMeaning() {
		return this.meaning;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the Parcel constructor.
		dest.writeString(this.lemma);
		dest.writeString(this.code);
		dest.writeString(this.personForm);
		dest.writeString(this.meaning);
		dest.writeString(this.tense);
		dest.writeString(this.mood);
		dest.writeString(this.caseForm);
		dest.writeString(this.conjugation);
	}

	/** Creator for parcelable intent transport */
	public static final Parcelable.Creator CREATOR = new GrammarFormCreator();
}
