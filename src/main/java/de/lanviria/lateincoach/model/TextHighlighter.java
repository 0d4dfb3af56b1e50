package de.lanviria.lateincoach.model;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;

import de.lanviria.lateincoach.contol.GrammarLabels;

import java.util.Locale;

/**
 * Representing a text matched by query phrase with meaning description
 */
public class TextHighlighter {

	public String german = null;
	public String searchText = null;
	public String english = null;
	public String remark = null;
	public String remarkEnglish = null;

	public String language = null;
	public String lemma = null;
	public String info = null;
	public String wordType = null;

	public String vokId = null;

	/** the vocab query phrase for this snippet */
	public String query = null;
	/**
	 * Set only as a side effect of buildHighlightedSentence.
	 */
	private boolean multipleMatches = false;
	
	/**
	 * The default constructor creating a new instance
	 */
	public TextHighlighter(String query, String language) {
		super();
		this.query = query;
		this.language = language;
	}
	
	/**
	 * Whether text has multiple matches for the query phrase
	 * @return boolean
	 */
	public boolean hasMultipleMatches() {
		return this.multipleMatches;
	}
	
	/**
	 * Return the lemma the matched form belongs to
	 * @return String with the lemma
	 */
	public String getLemma() {
		return this.lemma;
	}
	
	/**
	 * Get the language searched in
	 * @return String with LAT, DE or EN
	 */
	public String getLanguage() {
		return this.language;
	}

	/**
	 * Create highlighted text for vocab item
	 * @return SpannableString containing spans with definition attributes
	 */
	public SpannableString buildHighlightedSentence() {
		String body = this.searchText;
		// Requires sentence and query to be set and the query to occur in the sentence; matching
		// is case-insensitive under the default locale.
		int start = body.toLowerCase(Locale.getDefault()).indexOf(this.query.toLowerCase(Locale.getDefault()));
		int leave = 0;

		// The snippet ends at the next ";" after the match, else at the match end when over 50
		// characters remain, else at the sentence end.
		if (body.indexOf(";", start+1) > -1) {
			leave = body.indexOf(";", start+1);
		}
		else if (body.length() - start > 50) {
			leave = start + this.query.length();
		}
		else {
			leave = body.length();
		}
		int end = start + this.query.length();
		if (leave > start && start > -1) {
			// True when the query occurs again later in the sentence.
			this.multipleMatches = body.toLowerCase(Locale.getDefault()).lastIndexOf(this.query.toLowerCase(Locale.getDefault())) > start;
		}
		
		String qualified;
		String tag = null;
		
		// replaces the grammar code in brackets by its short description
		qualified = body.substring(start, leave);
		// The text between the first "[" and "]" is replaced by its short description when one
		// exists; the brackets stay.
		if (qualified.indexOf("[") > -1 && qualified.indexOf("]") > -1 && qualified.indexOf("]") > qualified.indexOf("[")) {
		    tag = qualified.substring(qualified.indexOf("[") + 1, qualified.indexOf("]"));
		    String code = GrammarLabels.describeCodeShort(tag);
		    if (code != null && code.length() > 0) {
		        qualified = qualified.substring(0, qualified.indexOf("[") + 1) + code + qualified.substring(qualified.indexOf("]"));
		    }
		}
		
		// Tags starting with I1 or C1 get no lemma suffix.
		if (tag != null && !tag.startsWith("I1") && !tag.startsWith("C1")) {
			if (Locale.getDefault().getLanguage().equals("de")) {
				qualified += " von " + this.lemma;
			}
			else {
				qualified += " of " + this.lemma;
			}
		}
		
		String part = body.substring(start, end);
		StringBuffer combined = new StringBuffer();
		combined.append(qualified);
		SpannableString spannable = new SpannableString(combined.toString());
		// Only the first query-length characters, the match itself, are highlighted. Example: "amo
		// [X] ich liebe; amas" with query "amo" gives snippet "amo [X] ich liebe" highlighted over
		// "amo".
		spannable.setSpan(new BackgroundColorSpan(Color.rgb(181, 201, 224)), 0, part.length(), 0);
		return spannable;
	}

	/**
	 * Create highlighted text for vocab item
	 * @return SpannableString containing spans with definition attributes
	 */
	public SpannableString highlightGerman() {
		String body = this.german;
		// Highlights the first case-insensitive match; the query must occur in the text.
		int start = body.toLowerCase(Locale.getDefault()).indexOf(this.query.toLowerCase(Locale.getDefault()));
		int end = start + this.query.length();
		SpannableString spannable = new SpannableString(body);
		spannable.setSpan(new BackgroundColorSpan(Color.rgb(181, 201, 224)), start, end, 0);
		return spannable;
	}
	
	/**
	 * Create highlighted text for vocab item
	 * @return SpannableString containing spans with definition attributes
	 */
	public SpannableString highlightEnglish() {
		String body = this.english;
		int start = body.toLowerCase(Locale.getDefault()).indexOf(this.query.toLowerCase(Locale.getDefault()));
		int end = start + this.query.length();
		SpannableString spannable = new SpannableString(body);
		spannable.setSpan(new BackgroundColorSpan(Color.rgb(181, 201, 224)), start, end, 0);
		return spannable;
	}
}
