/*
 * Holds one quiz run: a shuffled vocabulary list with a cursor, the sets of unknown and known
 * answers, and the lesson. setup installs and shuffles the list, nextVokabel walks through it, and
 * the add methods record results. The counts, buildAnswerMap and joinUnknownAnswers summarise the
 * run. The whole state travels through a Parcel via writeToParcel and the Parcel constructor,
 * which VokabelabfrageCreator calls.
 */
package de.lanviria.lateincoach.contol;

import android.os.Parcel;
import android.os.Parcelable;

import de.lanviria.lateincoach.model.Lektion;
import de.lanviria.lateincoach.model.Vokabel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * One vocabulary quiz run. Unknown answers are uids, written "lessonId:uid" where
 * buildAnswerMap reads them; known ones are uids. Both lists ignore duplicates.
 */
public class Vokabelabfrage implements Parcelable {
	private Lektion lektion = null;
	private ArrayList vokabeln = new ArrayList();
	/**
	 * Incremented on every nextVokabel call, including calls after the list is exhausted, so it
	 * can exceed getVokabelCount.
	 */
	int askedCount = 0;
	private ArrayList unknownAnswers = new ArrayList();
	private ArrayList knownAnswers = new ArrayList();
	/**
	 * Index of the next vocabulary to hand out; it only grows and is not reset by setup.
	 */
	int nextIndex = 0;
	
	public static final Parcelable.Creator CREATOR = new VokabelabfrageCreator();

	public Vokabelabfrage() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes: correct, wrong, vocabulary, lesson,
	 * askedCount, nextIndex. Change both together.
	 */
	Vokabelabfrage(Parcel _in) {
		if (unknownAnswers == null) {
			unknownAnswers = new ArrayList();
		}
		// readStringList fills the list it is given, which here is the empty list from the field
		// initializer.
		_in.readStringList(unknownAnswers);
		if (knownAnswers == null) {
			knownAnswers = new ArrayList();
		}
		_in.readStringList(knownAnswers);
		if (vokabeln == null) {
			vokabeln = new ArrayList();
		}
		_in.readTypedList(vokabeln, Vokabel.CREATOR);
		// Read with Lektion's own class loader so the concrete Parcelable type can be resolved.
		lektion = (Lektion) _in.readParcelable(Lektion.class.getClassLoader());
		askedCount = _in.readInt();
		nextIndex = _in.readInt();
	}
	
	private void shuffleVokabeln() {
		// Seeded from nanoTime, so each setup produces a different order that cannot be
		// reproduced.
		long seed = System.nanoTime();
		Collections.shuffle(vokabeln, new Random(seed));
	}
	
	
	/**
	 * Maps each lesson id to its distinct vocabulary ids in unknownAnswers. For example,
	 * "bsp_w0_da:229" adds "229" under "bsp_w0_da". A lesson without answers maps to an empty
	 * list. An entry without ":" throws, as indexOf gives -1.
	 */
	public HashMap buildAnswerMap() {
		// Only lessons that occur in vokabeln become keys. For example, vocabularies from lessons
		// A, A and B with unknown answers "A:1", "B:2" and "A:3" give {A=[1, 3], B=[2]}. The
		// second A vocabulary takes the else branch, and its rescan adds nothing because of the
		// contains check.
		HashMap answerMap = new HashMap();
		String cLektionId = null;
		for(Vokabel voc : (ArrayList<Vokabel>)vokabeln) {
			if (!answerMap.containsKey(voc.lessonId)) {
				ArrayList unknownIds = new ArrayList();
				for (String cAnswers : (ArrayList<String>)unknownAnswers) {
					// The split happens at the first ":", so "L:a:b" yields lesson "L" and
					// vocabulary id "a:b".
					cLektionId = cAnswers.substring(0, cAnswers.indexOf(":"));
					String cVokabelId = cAnswers.substring(cAnswers.indexOf(":") + 1, cAnswers.length());
					if(cLektionId.equals(voc.lessonId) && !unknownIds.contains(cVokabelId)) {
						unknownIds.add(cVokabelId);
					}					
				}
				answerMap.put(voc.lessonId, unknownIds);
			} else {
				ArrayList unknownIds = (ArrayList)answerMap.get(voc.lessonId);
				for (String cAnswers : (ArrayList<String>)unknownAnswers) {
					cLektionId = cAnswers.substring(0, cAnswers.indexOf(":"));
					String cVokabelId = cAnswers.substring(cAnswers.indexOf(":") + 1, cAnswers.length());
					if(cLektionId.equals(voc.lessonId) && !unknownIds.contains(cVokabelId)) {
						unknownIds.add(cVokabelId);
					}					
				}
			}
		}
		return answerMap;
	}
	
	public void addUnknownAnswer(String _answer) {
		if (!unknownAnswers.contains(_answer))
			unknownAnswers.add(_answer);
	}
	
	public void setup(final ArrayList _vokabeln, final Lektion _lektion) {
		// Keeps the caller's list itself, so the shuffle below reorders the caller's list as well.
		vokabeln = _vokabeln;
		lektion = _lektion;
		shuffleVokabeln();
	}

	public int getAskedCount() {
		return askedCount;
	}

	public void addKnownAnswer(final String _uid) {
		if (!knownAnswers.contains(_uid))
			knownAnswers.add(_uid);
	}

	public int getVokabelCount() {
		return vokabeln.size();
	}

	/**
	 * Returns null once nextIndex reaches the list size, while askedCount still grows. With three
	 * vocabularies, the fourth call returns null and askedCount becomes 4.
	 */
	public Vokabel nextVokabel() {
		Vokabel result = null;
		askedCount = askedCount + 1;
		if (nextIndex < vokabeln.size()) {
			result = (Vokabel) vokabeln.get(nextIndex);
			nextIndex = nextIndex + 1;
		}
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getKnownCount() {
		return knownAnswers.size();
	}

	/**
	 * Joins with commas and no trailing separator, so ["A:1", "B:2"] gives "A:1,B:2" and an empty
	 * list gives "".
	 */
	public String joinUnknownAnswers() {
		final StringBuffer mBuffer = new StringBuffer();
		for(int i = 0; i < unknownAnswers.size(); i++) {
			mBuffer.append((String)unknownAnswers.get(i));
			if (i < unknownAnswers.size() - 1)
				mBuffer.append(",");
		}
		
		return mBuffer.toString();
	}
	
	public int getUnknownCount() {
		return unknownAnswers.size();
	}

	public int getRemainingCount() {
		// With 10 vocabularies, 3 unknown and 5 known answers, 2 remain.
		return getVokabelCount() - unknownAnswers.size() - knownAnswers.size();
	}

	@Override
	public void writeToParcel(final Parcel _dest, int _flags) {
		// The write order must match the read order in the Parcel constructor, since Parcel fields
		// carry no names.
		_dest.writeStringList(unknownAnswers);
		_dest.writeStringList(knownAnswers);
		_dest.writeTypedList(vokabeln);
		_dest.writeParcelable(lektion, 0);
		_dest.writeInt(askedCount);
		_dest.writeInt(nextIndex);
	}
}
