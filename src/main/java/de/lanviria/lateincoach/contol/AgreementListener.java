/*
 * Callback that receives the checkbox state when the hint dialog is confirmed.
 */
package de.lanviria.lateincoach.contol;

public interface AgreementListener {
	
	public void onAgreementChanged(boolean isAgreed);

}
