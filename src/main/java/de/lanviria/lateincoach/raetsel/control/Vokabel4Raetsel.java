/*
 * Carries one vocabulary entry for the word-search puzzle through Android parcels; the public
 * fields are filled directly after the no-argument constructor.
 */
package de.lanviria.lateincoach.raetsel.control;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Eine Vokabel für das Suchrätsel, wie VokabelStore sie aus der Tabelle vocabulary oder den
 * eigenen Vokabeln lädt.
 */
public class Vokabel4Raetsel implements Parcelable {

	public String id;
	public String latein;
	public String deutsch;
	public String englisch;
	public String wortart;

	public Vokabel4Raetsel() {
		super();
	}

	Vokabel4Raetsel(Parcel in) {
		this.id = in.readString();
		this.latein = in.readString();
		this.deutsch = in.readString();
		this.englisch = in.readString();
		this.wortart = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order id, latein, deutsch, englisch, wortart must match the read order of the
		// Parcel constructor, or the fields come back swapped.
		dest.writeString(id);
		dest.writeString(latein);
		dest.writeString(deutsch);
		dest.writeString(englisch);
		dest.writeString(wortart);
	}

	public static final Parcelable.Creator CREATOR = new VocabularyCreator();
}
