package de.lanviria.lateincoach.model;

import java.util.Locale;

/**
 * Progress entry of a learning level
 */
public class ProgressEntry {

	/** label of tag attribute */
	public String tag = null;
	
	/** the grammar label */
	public String label = null;

	/** current exercise value */
	public String current = null;

	/** grammar code of the total */
	public String total = null;

	/** value of the entry */
	public String value = null;
	
	/**
	 * Default constructor
	 */
	public ProgressEntry() {
		super();
	}

	@Override
	public String toString() {
		// Produces "current of <short total description> label=value", with "von" for a German
		// default locale; null fields appear as "null".
		String language = Locale.getDefault().getLanguage();
		StringBuffer buf = new StringBuffer();
        buf.append(this.current);
        if (language.equals("de")) {
            buf.append(" von ");
        }
        else {
            buf.append(" of ");
        }
        buf.append(de.lanviria.lateincoach.contol.GrammarLabels.describeCodeShort(this.total)).append(" ");
        buf.append(this.label).append("=");
        buf.append(this.value);
		return buf.toString();
	}
}
