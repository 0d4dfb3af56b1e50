package de.lanviria.lateincoach.model;

/**
 * The gerund of a verb, as FormGenerator2.gerundiveForms builds it
 */
public class ImportRecord {

	/** dative */
	public String dative = null;

	/** nominative, the infinitive */
	public String nominative = null;

	/** genitive */
	public String genitive = null;

	/** accusative */
	public String accusative = null;

	/** the German noun, e.g. "das Agere" */
	public String remark = null;

	/** An optional lesson number */
	public int lessonNumber = -1;

	/** ablative */
	public String ablative = null;

}
