package de.lanviria.lateincoach.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Model class for a set containing several lectures
 */
public class VokabelSet implements Parcelable, Comparable {
	
	/** title displayed to user */
	public String name = null;
	
	/** unique key of the set */
	public String key = null;
	
	/** array of available lessons for this set */
	public ArrayList lessons = new ArrayList();
	
	/** sort order type */
	private int sortMode = 5;
	
	
	/**
	 * Create a new set object with empty data
	 */
	public VokabelSet() {
		super();
	}
	
	/**
	 * Create a new set object attached to parcel
	 * @param in parcel
	 */
	VokabelSet(Parcel in) {
		super();
		// Key is read before name, matching writeToParcel.
		this.key = in.readString();
		this.name = in.readString();
		in.readTypedList(this.lessons, Lektion.CREATOR);
	}

	/**
	 * Compares local object with other by name, the default set first
	 */
	public int compareSets(VokabelSet other) {
		// The set with key "DEFAULT" sorts before all others; keys must not be null.
		if (this.key.equals("DEFAULT")) {
			return -1;
		}
    	if (other.key.equals("DEFAULT")) {
    		return 1;
    	}
    	// Only this set's mode counts: 4 sorts names descending, 5 (the default) and any other
    	// value ascending, ignoring case.
    	if (this.sortMode == 4) {
    		return other.name.toUpperCase().compareTo(this.name.toUpperCase());
    	}
    	else if (this.sortMode == 5) {
    		return this.name.toUpperCase().compareTo(other.name.toUpperCase());
    	}
    	else {
    		// sorted by alpha as default
    		return this.name.toUpperCase().compareTo(other.name.toUpperCase());
    	}
    }
    
    @Override
    public int compareTo(Object obj) {
    	VokabelSet compareTo = (VokabelSet) obj;
    	return this.compareSets(compareTo);
    }
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public int hashCode() {
		// Every set shares one hash, so hashed collections rely on equals alone.
		return -1;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.key);
		dest.writeString(this.name);
		dest.writeTypedList(lessons);
	}

	@Override
	public String toString() {
		if (Locale.getDefault().getLanguage().equals("de")) {
		    // Example: "Basis" with 3 lessons shows "Basis (3 Lessons)", or "Lektionen" for a
		    // German default locale.
		    return this.name + " (" + lessons.size() + " Lektionen)";
		}
		else {
		    return this.name + " (" + lessons.size() + " Lessons)";
		}
	}

	/** Creator for parcelable intent transport */
	public static final Parcelable.Creator CREATOR = new VokabelSetCreator();
		
	/**
	 * Return title for lesson identified by key within set
	 * @param key of lesson
	 * @return title of lesson or null if lesson is not part of set
	 */
	public String getLessonTitleByKey(String key) {
		Iterator iter = lessons.iterator();
		while (iter.hasNext()) {
			Lektion next = (Lektion) iter.next();
			// Null lessons are skipped; each stored lesson needs a non-null id. Returns the first
			// match.
			if (next != null && next.id.equals(key)) {
				return next.title;
			}
		}
		return null;
	}
	
	/**
	 * Configure sort order mode for lists
	 * @param sortMode
	 */
	public void setSortMode(int sortMode) {
		this.sortMode = sortMode;
	}
}
