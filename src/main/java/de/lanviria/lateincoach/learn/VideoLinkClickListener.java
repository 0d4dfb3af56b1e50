/*
 * Opens a fixed video address through an ACTION_VIEW intent, so the system picks the app that
 * handles the URL.
 */
package de.lanviria.lateincoach.learn;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class VideoLinkClickListener implements View.OnClickListener{
	final LearnActivity activity;
	
	VideoLinkClickListener(LearnActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://youtu.be/BTTK0KKCgcM")));
	}
}
