/*
 * Rebuilds Ergebnis results from a parcel; the untyped createFromParcel and newArray that
 * Parcelable.Creator requires hand off to the typed readResult and newResultArray.
 */
package de.lanviria.lateincoach.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for parcelable results used for intent transaction
 */
final class ErgebnisCreator implements Parcelable.Creator {

    /**
     * Reads the four int counts, the long timestamp and the note in the exact order
     * Ergebnis.writeToParcel writes them; reordering either side shifts every later value.
     */
    public Ergebnis readResult(Parcel in) {
        Ergebnis result = new Ergebnis();
        result.attempts = in.readInt();
        result.correctCount = in.readInt();
        result.totalCount = in.readInt();
        result.remainingCount = in.readInt();
        result.timestamp = in.readLong();
        result.note = in.readString();
        return result;
    }
    
    public Ergebnis[] newResultArray(int size) {
        return new Ergebnis[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return readResult(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newResultArray(size);
    }
}
