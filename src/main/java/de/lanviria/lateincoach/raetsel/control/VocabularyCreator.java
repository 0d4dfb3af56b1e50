package de.lanviria.lateincoach.raetsel.control;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable factory for Vokabel4Raetsel. The Parcel constructor must read fields in the order
 * they were written.
 */
final class VocabularyCreator implements Parcelable.Creator {
	public Vokabel4Raetsel createVocabulary(Parcel in) {
		return(new Vokabel4Raetsel(in));
	}
	
	@Override
	public Vokabel4Raetsel[] newArray(int size) {
		return(createVocabularyArray(size));
	}

	public Vokabel4Raetsel[] createVocabularyArray(int size) {
		return (new Vokabel4Raetsel[size]);
	}

	@Override
	public Vokabel4Raetsel createFromParcel(Parcel in) {
		return(createVocabulary(in));
	}
}
