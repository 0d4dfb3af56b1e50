package de.lanviria.lateincoach.model;

/**
 * The case forms of a noun as conjugation.FormGenerator.buildForms fills them; declensionCode is
 * the declension code (DA, DO, DE, DK, DI, DU, DM).
 */
public class NounDeclension {

	public String nominativeSg;
	public String genitiveSg;
	public String dativeSg;
	public String accusativeSg;
	public String ablativeSg;
	public String vocativeSg;

	public String nominativePl;
	public String genitivePl;
	public String dativePl;
	public String accusativePl;
	public String ablativePl;
	public String vocativePl;

	public String declensionCode;

	public NounDeclension() {
	}
}
