/*
 * Parcelable creator that rebuilds VokabelSet objects from a Parcel and allocates VokabelSet
 * arrays.
 */
package de.lanviria.lateincoach.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VokabelSetCreator implements Parcelable.Creator {
	public VokabelSet createFromParcel(Parcel source) {
		return new VokabelSet(source);
	}

	public VokabelSet[] newArray(int size) {
		return new VokabelSet[size];
	}
}
