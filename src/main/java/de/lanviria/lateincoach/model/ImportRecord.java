package de.lanviria.lateincoach.model;

/**
 * Representing an import record
 */
public class ImportRecord {

	/** The category of the record */
	public String category = null;

	/** The Latin form of the record */
	public String latinForm = null;

	/** The German version of the record */
	public String germanForm = null;

	/** An optional source */
	public String source = null;

	/** An optional remark */
	public String remark = null;

	/** An optional lesson number */
	public int lessonNumber = -1;

	/** Other extra data */
	public String extra = null;

}
