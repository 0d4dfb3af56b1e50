/*
 * Holds one hidden word of the word-search puzzle and carries it through Android parcels so the
 * puzzle can be restored. The constructor normalises the word and picks a random direction. The
 * cells are set later through setCells and read back through getPositions. writeToParcel and the
 * Parcel constructor must keep the same field order, because the parcel is read back strictly in
 * sequence.
 */
package de.lanviria.lateincoach.raetsel.control;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Ein Wort des Suchrätsels: das lateinische Wort (in Großbuchstaben wie die Füllbuchstaben),
 * seine Bedeutung, die Wortart, die zufällige Richtung (1-8, siehe WordGrid) und die Zellen,
 * auf denen es liegt.
 */
public class GameWord implements Parcelable {

	private String word;
	private String meaning;
	private String wrongMeaning1;
	private String wrongMeaning2;
	private String wordType;
	private int direction;
	private ArrayList<Integer> cells = new ArrayList<Integer>();

	public GameWord(String word, String meaning, String wrongMeaning1, String wrongMeaning2, String wordType) {
		// Trimming and upper-casing with the German locale makes the word match the upper-case
		// fill letters, so "rosa " becomes "ROSA".
		this.word = word.trim().toUpperCase(Locale.GERMAN);
		this.meaning = meaning;
		this.wrongMeaning1 = wrongMeaning1;
		this.wrongMeaning2 = wrongMeaning2;
		this.wordType = wordType;
		// nextInt(8) yields 0 to 7, so the direction always lies in 1 to 8.
		this.direction = WordGrid.random.nextInt(8) + 1;
	}

	GameWord(Parcel in) {
		this.word = in.readString();
		this.meaning = in.readString();
		this.wrongMeaning1 = in.readString();
		this.wrongMeaning2 = in.readString();
		this.wordType = in.readString();
		this.direction = in.readInt();
		// readList appends into the empty list that the field starts with.
		in.readList(this.cells, Integer.class.getClassLoader());
	}

	public String getWord() {
		return word;
	}

	public String getMeaning() {
		return meaning;
	}

	public String getWordType() {
		return wordType;
	}

	public int getDirection() {
		return direction;
	}

	public void setCells(ArrayList<Integer> cells) {
		this.cells = cells;
	}

	public ArrayList<Integer> getPositions() {
		return cells;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof GameWord)) return false;
		GameWord other = (GameWord) obj;
		return word.equals(other.word) && cells.equals(other.cells);
	}

	@Override
	public int hashCode() {
		// Only the word is hashed; equal objects always share their word, so this agrees with
		// equals, which also compares the cells.
		return word.hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(word);
		dest.writeString(meaning);
		dest.writeString(wrongMeaning1);
		dest.writeString(wrongMeaning2);
		dest.writeString(wordType);
		dest.writeInt(direction);
		dest.writeList(cells);
	}

	public static final Parcelable.Creator CREATOR = new GameWordCreator();
}
