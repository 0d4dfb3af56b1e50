package de.lanviria.lateincoach.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for parcelable vokabel used for intent transaction
 */
final class VokabelCreator implements Parcelable.Creator {

	/**
	 * Read parcel with marshalled vokabel
	 * @param in parcel with data
	 * @return new vokabel instance
	 */
    public Vokabel readVokabel(Parcel in) {
        // Delegates to the Parcel constructor; its read order must match Vokabel.writeToParcel.
        return new Vokabel(in);
    }
    
    public Vokabel[] newVokabelArray(int size) {
        return new Vokabel[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return readVokabel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newVokabelArray(size);
    }
}
