package de.lanviria.lateincoach.model;

/**
 * Model representing a text with a tag
 */
public class TaggedText {

	/** the tag */
	public String tag = null;
	
	/** the text */
	public String text = null;
	
	/** whether this object is marked */
	public boolean flagged = false;
	
}
