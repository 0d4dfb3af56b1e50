package de.lanviria.lateincoach.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.StringTokenizer;

/**
 * Model class of an vocab item to learn and exercise
 */
public class Vokabel implements Parcelable, Comparable {

	/** learning status new */
	public static int STATUS_NEW = 0;
	
	/** learning status learned */
	public static int STATUS_LEARNED = 1;
	
	/** learning status mastered */
	public static int STATUS_MASTERED = 2;

	/** sort order type */
	private int sortMode = 0;
	
	/** low rating level */
	public int ratingLow = 0;
	
	/** middle rating level */
	public int ratingMid = 1;
	
	/** high rating level */
	public int ratingHigh = 2;
	
	/** the lesson of this vocab */
	public String lesson = null;

	public String source = null;
	
	/** learning status of vocab item */
	public int status = STATUS_NEW;

	/** the user's own translation, comma-separated, "*" marks the main meaning */
	public String ownTranslation = null;
	
	/** whether this is one of the user's own words */
	public boolean ownWord = false;
	
	/** present stem */
	public String presentStem = null;
	
	/** the lesson this entry was loaded for or is linked to */
	public String lessonId = null;
	
	/** the citation form of a noun or infinitive of a verb, used for sorting */
	public String nominative = null;
	
	/** gender of noun */
	public String gender = null;
	
	/** word type code (W0 noun, W1 verb, W2 adjective ...) */
    public String wordType = null;	
	
	/** declension code (DA, DO ... ; adjectives D3, DI, DK) */
	public String declension = null;
	
	/** conjugation code (KA, KE, KI, KK, KM, KU) */
	public String conjugation = null;
	
	/** first person singular present */
	public String presentForm = null;
	
	/** first person singular perfect, or "-" */
	public String perfectForm = null;
	
	/** supine or perfect passive participle, or "-" */
	public String participle = null;
	
	/** genitive singular (genitive plural for plural-only words) */
	public String genitive = null;
	
	/** hint for translation */
	public String hint = null;
	
	/** unique identifier used for equality */
	public String uid = null;
	
	/** German meaning */
	public String german = null;
	
	/** English meaning */
	public String english = null;
	
	/** whether the word is a deponent form or not */
	public boolean deponent = false;
	
	/** remark in German (plural-only word, deponent, 1-/2-/3-endig ...) */
	public String remark = null;
	
	/** remark in English */
	public String remarkEnglish = null;
	
	/** rating of the vocab */
	public int rating = ratingLow;
	
	/** the current form of a vocab used for exercise of Latin language */
	public GrammarForm grammarForm;
	
	/**
	 * Create new empty object
	 */
	public Vokabel() {
		super();
	}

	/**
	 * Create new object and initialize by marshalling parcel
	 * @param in parcel to marshall
	 */
	Vokabel(Parcel in) {
		super();
		// Read order must match writeToParcel field by field.
		this.uid = in.readString();
		this.status = in.readInt();
		this.grammarForm = in.readParcelable(GrammarForm.class.getClassLoader());
		this.ownTranslation = in.readString();
		// Booleans travel as one-element arrays; the array length read must equal the length
		// written.
		boolean[] markedArray = new boolean[1];
		in.readBooleanArray(markedArray);
		this.ownWord = markedArray[0];
		this.presentStem = in.readString();
		this.lessonId = in.readString();
		this.nominative = in.readString();
		this.gender = in.readString();
		this.wordType = in.readString();
		this.declension = in.readString();
		this.conjugation = in.readString();
		this.presentForm = in.readString();
		this.perfectForm = in.readString();
		this.participle = in.readString();
		this.genitive = in.readString();
		this.hint = in.readString();
		this.german = in.readString();
		this.english = in.readString();
		boolean[] deponentArray = new boolean[1];
		in.readBooleanArray(deponentArray);
		this.deponent = deponentArray[0];
		this.remark = in.readString();
		this.remarkEnglish = in.readString();
		this.rating = in.readInt();
		this.lesson = in.readString();
		this.source = in.readString();
	}

	/**
	 * Compare vokabel with other by nominative or infinitive
	 * @param other
	 */
    public int compareByNominative(Vokabel other) {
    	// Only this vocab's mode counts: 1 sorts descending, any other value ascending, ignoring
    	// case; both nominatives must be set.
    	if (this.sortMode == 1) {
    		return other.nominative.toUpperCase().compareTo(this.nominative.toUpperCase());
    	}
    	else if (this.sortMode == 2) {
    		return this.nominative.toUpperCase().compareTo(other.nominative.toUpperCase());
    	}
    	else {
    		// sorted by alpha as default
    		return this.nominative.toUpperCase().compareTo(other.nominative.toUpperCase());
    	}
    }
    
    /**
     * The user's own translation as HTML for Html.fromHtml: meanings ending in "*" lose the star
     * and are bolded, and meanings are separated by ", ", so "lieben*,mögen" becomes
     * "<strong>lieben</strong>, mögen".
     */
    public static String ownTranslationHtml(String ownTranslation) {
        StringBuffer html = new StringBuffer();
        StringTokenizer tokenizer = new StringTokenizer(ownTranslation, ",");
        while (tokenizer.hasMoreTokens()) {
            String meaning = tokenizer.nextToken();
            if (meaning.trim().endsWith("*")) {
                meaning = "<strong>" + meaning.trim().substring(0, meaning.trim().length() - 1) + "</strong>";
            }
            html.append(meaning);
            if (tokenizer.hasMoreTokens())
                html.append(", ");
        }
        return html.toString();
    }

    @Override
    public int compareTo(Object obj) {
    	Vokabel compareTo = (Vokabel) obj;
    	// Throws ClassCastException for a non-Vokabel argument.
    	return this.compareByNominative(compareTo);
    }
    
	/**
	 * Configure sort order mode for lists
	 * @param sortMode
	 */
	public void setSortMode(int sortMode) {
		this.sortMode = sortMode;
	}
	
	/**
	 * Return whether this vocab is a semi-deponent perfect form
	 */
	public boolean isSemiDeponentPerfect() {
		// Null or empty categories mean no category; otherwise the category text is matched as a
		// substring.
		if (this.remark == null || this.remark.length() == 0) return false;
		return this.remark.indexOf("Semi-Deponens im Perfekt") > -1;
	}

	/**
	 * Return whether this vocab is a semi-deponent present form
	 */
	public boolean isSemiDeponentPresent() {
		if (this.remark == null || this.remark.length() == 0) return false;
		return this.remark.indexOf("Semi-Deponens im Pr\u00e4sens") > -1;
	}
	
	/**
	 * Return whether this vocab is deponent form or not
	 */
	public boolean isDeponent() {
		if (this.remark == null || this.remark.length() == 0) return false;
		// "Semi-Deponens" contains "Deponens", so semi-deponent categories must be excluded first.
		return this.remark.indexOf("Semi-Deponens") == -1 && this.remark.indexOf("Deponens") > -1;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public int hashCode() {
		// A constant hash stays consistent with the uid-based equals, at the cost of one shared
		// bucket.
		return -1;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.uid);
		dest.writeInt(this.status);
		dest.writeParcelable(this.grammarForm, 0);
		dest.writeString(this.ownTranslation);
		// Written as one-element arrays to match the Parcel constructor.
		dest.writeBooleanArray(new boolean[] { this.ownWord });
		dest.writeString(this.presentStem);
		dest.writeString(this.lessonId);
		dest.writeString(this.nominative);
		dest.writeString(this.gender);
		dest.writeString(this.wordType);
		dest.writeString(this.declension);
		dest.writeString(this.conjugation);
		dest.writeString(this.presentForm);
		dest.writeString(this.perfectForm);
		dest.writeString(this.participle);
		dest.writeString(this.genitive);
		dest.writeString(this.hint);
		dest.writeString(this.german);
		dest.writeString(this.english);
		dest.writeBooleanArray(new boolean[] { this.deponent });
		dest.writeString(this.remark);
		dest.writeString(this.remarkEnglish);
		dest.writeInt(this.rating);
		dest.writeString(this.lesson);
		dest.writeString(this.source);
	}

    @Override
	public boolean equals(Object obj) {
		super.equals(obj);
		
		// Equal only when both uids are set and match; a vocab with null uid equals nothing, not
		// even itself.
		if (obj instanceof Vokabel && this.uid != null) {
			Vokabel other = (Vokabel) obj;
			if (other.uid != null && other.uid.equals(this.uid)) return true;
		}
		
		return false;
	}
	
	/** Creator for parcelable intent transport */
	public static final Parcelable.Creator CREATOR = new VokabelCreator();
}
