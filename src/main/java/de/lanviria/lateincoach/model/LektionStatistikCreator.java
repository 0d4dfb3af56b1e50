package de.lanviria.lateincoach.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for parcelable lesson statistics used for intent transaction
 */
final class LektionStatistikCreator implements Parcelable.Creator {

	/**
	 * Read parcel with marshalled lesson statistics form
	 * @param in parcel with data
	 * @return lesson statistics instance
	 */
    public LektionStatistik readLektionStatistik(Parcel in) {
        // Delegates to the Parcel constructor, which reads the typed result list that
        // writeToParcel writes.
        return new LektionStatistik(in);
    }
    
    public LektionStatistik[] newLektionStatistikArray(int size) {
        return new LektionStatistik[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return readLektionStatistik(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newLektionStatistikArray(size);
    }
}
