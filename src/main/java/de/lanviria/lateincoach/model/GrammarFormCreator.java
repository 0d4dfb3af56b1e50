package de.lanviria.lateincoach.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for parcelable grammar form used for intent transaction
 */
final class GrammarFormCreator implements Parcelable.Creator {
	
	/**
	 * Read parcel with marshalled grammar form
	 * @param in parcel with data
	 * @return grammar form instance
	 */
    public GrammarForm readGrammarForm(Parcel in) {
        // Delegates to the package-private Parcel constructor, which reads fields in the order
        // writeToParcel writes them.
        return new GrammarForm(in);
    }

    public GrammarForm[] newGrammarFormArray(int size) {
        return new GrammarForm[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return readGrammarForm(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newGrammarFormArray(size);
    }
}
