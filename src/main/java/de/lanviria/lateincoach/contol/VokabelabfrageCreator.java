/*
 * The Parcelable.Creator for Vokabelabfrage. createFromParcel delegates to the Parcel constructor
 * and newArray to a typed array, so the raw Object signatures still return Vokabelabfrage
 * instances.
 */
package de.lanviria.lateincoach.contol;

import android.os.Parcel;
import android.os.Parcelable;

final class VokabelabfrageCreator implements Parcelable.Creator {
	public Vokabelabfrage createVokabelabfrage(Parcel _in) {
		return new Vokabelabfrage(_in);
	}

	public Vokabelabfrage[] newVokabelabfrageArray(int _size) {
		return new Vokabelabfrage[_size];
	}

	@Override
	public Object createFromParcel(Parcel _in) {
		return createVokabelabfrage(_in);
	}

	@Override
	public Object[] newArray(int _size) {
		return newVokabelabfrageArray(_size);
	}
}
