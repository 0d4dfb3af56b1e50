package de.lanviria.lateincoach.model;

import java.util.Locale;

/**
 * Progress entry of a learning level
 */
public class ProgressEntry {

	/** vocabulary id */
	public String vokId = null;
	
	/** the lemma */
	public String lemma = null;

	/** description of the form */
	public String formDescription = null;

	/** word type code */
	public String wordType = null;

	/** German or English meaning */
	public String meaning = null;
	
	/**
	 * Default constructor
	 */
	public ProgressEntry() {
		super();
	}

	@Override
	public String toString() {
		// Produces "formDescription of <short word type> lemma=meaning", with "von" for a German
		// default locale; null fields appear as "null".
		String language = Locale.getDefault().getLanguage();
		StringBuffer buf = new StringBuffer();
        buf.append(this.formDescription);
        if (language.equals("de")) {
            buf.append(" von ");
        }
        else {
            buf.append(" of ");
        }
        buf.append(de.lanviria.lateincoach.contol.GrammarLabels.describeCodeShort(this.wordType)).append(" ");
        buf.append(this.lemma).append("=");
        buf.append(this.meaning);
		return buf.toString();
	}
}
