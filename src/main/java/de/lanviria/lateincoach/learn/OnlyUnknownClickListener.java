/*
 * Dialog button handler that starts CardFlipActivity in ONLY mode for one lesson. It passes the
 * lesson id, name and quiz language, plus the part of the tag after ° when the tag has one.
 */
package de.lanviria.lateincoach.learn;

import android.content.DialogInterface;
import android.content.Intent;

class OnlyUnknownClickListener implements DialogInterface.OnClickListener {
	final String lektionTag;
	final LearnActivity activity;
	
	OnlyUnknownClickListener(LearnActivity activity,String lektionTag){
		this.activity = activity;
		this.lektionTag = lektionTag;			
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Create intent
		Intent intent = new Intent(activity.getApplicationContext(), CardFlipActivity.class);
		String lektionID = lektionTag.substring(0,lektionTag.indexOf("|"));
		String lektionName = "";
		
		// The tag layout is id|name°rest. For 12|Lektion 1°abc the extras become id 12, name
		// Lektion 1 and ABFRAGE_LEKTION_NICHT_GEWUSST abc.
		if (lektionTag.indexOf("°")>-1){
			lektionName = lektionTag.substring(lektionTag.indexOf("|")+1, lektionTag.indexOf("°"));
			String nichtGewusstTag = lektionTag.substring(lektionTag.indexOf("°")+1, lektionTag.length());
			intent.putExtra("ABFRAGE_LEKTION_NICHT_GEWUSST", nichtGewusstTag);
		} else {
			// Without ° the whole text after the first | is the name, and no not-known extra is
			// put on the intent.
			lektionName = lektionTag.substring(lektionTag.indexOf("|")+1,lektionTag.length());
		}
		
		// Prepare intent
		intent.putExtra("ABFRAGE_LEKTION_ID", lektionID);
		intent.putExtra("ABFRAGE_LEKTION_NAME", lektionName);
		intent.putExtra("ABFRAGE_INIT","init");
		intent.putExtra("ABFRAGE_MODUS", "ONLY");
		intent.putExtra("ABFRAGE_SPRACHE", activity.language);
		activity.startActivity(intent);
	}
}
