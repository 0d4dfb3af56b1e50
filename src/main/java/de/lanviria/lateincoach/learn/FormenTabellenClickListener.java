/*
 * Click handler for the forms-table link on a card's back side. It starts ShowFormenTabellen with
 * the vocabulary id and the unit id and name captured when the back side created this listener.
 */
package de.lanviria.lateincoach.learn;

import android.content.Intent;
import android.view.View;

class FormenTabellenClickListener implements View.OnClickListener {
		final CardBackFragment2 f;
		final String vokId;
		final String lektionId;
		final String lektionName;
		FormenTabellenClickListener(final CardBackFragment2 f, String vokId, String lektionId, String lektionName) {
			this.f = f;
			this.vokId = vokId;
			this.lektionId = lektionId;
			this.lektionName = lektionName;
		}
		@Override
		public void onClick(View arg0) {
			// Neue Activity für Formentabellen-Darstellung
	    	Intent activityIntent = new Intent(f.getActivity().getApplicationContext(), ShowFormenTabellen.class);
	    	// ID und Lektion übergeben
	    	activityIntent.putExtra("SEARCHED_VOK_ID", vokId);
	    	// The search text is always passed empty from here; only the id identifies the entry.
	    	activityIntent.putExtra("SEARCHTEXT", "");
	    	activityIntent.putExtra("ABFRAGE_LEKTION_ID", lektionId);
	    	activityIntent.putExtra("ABFRAGE_LEKTION_NAME", lektionName);
	    	
	    	// Started through the fragment, so this needs the fragment to be attached, because
	    	// getActivity() above is used to build the intent.
	    	f.startActivity(activityIntent);
		}
	}
