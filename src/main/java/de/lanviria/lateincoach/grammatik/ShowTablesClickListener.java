package de.lanviria.lateincoach.grammatik;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import de.lanviria.lateincoach.learn.ShowFormenTabellen;

class ShowTablesClickListener implements OnClickListener {
	final GrammatikFormDialog fragment;
	ShowTablesClickListener(GrammatikFormDialog theFragment){fragment = theFragment;}
	/**
	 * Does nothing until the dialog has a vokabelId. The tables screen is opened with that id and an
	 * empty search text, so no text filter is applied.
	 */
	public void onClick(View v) {
		if (fragment.vokabelId != null) {
			// The intent is built from the application context, but the activity is started
			// through the fragment.
			final Intent show = new Intent(fragment.getActivity().getApplicationContext(),ShowFormenTabellen.class);
			show.putExtra("SEARCHED_VOK_ID", fragment.vokabelId);
			show.putExtra("SEARCHTEXT", "");
			fragment.startActivity(show);
		}
	}
}
