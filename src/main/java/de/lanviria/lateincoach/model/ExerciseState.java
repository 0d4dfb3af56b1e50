package de.lanviria.lateincoach.model;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * State information
 */
public class ExerciseState {

	/** Currently training vocab */
	private Vokabel currentVokabel = null;

	/** Gerund forms of the current verb */
	private ImportRecord gerund = null;

	/** Noun declension of the current word */
	private NounDeclension nounDeclension = null;
	
	/** List of conjugated forms */
	private ArrayList items = null;
	
	/** Adjective declension of the current word */
	private AdjectiveDeclension adjectiveDeclension = null;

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
	 * Set the adjective declension
	 * @param adjectiveDeclension
	 */
	public void setAdjectiveDeclension(AdjectiveDeclension adjectiveDeclension) {
		this.adjectiveDeclension = adjectiveDeclension;
	}
	
	/**
	 * Set the noun declension
	 * @param nounDeclension
	 */
	public void setNounDeclension(NounDeclension nounDeclension) {
		this.nounDeclension = nounDeclension;
	}
	
	/**
	 * Set the gerund forms
	 * @param gerund
	 */
	public void setGerund(ImportRecord gerund) {
		this.gerund = gerund;
	}
	
	/**
	 * Get the currently running vocab
	 * @return Vokabel currently exercised
	 */
	public Vokabel getCurrentVokabel() {
		return currentVokabel;
	}
	
	/**
	 * Get the noun declension
	 * @return NounDeclension of the current word
	 */
	public NounDeclension getNounDeclension() {
		return nounDeclension;
	}
	
	/**
	 * Get the adjective declension
	 * @return AdjectiveDeclension of the current word
	 */
	public AdjectiveDeclension getAdjectiveDeclension() {
		return adjectiveDeclension;
	}
	
	/**
	 * Return the gerund forms
	 * @return ImportRecord holding the gerund
	 */
	public ImportRecord getGerund() {
		return gerund;
	}
}
