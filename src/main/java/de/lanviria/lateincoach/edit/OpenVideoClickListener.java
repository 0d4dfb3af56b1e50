/*
 * On click, asks the system to view a fixed web address with ACTION_VIEW, started from the
 * activity. If no app can handle it, startActivity throws.
 */
package de.lanviria.lateincoach.edit;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenVideoClickListener implements View.OnClickListener {
    final MeineLektionenActivity activity;

    OpenVideoClickListener(MeineLektionenActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View view) {
		Intent internetIntent = new Intent(Intent.ACTION_VIEW,
    			Uri.parse("http://youtu.be/BTTK0KKCgcM"));
    	activity.startActivity(internetIntent);
	}

}
