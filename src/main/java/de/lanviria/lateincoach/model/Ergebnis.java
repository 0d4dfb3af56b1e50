package de.lanviria.lateincoach.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class for the result of exercising a lesson
 */
public class Ergebnis implements Parcelable, Comparable {
	
    /** exercising attempts */
	public int attempts = 0;
	
    /** correct translations */
	public int correctCount = -1;
	
	/** words asked, the lesson's size when the result was saved */
	public int totalCount = -1;
	
	/** words of the quiz not asked when the result was saved */
	public int remainingCount = 0;

	/** timestamp of exercise in milliseconds */
	public long timestamp = -1;
	
	/** note of the result */
	public String note = null;
	
	/**
	 * Default constructor
	 */
	public Ergebnis() {
		super();
	}

    /**
     * A result whose timestamp is -1 (unset) compares equal to every other; otherwise results
     * order by ascending timestamp.
     */
    public int compareByTimestamp(Ergebnis other) {
    	if (this.timestamp == -1) {
    		return 0;
    	}
    	else {
    		return Long.valueOf(this.timestamp).compareTo(Long.valueOf(other.timestamp));
    	}
    }
    
    @Override
    public int compareTo(Object obj) {
    	// Throws ClassCastException when given anything but an Ergebnis.
    	Ergebnis compareTo = (Ergebnis) obj;
    	return this.compareByTimestamp(compareTo);
    }	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order must match ErgebnisCreator.readResult exactly; both change together.
		dest.writeInt(this.attempts);
		dest.writeInt(this.correctCount);
		dest.writeInt(this.totalCount);
		dest.writeInt(this.remainingCount);
		dest.writeLong(this.timestamp);
		dest.writeString(this.note);
	}

	/** Creator for parcelable intent transport */
	public static final Parcelable.Creator CREATOR = new ErgebnisCreator();
}
