/*
 * Dialog button handler that starts CardFlipActivity to quiz every word of one lesson. It splits
 * the stored lesson tag into id and name and passes them, with the activity's language, as intent
 * extras.
 */
package de.lanviria.lateincoach.learn;

import android.content.DialogInterface;
import android.content.Intent;

class AllModeClickListener implements DialogInterface.OnClickListener{
	final String lektionTag;
	final LearnActivity activity;
	
	AllModeClickListener(LearnActivity activity, String lektionTag){
		this.activity = activity;
		this.lektionTag = lektionTag;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Create intent for card flip activity
		Intent intent = new Intent(activity.getApplicationContext(), CardFlipActivity.class);
		// The tag must contain a |, and the id is everything before the first one.
		String lektionID = lektionTag.substring(0, lektionTag.indexOf("|"));
		String lektionName = "";
		// A ° ends the name, so for 12|Lektion 1°abc the name is Lektion 1 and the part after ° is
		// dropped in this mode.
		if (lektionTag.indexOf("°")>-1){
			lektionName = lektionTag.substring(lektionTag.indexOf("|")+1, lektionTag.indexOf("°"));
		} else {
			lektionName = lektionTag.substring(lektionTag.indexOf("|")+1,lektionTag.length());
		}
		intent.putExtra("ABFRAGE_LEKTION_ID", lektionID);
		intent.putExtra("ABFRAGE_LEKTION_NAME", lektionName);
		intent.putExtra("ABFRAGE_INIT","init");
		intent.putExtra("ABFRAGE_MODUS", "ALL");
		intent.putExtra("ABFRAGE_SPRACHE", activity.language);
		activity.startActivity(intent);	
	}
}
