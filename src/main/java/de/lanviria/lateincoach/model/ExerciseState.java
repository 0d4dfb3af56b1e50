package de.lanviria.lateincoach.model;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * State information
 */
public class ExerciseState {

	/** Currently training vocab */
	private Vokabel currentVokabel = null;

	/** Currently training item */
	private ImportRecord currentRecord = null;

	/** Statistics object */
	private NounDeclension stats = null;
	
	/** List of conjugated forms */
	private ArrayList items = null;
	
	/** Session object */
	private AdjectiveDeclension session = null;

	/**
	 * Return the first item matching tense, voice and mood (T-, F- and M-code)
	 * @return ConjugatedForm found or null
	 */
	public ConjugatedForm findItem(String tense, String voice, String mood) {
		// Requires setItems first; every item needs non-null tense, voice and mood. Returns the
		// first match, or null.
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			ConjugatedForm conj = (ConjugatedForm) iterator.next();
			if (conj.tense.equals(tense) && conj.voice.equals(voice) && conj.mood.equals(mood)) {
				return conj;
			}
		}
		return null;
	}
	
	/**
	 * Return the list of items
	 * @return list of items
	 */
	public ArrayList getItems() {
		// Returns the held list itself, not a copy.
		return items;
	}
	
	/**
	 * Set the list of items
	 * @param items
	 */
	public void setItems(ArrayList items) {
		// Stores the caller's list; later changes to it show through findItem.
		this.items = items;
	}
	
	/**
	 * Set the current vocab
	 * @param vokabel
	 */
	public void setCurrentVokabel(Vokabel vokabel) {
		this.currentVokabel = vokabel;
	}
	
	/**
	 * Set the session object
	 * @param session
	 */
	public void setSession(AdjectiveDeclension session) {
		this.session = session;
	}
	
	/**
	 * Set the statistics object
	 * @param stats
	 */
	public void setStats(NounDeclension stats) {
		this.stats = stats;
	}
	
	/**
	 * Set a certain record for session
	 * @param record
	 */
	public void setCurrentRecord(ImportRecord record) {
		this.currentRecord = record;
	}
	
	/**
	 * Get the currently running vocab
	 * @return Vokabel currently exercised
	 */
	public Vokabel getCurrentVokabel() {
		return currentVokabel;
	}
	
	/**
	 * Get the statistics object
	 * @return NounDeclension statistics object
	 */
	public NounDeclension getStats() {
		return stats;
	}
	
	/**
	 * Get the session object
	 * @return AdjectiveDeclension session object
	 */
	public AdjectiveDeclension getSession() {
		return session;
	}
	
	/**
	 * Return the current import record
	 * @return ImportRecord
	 */
	public ImportRecord getCurrentRecord() {
		return currentRecord;
	}
}
