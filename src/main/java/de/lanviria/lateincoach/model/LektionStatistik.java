package de.lanviria.lateincoach.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Statistics of several results of a lesson
 */
public class LektionStatistik implements Parcelable {

	/** array of result objects */
	private ArrayList results = new ArrayList();
	
	/**
	 * Create new statistics object
	 */
	public LektionStatistik() {
		super();
	}

	/**
	 * Create new statistics object from parcel
	 * @param in parcel to deserialize
	 */
	LektionStatistik(Parcel in) {
		// Fills the preinitialized list with the results in their written order.
		in.readTypedList(results, Ergebnis.CREATOR);
	}

	/**
	 * Return all results added to this statistics object
	 */
	public ArrayList getResults() {
		// Returns the live list; changes by callers alter the statistics.
		return this.results;
	}
	
	/**
	 * Add a new result to statistics, keeping at most 50 results
	 * @param result to add
	 */
	public void addResult(Ergebnis result) {
		// At 50 entries the oldest is removed before adding, so the list never exceeds 50.
		if (this.results.size() > 49) {
			this.results.remove(0);
		}
		this.results.add(result);
	}
	
	/**
	 * Return the last result added to this statistics
	 */
	public Ergebnis getLastResult() {
		// Null when no result has been added.
		return this.results.size() > 0 ? (Ergebnis) this.results.get(this.results.size() - 1) : null;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeTypedList(this.results);
	}
	
	/** Creator for parcelable intent transport */
	public static final Parcelable.Creator CREATOR = new LektionStatistikCreator();
}
