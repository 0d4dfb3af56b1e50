/*
 * Dialog fragment that shows a hint about server upload or download, with a checkbox whose state
 * goes to an AgreementListener when Ok is pressed. The INFO_HINT argument selects the
 * SERVER_EXPORT or SERVER_IMPORT wording, in German for a German default locale and in English
 * otherwise. onCreateDialog inflates the layout and stores the checkbox in a package-visible field
 * that ConfirmClickListener reads on Ok. setListener must be called before that click for the
 * result to be received.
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
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import de.lanviria.lateincoach.R;

import java.util.Locale;

public class HintDialogFragment extends DialogFragment{
	
	
	private TextView messageText = null;
	
	/**
	 * Package-visible so that ConfirmClickListener can read it, and null until onCreateDialog
	 * runs.
	 */
	CheckBox  serverAgreementBox = null;
	
	/**
	 * Stays null unless setListener is called, in which case Ok reports nothing.
	 */
	AgreementListener listener = null;
		
	public void setListener(AgreementListener listener) {
		this.listener = listener;
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		
		LayoutInflater inflater = getActivity().getLayoutInflater();
		final View layout = inflater.inflate(R.layout.hinweis_dialog, 
	            		(ViewGroup)null);
		
		
		
		
		final TextView headerText = (TextView)layout.findViewById(R.id.premiumHinweisHeader);
		messageText = (TextView)layout.findViewById(R.id.infoHinweisText);
		serverAgreementBox = (CheckBox)layout.findViewById(R.id.settingServerAgreement);
		
		
		Bundle bdl = getArguments();	        	

	    // Missing arguments, a missing key or an unknown mode keep the header and message defined
	    // in the layout.
	    if(bdl != null && bdl.getString("INFO_HINT") != null){
	    	
	    	String dialogMode = bdl.getString("INFO_HINT");
	    	// Only the language part is compared, so every German-speaking region gets the German
	    	// texts.
	    	String langCode = Locale.getDefault().getLanguage();
	    	
	    	if(dialogMode.equals("SERVER_EXPORT")){
	    		
	    		
	    		if(langCode.equals("de")){
	    			headerText.setText("Upload auf Server - UPLOAD-CODE");
		    		messageText.setText(Html.fromHtml("<b>Nach dem Upload wird ein CODE generiert. Diesen CODE benötigt man unbedingt für den Download der Daten!</b>"));
	    		}else{
	    			headerText.setText("Send to Server - UPLOAD-CODE");
		    		messageText.setText(Html.fromHtml("<b>After upload there is displayed your Upload-CODE. This CODE is absolutely essential to donwload data on another device!</b>"));
	    		}
	    	}else if(dialogMode.equals("SERVER_IMPORT")){
	    		if(langCode.equals("de")){
	    			headerText.setText("Download vom Server");
		    		messageText.setText(Html.fromHtml("<b>Download der Lektions- und Vokabeldaten</b><br></br>Gib hier einfach den CODE ein, der beim Upload von Daten generiert wurde!"));
	    		}else{
	    			headerText.setText("Download from server");
		    		messageText.setText(Html.fromHtml("<b>Download your unit and vocabulary data</b><br></br>Enter a download-CODE, which was generated after an upload process on this or another device!"));
	    		}
	    	}
	    }

		 // A back press or an outside touch cancels the dialog without calling either button
		 // listener, so no agreement is reported.
		 AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
	               .setView(layout)
	               .setCancelable(true)
	               .setPositiveButton("Ok", new ConfirmClickListener(this))
	               .setNegativeButton("Cancel", new CancelClickListener(this));
		
		 return builder.create();
	}
	

}
