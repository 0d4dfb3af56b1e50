package de.lanviria.lateincoach.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Model class for a single lesson of a set containing any count of vocabs
 */
public class Lektion implements Parcelable, Comparable {

	/** unique identifier */
	public String id;
	
	/** description of lesson */
	public String title;
	
	/** count of vocabs */
	public int vocabCount = 0;
	
	/** last exercise result */
	public Ergebnis lastResult = null;
	
	/** stored exercise progress value */
	public int progress = 0;
	
	/** lesson note */
	public String note = null;
	
	/** sort order type */
	private int sortOrder = 0;
	
	/** statistics for displaying lesson mastery */
	private LektionStatistik statistics = null;
	
	/**
	 * Create a new lesson object with id and title
	 * @param id
	 * @param title
	 */
	public Lektion(String id, String title) {
		super();
		this.id = id;
		this.title = title;
	}
	
	/**
	 * Create a new lesson object attached to parcel
	 * @param in parcel
	 */
	Lektion(Parcel in) {
		super();
		// Order must match writeToParcel; the nested parcelables are read with the class loader of
		// their own classes.
		this.id = in.readString();
		this.title = in.readString();
		this.vocabCount = in.readInt();
		this.lastResult = in.readParcelable(Ergebnis.class.getClassLoader());
		this.statistics = in.readParcelable(LektionStatistik.class.getClassLoader());
		this.progress = in.readInt();
		this.note = in.readString();
		this.sortOrder = in.readInt();
	}

	/**
	 * Compare lesson with other by title
	 * @param other
	 */
    public int compareForSort(Lektion other) {
    	// Only this lesson's mode counts: 1 sorts titles descending, 2 and any other value
    	// ascending, ignoring case via upper-casing.
    	if (this.sortOrder == 1) {
    		return other.title.toUpperCase().compareTo(this.title.toUpperCase());
    	}
    	else if (this.sortOrder == 2) {
    		return this.title.toUpperCase().compareTo(other.title.toUpperCase());
    	}
    	else {
    		// sorted by alpha as default
    		return this.title.toUpperCase().compareTo(other.title.toUpperCase());
    	}
    }
    
    @Override
    public int compareTo(Object obj) {
    	Lektion compareTo = (Lektion) obj;
    	return this.compareForSort(compareTo);
    }
    
    @Override
    public int hashCode() {
    	// Every lesson gets the same hash, so hashed collections fall back entirely on equals.
    	return -1;
    }
	
    /**
     * Return label with lesson name and vocab count
     */
	public String getLabel() {
		return this.title + " (" + this.vocabCount + ")";
	}
    
	/**
	 * Configure sort order mode for lists
	 * @param sortOrder
	 */
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	
    /**
     * Add result to statistics of lesson
     */
	public void addResult(Ergebnis result) {
		// Statistics are created on the first result.
		if (this.statistics == null) {
			this.statistics = new LektionStatistik();
			this.statistics.addResult(result);
		}
		else {
			this.statistics.addResult(result);
		}
		// Keeps lastResult pointing at the newest entry of the statistics.
		this.lastResult = statistics.getLastResult();
	}
	 
    /**
     * Return styled label with lesson name and vocab count
     */
	public SpannableString getStyledLabel() {
		SpannableString spannable;
		// Example: title "Lektion 1" with 12 vocabs gives "Lektion 1 (12 words)", with only "(12
		// words)" colored.
		if (Locale.getDefault().getLanguage().equals("de")) {
			String sub =  "(" + this.vocabCount + " Vokabeln)";
			String str =  this.title + " (" + this.vocabCount + " Vokabeln)";
		    int start = str.indexOf(sub);
			spannable = new SpannableString(str);
			spannable.setSpan(new ForegroundColorSpan(Color.rgb(0, 102, 184)), start, start + sub.length(), 0);
		}
		else {
			String sub =  "(" + this.vocabCount + " words)";
			String str=  this.title + " (" + this.vocabCount + " words)";
		    int start = str.indexOf(sub);
			spannable = new SpannableString(str);
			spannable.setSpan(new ForegroundColorSpan(Color.rgb(0, 102, 184)), start, start + sub.length(), 0);
		}
		return spannable;
	}
	
	/**
	 * Return statistics of lesson exercise results
	 */
	public LektionStatistik getStatistics() {
		return this.statistics;
	}
	
	/**
	 * Serialize this lesson object
	 */
	public String serialize() {
		StringBuffer buf = new StringBuffer();
		buf.append(this.id).append("|").append(this.title).append("|");
		// Without statistics the record reads "id|title|DATES|#EOR".
		if (this.statistics == null) {
			buf.append("DATES|#EOR");
		}
		else {
			ArrayList list = statistics.getResults();
			// Each result becomes "timestamp:correct/total/remaining", plus "(note)" when a note
			// exists, joined by ";", e.g. "1000:5/2/3;2000:7/0/7(ok)". An empty list leaves the
			// field empty.
			for (int i = 0; i < list.size(); i++) {
			    Ergebnis result = (Ergebnis) list.get(i); 
			    buf.append(result.timestamp).append(":");
			    buf.append(result.correctCount).append("/").append(result.totalCount).append("/").append(result.remainingCount);
			    if (result.note != null && result.note.length() > 0) {
			    	buf.append("(").append(result.note).append(")");
			    }
			    if (i < list.size() - 1) buf.append(";");
			}
			buf.append("|#EOR");
		}
		return buf.toString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.title);
		dest.writeInt(this.vocabCount);
		// lastResult and statistics are written separately, so after reading they are distinct
		// objects even when equal in content.
		dest.writeParcelable(this.lastResult, 0);
		dest.writeParcelable(this.statistics, 0);
		dest.writeInt(this.progress);
		dest.writeString(this.note);
		dest.writeInt(this.sortOrder);
	}

	/** Creator for parcelable intent transport */
	public static final Parcelable.Creator CREATOR = new LektionCreator();
}
