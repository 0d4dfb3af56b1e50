/*
 * Parcelable creator for GameWord. It rebuilds a word through GameWord's Parcel constructor and
 * makes empty arrays of a given size; both framework methods delegate to public helpers.
 */
package de.lanviria.lateincoach.raetsel.control;

import android.os.Parcel;
import android.os.Parcelable;

final class GameWordCreator implements Parcelable.Creator {

	@Override
	public GameWord createFromParcel(Parcel in) {
		return createGameWord(in);
	}
			
	public GameWord createGameWord(Parcel in) {
		return(new GameWord(in));
	}
			
	@Override
	public GameWord[] newArray(int size) {
		return (createGameWordArray(size));
	}
			
	public GameWord[] createGameWordArray(int size) {
		return (new GameWord[size]);
	}
}
