/*
 * Lets the user back up lessons to a server and fetch them again with a numeric code. The listener
 * classes call onUploadClicked and onDownloadClicked, and both check connectivity first. An upload
 * then shows a hint dialog whose answer arrives in onAgreementChanged. Each transfer disables both
 * buttons, shows a progress dialog and runs its task on a new thread. The finish runnables close
 * the dialog and call uploadFinished or downloadFinished, which read errorMessage, uploadError and
 * resultMessage. Views are redrawn from the upload code and date kept in SharedPreferences.
 * Android calls onAttach, onCreateView and onStart in that order, so activity and the views exist
 * before updateViews first runs.
 */
package de.lanviria.lateincoach.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.AgreementListener;
import de.lanviria.lateincoach.contol.ConnectivityUtils;
import de.lanviria.lateincoach.contol.HintDialogFragment;

import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Random;

public class ServerSettingsFragment extends Fragment implements AgreementListener {

	private Button downloadButton = null;
	private Button uploadButton = null;
	private TextView codeNoteView = null;
	private TextView codeView = null;
	private TextView codeStatusView = null;
	private TextView descView = null;
	boolean pending = false;
	Activity activity = null;
	/**
	 * Holds the dialog only while a transfer runs; the finish tasks dismiss it and set it back to
	 * null.
	 */
	ProgressDialog progressDialog;
	/**
	 * A non-empty value makes downloadFinished show it as a toast instead of the result dialog;
	 * onStart clears it.
	 */
	String errorMessage = null;
	String resultMessage = null;
	/**
	 * Any non-null value makes uploadFinished show an error toast and keep the old views; onStart
	 * clears it.
	 */
	String uploadError = null;
	private EditText codeInput = null;
	/**
	 * Built with the fragment, so posted runnables run on the looper of the thread that created
	 * it.
	 */
	Handler handler = new Handler();
	/**
	 * Single instances, so onStop can remove exactly these runnables from the handler.
	 */
	Runnable uploadFinishedTask = new UploadFinishedTask(this);
	Runnable downloadFinishedTask = new DownloadFinishedTask(this);
	/**
	 * Incremented on every generateUploadCode call, retries included, and compared against 5
	 * there.
	 */
	int retryCount = 0;

	/**
	 * Picks German texts when the locale language is de and English otherwise. Without
	 * SERVER_UPLOAD_CODE the code views are hidden and a note says nothing was uploaded. With it,
	 * the code and the last upload date are shown. The download button is visible in both cases.
	 */
	private void updateViews() {
		SharedPreferences prefs = activity.getSharedPreferences("de.example.lateincoach", Context.MODE_PRIVATE);
		String uplCode = prefs.getString("SERVER_UPLOAD_CODE", null);
		
		String lang = Locale.getDefault().getLanguage();
		if (lang.equals("de")) {
			descView.setText("Sichere Deine Lektionen auf dem Server.\nNach dem Upload erscheint unten ein Code. Damit kann man die Daten auf ein anderes Gerät wieder downloaden.");
		} else {
			descView.setText("Backup and share your lessons.\nAfter upload an UPLOAD code is displayed. You can download your data e.g. on a second device with this CODE!");
		}
		
		if (uplCode == null) {
			codeView.setVisibility(View.GONE);
			codeNoteView.setVisibility(View.GONE);
			codeStatusView.setVisibility(View.VISIBLE);
			if (lang.equals("de")) {
				codeStatusView.setText("Bisher sind mit diesem Gerät keine Daten auf den Server geladen worden oder es ist eine Neuinstallation erfolgt.\n");
				downloadButton.setVisibility(View.VISIBLE);
				uploadButton.setText("Daten zum Server senden");
			} else {
				codeStatusView.setText("There was no data upload from this device to far or you made a new installation of the app.\n");
				downloadButton.setVisibility(View.VISIBLE);
				uploadButton.setText("Upload data");
			}
		} else {
			codeView.setVisibility(View.VISIBLE);
			codeView.setText(uplCode);
			if (lang.equals("de")) {
				uploadButton.setText("Daten zum Server senden");
			} else {
				uploadButton.setText("Upload data");
			}
			codeNoteView.setVisibility(View.VISIBLE);
			codeStatusView.setVisibility(View.VISIBLE);
			// A missing date leaves dateStr null, which the concatenation prints as the text null.
			String dateStr = prefs.getString("SERVER_UPLOAD_LASTDATE", null);
			if (lang.equals("de")) {
				String text = "Deine Daten sind jetzt auf dem Server.<br></br><b>Letzte Aktualisierung am:<br></br>" + dateStr + "</b>";
				codeStatusView.setText(Html.fromHtml(text));
			} else {
				String text = "Your data were saved on server.<br></br><b>Last update:<br></br>" + dateStr + "</b>";
				codeStatusView.setText(Html.fromHtml(text));
			}
			
			downloadButton.setVisibility(View.VISIBLE);				
		}		

		// Resets the hint to grey, undoing the red that onDownloadClicked sets for an empty code.
		codeInput.setHintTextColor(0x66666666);
	}
	
	/**
	 * Offline, this shows a non-cancelable notice and starts nothing. Online, any non-empty text
	 * starts the download as it is typed, and an empty field only tints the hint red.
	 */
	void onDownloadClicked(View parent) {
		if (!ConnectivityUtils.isOnline(activity.getApplicationContext())) {
			AlertDialog.Builder info = new AlertDialog.Builder(activity);
			String lang = Locale.getDefault().getLanguage();
			if (lang.equals("de")) {
				info.setTitle("Internetverbindung");
				info.setCancelable(false);
				info.setMessage("Es besteht keine Internetverbindung!");
			} else {
				info.setTitle("Internet connection");
				info.setCancelable(false);
				info.setMessage("There is no internet connection!");
			}
			info.setPositiveButton(R.string.ok, new DismissDialogListener(this));
			info.show();
		} else {
			if (codeInput.getText() != null && codeInput.getText().toString().length() > 0) {
				startDownload(codeInput.getText().toString());
			} else {
				codeInput.setHintTextColor(0x66880000);
			}
		}
	}

	/**
	 * Disabled buttons block a second transfer until downloadFinished re-enables them; the code
	 * goes to LicenseCheckTask on a new thread.
	 */
	private void startDownload(String code)
	{
		downloadButton.setEnabled(false);
		uploadButton.setEnabled(false);
		String lang = Locale.getDefault().getLanguage();
		if (lang.equals("de")) {
			progressDialog = ProgressDialog.show(activity, "Lade Deine Vokabeldaten vom Server...", null, true);	
		} else {
			progressDialog = ProgressDialog.show(activity, "Load data from server...", null, true);	
		}
		
		Thread thread = new Thread(new LicenseCheckTask(this, code));
		thread.start();
	}
	
	private void showMessage(String message, String title) {
		AlertDialog.Builder info = new AlertDialog.Builder(activity);
		info.setTitle(title);
		info.setMessage(message);
		info.setCancelable(false);
		info.setPositiveButton(R.string.ok, new DismissDialogListener(this));
		info.show();
	}

	/**
	 * Draws a number from 0 to 999999 and asks the server whether it is taken. A free number such
	 * as 4711 is returned as "4711", with no zero padding. A taken number recurses for a fresh
	 * one, so from a counter of 0 at most five numbers are checked. After that, or on any network
	 * error, it returns check_fehler.
	 */
	final String generateUploadCode() {
		retryCount++;
		Random rand = new SecureRandom();
		int code = rand.nextInt(1000000);
		if (code < 1) {
			code = -1 * code;
		}
		String checkCode = checkCodeAvailable(String.valueOf(code));
		if (checkCode.equals("ok")) {
			return String.valueOf(code);
		} else if (checkCode.equals("fehler")) {
			return "check_fehler";
		} else {
			if (retryCount < 5) {
				return generateUploadCode();
			} else {
				return "check_fehler"; // retry abgebrochen!
			}
		}
	} 

	/**
	 * Opens the code's zip URL. If the stream opens, the code is in_use. FileNotFoundException,
	 * which HttpURLConnection throws for a missing file such as a 404, counts as ok, and so does a
	 * malformed URL. Any other failure yields fehler. This is network I/O, so it cannot run on the
	 * Android main thread.
	 */
	private String checkCodeAvailable(String code) {
		String name = "https://www.vocab-server.example/vokabeln/sets/data/" + code + ".zip";

		try {
			
			java.net.URL url = new URL(name);
			// Only whether the stream opens matters; nothing is read before it is closed.
			Reader urlReader = new InputStreamReader(url.openStream());
			urlReader.close();
			
			return "in_use";	
			
		} catch(MalformedURLException mue) {
			return "ok";
		} catch(FileNotFoundException nfe) {
			return "ok";
		} catch(Throwable ex) {
			return "fehler";
		}
	}

	/**
	 * Same button and dialog handling as startDownload, but runs UploadCodeTask with the agreement
	 * flag.
	 */
	private void startUpload(boolean agreed) {
		downloadButton.setEnabled(false);
		uploadButton.setEnabled(false);
		progressDialog = ProgressDialog.show(activity, "Upload data...", null, true);	
		Thread thread = new Thread(new UploadCodeTask(this, agreed));
		thread.start();
	}

	/**
	 * Registers this fragment as listener, so the dialog's answer comes back through
	 * onAgreementChanged.
	 */
	final void onUploadClicked() {
		if (ConnectivityUtils.isOnline(activity.getApplicationContext())) {
			HintDialogFragment infoDialog = new HintDialogFragment();
			Bundle args = new Bundle();
			args.putString("INFO_HINT", "SERVER_EXPORT");
			infoDialog.setArguments(args);
			infoDialog.setListener(this);
			infoDialog.show(getFragmentManager(), "Exporthinweis");
		} else {
			String lang = Locale.getDefault().getLanguage();
			if (lang.equals("de")) {
				showMessage("Es besteht keine Internetverbindung!", "Netzwerkprüfung");
			} else {
				showMessage("Please check your internet connection!", "Internet connection");
			}
		}
	}

	private void showResultDialog(String message) {
		AlertDialog.Builder info = new AlertDialog.Builder(activity);
		info.setCancelable(false);
		
		String lang = Locale.getDefault().getLanguage();
		if (lang.equals("de")) {
			info.setTitle("Downloadergebnis");
		} else {
			info.setTitle("Process result");
		}		
		
		info.setMessage(message);
		info.setPositiveButton(R.string.ok, new DismissDialogListener(this));
		Dialog result = info.create();
		result.show();
	}

	/**
	 * Re-enables both buttons, then either toasts a generic error or redraws so the new code and
	 * date appear.
	 */
	final void uploadFinished() {
    	downloadButton.setEnabled(true);
    	uploadButton.setEnabled(true);
    	if (uploadError != null) {
    		String lang = Locale.getDefault().getLanguage();
    		if (lang.equals("de")) {
    			Toast.makeText(activity, "Es ist zu einem Fehler beim Upload gekommen! Bitte versuche es noch einmal und prüfe deine Internetverbindung!", Toast.LENGTH_SHORT).show();
    		} else {
    			Toast.makeText(activity, "An error occurred during upload process! Please try it again, but check your internet connection first!", Toast.LENGTH_SHORT).show();
    		}
    	} else {
    		updateViews();
    	}
	}

	/**
	 * Re-enables both buttons; an error becomes a short toast, otherwise the views are redrawn and
	 * resultMessage is shown in the result dialog.
	 */
	final void downloadFinished() {
    	downloadButton.setEnabled(true);
    	uploadButton.setEnabled(true);
    	if (errorMessage != null && errorMessage.length() > 0) {
    		Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
    	} else {
    		updateViews();
    		showResultDialog(resultMessage);
    	}
	}

	/**
	 * Every answer, true or false, starts an upload; the flag itself is passed on to the upload
	 * task.
	 */
	@Override
	public void onAgreementChanged(boolean agreed) {
		startUpload(agreed);
	}

    /**
     * Every dialog, toast and preference lookup here uses this reference.
     */
    @Override  
    public void onAttach(Activity activity) {  
       super.onAttach(activity);  
       this.activity = activity;     
    }

	/**
	 * The view fields used by updateViews and the click handlers are only set once this has run.
	 */
	@Override  
	public View onCreateView(LayoutInflater inflater,  
	          ViewGroup container, Bundle savedInstanceState) {  
		
		ScrollView configView = (ScrollView) inflater.inflate(  
		          R.layout.settings_server, container, false);  
		codeInput = (EditText)configView.findViewById(R.id.InputCodeText);
		downloadButton = (Button)configView.findViewById(R.id.settingServerDownloadBtn);
		uploadButton = (Button)configView.findViewById(R.id.settingServerUploadBtn);
		uploadButton.setOnClickListener(new UploadClickListener(this));
		downloadButton.setOnClickListener(new DownloadClickListener(this));
		descView = (TextView)configView.findViewById(R.id.settingsServerDesc);
		codeNoteView = (TextView)configView.findViewById(R.id.settingServerCodeAnm);
		codeView = (TextView)configView.findViewById(R.id.settingServerCode);
		codeStatusView = (TextView)configView.findViewById(R.id.settingServerCodeStatus);
		
	    return configView;  
	}

	/**
	 * Clears stale errors and redraws each time the fragment becomes visible.
	 */
	@Override
	public void onStart() {
		super.onStart();
		errorMessage = null;
		uploadError = null;		
		updateViews();
	}
	
	/**
	 * Drops pending finish tasks so they cannot touch the views after the fragment stops.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (handler != null && downloadFinishedTask != null) {
			handler.removeCallbacks(downloadFinishedTask);
		}
		
		if (handler != null && uploadFinishedTask != null) {
			handler.removeCallbacks(uploadFinishedTask);
		}		
	
	}
}
