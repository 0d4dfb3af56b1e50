package de.lanviria.lateincoach.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for parcelable lesson used for intent transaction
 */
final class LektionCreator implements Parcelable.Creator {

	/**
	 * Read parcel with marshalled lesson form
	 * @param in parcel with data
	 * @return lesson instance
	 */
    public Lektion readLektion(Parcel in) {
        // Delegates to the Parcel constructor; its read order must match Lektion.writeToParcel.
        return new Lektion(in);
    }
    
    public Lektion[] newLektionArray(int size) {
        return new Lektion[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return readLektion(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newLektionArray(size);
    }
}
