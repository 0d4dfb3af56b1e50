/*
 * Builds a privacy dialog that cannot be cancelled, with its text chosen by the device language.
 * The OK button closes it only after the agreement checkbox is ticked. onAttach stores the host
 * activity, and PrivacyAgreeClickListener later reaches it through PrivacyDialogShowListener to
 * save the DATENSCHUTZ_AGREE preference. The button's real click handling is attached only when
 * the dialog is shown.
 */
package de.lanviria.lateincoach.contol;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import de.lanviria.lateincoach.R;

import java.util.Locale;

/**
 * class to show a simple Privacy policy statement as alert dialog
 * 
 *
 */
public class PrivacyDialogFragment extends DialogFragment {
	/**
	 * Null until onAttach runs. PrivacyAgreeClickListener reads it through its owner chain to get
	 * the application context for the default shared preferences.
	 */
	Activity hostActivity = null;

	/**
	 * onAttach runs before onCreateDialog in the fragment lifecycle, so hostActivity is set by the
	 * time the dialog and its listeners exist.
	 */
	@Override
	public void onAttach(Activity _activity) {
		super.onAttach(_activity);
		hostActivity = _activity;
	}
	@Override
	public Dialog onCreateDialog(final Bundle _savedInstanceState) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflated without a parent because the view is handed to the AlertDialog through setView.
		View mDialogView = inflater.inflate(R.layout.datenschutz_hinweis, null);
		
		TextView mTextView = (TextView)mDialogView.findViewById(R.id.datenschutztext);
		// The checkbox is passed on to the show listener and becomes the condition for closing the
		// dialog.
		CheckBox agreeCheckBox = (CheckBox)mDialogView.findViewById(R.id.datenschutzAgreement);
		/* set different Text based on the app language */
		String cLanguage = Locale.getDefault().getLanguage();
		// Only the language code "de" selects the German text, so a locale such as de_AT still
		// gets German while every other language gets English. The choice is made each time the
		// dialog is created, from Locale.getDefault().
		if(cLanguage.equals("de")) {
			// Html.fromHtml turns the inline markup into styled text. The German and English texts
			// are kept as separate literals here rather than as string resources, so a change in
			// wording must be made in both branches.
			mTextView.setText(Html.fromHtml("<h3>Informationen zum Datenschutz</h3><br></br>"
					+ "<b>Personenbezogene Daten</b><br></br>"
					+ "Innerhalb der APP werden keine persönlichen Daten erfasst oder verarbeitet, die der Identifizierung "
					+ "des Nutzers dienen könnten. Die App speichert unpersönliche statistische Daten des Nutzers, die der "
					+ "Dokumentation des Lernerfolges und der Lernhistorie dienen. Diese Daten werden auf dem Gerät des "
					+ "Endnutzers gespeichert und dienen ausschließlich der Sicherstellung des Funktionsumfangs dieser APP.<br></br>" +
					"<br></br>"
					+ "Vom Anbieter werden Kontakt- und Feedbackanfragen gesichert, soweit die Übermittelung dieser Daten vom Nutzer "
					+ "selbst angestoßen wurde (z.B. per Email erfolgte) und in den übermittelten Daten persönliche Informationen vorliegen. "
					+ "Solche Daten werden zur Auswertung der gesendeten Anfragen oder des Feedbacks gespeichert. "
					+ "Eine Weitergabe dieser Daten erfolgt nicht!"
					+ "<br></br>"
					+ "<br></br>"
					+ "<b>Backup und Sicherung von Daten auf dem Server des Anbieters</b><br></br>"
					+ "<br></br>"
					+ "Innerhalb der App können angelegte Vokabeln und Lektionen des Nutzers auf einen Server des Anbieters hochgeladen werden. "
					+ "Die Nutzung dieses Service ist freiwillig und keine Kernfunktion des Anwendung. "
					+ "Bei der Speicherung dieser Daten auf dem Server werden ausschließlich unpersönliche Daten in einem "
					+ "unverschlüsselten Verfahren transportiert und in einer Datei auf dem Server abgelegt. Bei diesem Vorgang werden "
					+ "im Rahmen des normalen Webserver-Loggings beim Zugriff auf den Webserver meines Providers (united-domains.com) die IPs der Zugriffe protokolliert. "
					+ "Hierbei handelt es sich um ein Standardverfahren. Die Logdaten werden dabei entsprechend der gesetzlichen Bestimmungen behandelt"
					+ "<br></br>"
					+ "<br></br>"
					+ "<b>Einsatz von User Tracking Services z. B. Google Analytics</b><br></br>"
					+ "Diese App verwendet seit der Version 2.2.8 keine User-Tracking Software mehr."
					+ "<br></br>"
					+ "<br></br>"
					+ "<b>Eingeblendete Werbung</b><br></br>"
					+ "Sofern der Nutzer <u>nicht</u> von der kostenpflichtigen Option der werbefreien Nutzung dieser App gebraucht macht, wird in der App "
					+ "für die Nutzung der kostenpflichtigen Premiumotionen geworben. Werbung externer Anbieter (z.B. Google Ads) werden nicht verwendet"
					+ "<br></br>"
					+ "<br></br>"
					+ "<b>IN-APP Verkauf</b><br></br>"
					+ "Innerhab der App können die kostenpflichtigen Premiumoptionen der App gekauft werden.<br></br>"
					+ "Hierbei wird ein Google Service verwendet. Informationen über die Daten, die beim Kaufprozess von Google erhoben "
					+ "werden, sind im entsprechenden Dialogfenster des Google Bezahlservices verlinkt und einsehbar."
					+ "<br></br>"
					+ "<br></br>"
					+ "Wenn Sie noch weitere Fragen haben, kontaktieren Sie mich einfach per Email."
					+ "<br></br>"
					+ "Jan Beispiel, info@contact.example"));
		} else {
			// English text for every non-German locale; it is built the same way as the German
			// branch.
			mTextView.setText(Html.fromHtml("<b>Privacy policy statement:</b>"
					+ "The Learn-App Latin Coach uses NO user tracking software e.g. Google Analytics"
					+ "<br></br>"
					+ "<br></br>"
					+ "So within this app we collect and save no user data in order to identify our user! The app saves "
					+ "statistical data of the user in order to display his/her learn progess. These data are only "
					+ "saved on his/her local device, but the user can take advantage of a share-feature in order to backup his data on our server. "
					+ "In this case all statistic data additionally are saved on our webspace. All statistic data are only saved in an anonymous way, "
					+ "no user specific data in order to identify a user are transferred. Moreover we would never share "
					+ "these data with third parties. We will only save personal data if you explicitly submit information "
					+ "via E-mail to us."
					+ "<br></br>"
					+ "<br></br>"
					+ "User\\'s Personal Information: Users of the app Latin Coach may be able to register to use special services or make a purchase, or upload/download information. "
					+ "will save such data in order to handle the support of the app, e. g. answer your question."
					+ "<br></br>"
					+ "<br></br>" 
					+ "<b>IN-APP Purchase</b><br></br>"
					+ "Within the app Latin Coach you can buy several premium functions"
					+ " via IN-APP purchase. If you are make an IN-APP purchase within the app Latin Coach, the app uses a Google selling service. "
					+ "All data you provide to this service are only handled by the google company. We as the developer and publisher of this app "
					+ "do not save any information concerning that selling service."
					+ "<br></br>"
					+ "<br></br>"
					+ "<b>Policy Changes</b>"
					+ "<br></br>"
					+ "We reserve the right to amend this privacy policy at any time with or without notice."
					+ "<br></br>"
					+ "However, please be assured that if the Privacy Policy changes in the future, we will not use the personal "
					+ "information you have submitted to us under this Privacy Policy in a manner that is materially inconsistent "
					+ "with this Privacy Policy, without your prior consent. We are committed to conducting our business in accordance with these "
					+ "principles in order to ensure that the confidentiality of personal information is protected and maintained."
					+ "<br></br>"
					+ "<br></br>"
					+ "<b>Contact</b>"
					+ "<br></br>" 
					+ "If you have any questions regarding this Policy, or your dealings with our web site, please contact us."  
					+ "<br></br>" 
					+ "<b>info@contact.example</b>"));
					
		}
		
		// The positive button gets a null listener here because PrivacyDialogShowListener replaces
		// its click handling later. getButton returns the button only after the dialog has been
		// set up, which is why that step waits for onShow.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
		// Add the buttons
				.setView(mDialogView).setPositiveButton(R.string.ok, null);
		AlertDialog theDialog = builder.create();
		// Stops the back key and outside taps from closing the dialog, so ticking the checkbox and
		// pressing OK is the only way out.
		theDialog.setCancelable(false);
		// The show listener receives the fragment, the dialog and the checkbox, because the click
		// listener it installs needs all three.
		theDialog.setOnShowListener(new PrivacyDialogShowListener(this,theDialog, agreeCheckBox));
		// The fragment's own flag is put on the dialog when it is shown, so it is cleared too.
		setCancelable(false);

		return theDialog;
	}

}
