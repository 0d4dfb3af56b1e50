/*
 * Settings page where a licence code is entered, checked and stored. onActivateClicked shows a
 * progress dialog and hands the trimmed input to a background CodeCheckRunnable. loadCodes fills
 * knownCodes and codeExpiryDates from the licence server, and the two store methods save a premium
 * or test code in the default preferences. refreshStatus turns statusMessage into the visible
 * status text. handler is bound to the thread that constructs the fragment, and onAttach must run
 * before any method that uses activity.
 */
package de.lanviria.lateincoach.settings;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import de.lanviria.lateincoach.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Lizenzcode: ein Premium- oder Testcode wird beim Lizenzserver geprueft und gespeichert.
 */
public class LicenseFragment extends Fragment {

	Activity activity = null;
	ProgressDialog progressDialog;
	Handler handler = new Handler();
	Runnable statusUpdater = new DismissProgressRunnable(this);
	String statusMessage = null;
	Set<String> knownCodes = new HashSet<String>();
	Map<String, Long> codeExpiryDates = new HashMap<String, Long>();
	private EditText codeInput = null;
	private TextView statusView = null;

	/**
	 * Holt die Codes vom Lizenzserver: je Zeile ein Premium-Code oder "Testcode;gueltig bis (ms)".
	 *
	 * @return "ok" oder eine Fehlermeldung
	 */
	final String loadCodes() {
		// Both collections are cleared first, so a failed load leaves only the lines read before
		// the failure.
		knownCodes.clear();
		codeExpiryDates.clear();
		try {
			URL web = new URL("http://www.licence-server.example/lic/user/");
			BufferedReader reader = new BufferedReader(new InputStreamReader(web.openStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				// A line "code;millis" becomes a test code with its expiry. A line with one part,
				// or with three or more, counts as a premium code under its first part. An empty
				// line splits into one empty part and is skipped.
				String[] parts = line.trim().split(";");
				if (parts.length == 2) {
					codeExpiryDates.put(parts[0], Long.parseLong(parts[1]));
				} else if (parts[0].length() > 0) {
					knownCodes.add(parts[0]);
				}
			}
			reader.close();
			return "ok";
		} catch (FileNotFoundException e) {
			return "Der Lizenzserver hat die Anfrage abgelehnt.";
		} catch (Throwable e) {
			return "Der Lizenzserver ist nicht erreichbar. Prüfe die Internetverbindung!";
		}
	}

	final void storePremiumCode(String code) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		// The code and the premium flag are written in one edit; apply writes them asynchronously.
		pref.edit().putString("PREMIUM_CODE", code).putBoolean("isPREMIUM", true).apply();
	}

	final void storeTestCode(String code, long validUntil) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		pref.edit().putString("TEST_CODE", code).putLong("TEST_CODE_DATE", validUntil).apply();
	}

	final void refreshStatus() {
		// The value "ok" is replaced by a thank-you text; any other value is shown as the message
		// itself.
		if ("ok".equals(statusMessage)) {
			statusView.setText("Der Code wurde aktiviert. Vielen Dank!");
		} else {
			statusView.setText(statusMessage);
		}
	}

	final void onActivateClicked() {
		progressDialog = ProgressDialog.show(activity, "Prüfe den Code...", null, true);
		new Thread(new CodeCheckRunnable(this, codeInput.getText().toString().trim())).start();
	}

	final void sendEmail() {
		Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
		mailIntent.setData(Uri.parse("mailto:info@contact.example"));
		mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Lizenzcode");
		startActivity(mailIntent);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.settings_license, container, false);
		codeInput = (EditText) view.findViewById(R.id.licenseCodeInput);
		statusView = (TextView) view.findViewById(R.id.licenseStatus);
		view.findViewById(R.id.licenseActivateBtn).setOnClickListener(new RestoreClickListener(this));
		view.findViewById(R.id.licenseMailBtn).setOnClickListener(new RefreshClickListener(this));
		return view;
	}
}
