/*
 * Opens the vocabulary editor for the lesson in a tapped list row, passing that lesson's id as the
 * EDIT_LEKTION_ID extra.
 */
package de.lanviria.lateincoach.edit;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import de.lanviria.lateincoach.model.Lektion;

class LektionItemClickListener implements AdapterView.OnItemClickListener {
	final MeineLektionenActivity activity;
	
	LektionItemClickListener(MeineLektionenActivity activity) {
		this.activity = activity;
	}
	
    /**
     * The adapter behind parent must hold Lektion objects, or the cast below throws
     * ClassCastException.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // Get the Lesson for the current row
        Lektion currentLektion = (Lektion) parent.getItemAtPosition(position);
        // Start new intent
        Intent intent = new Intent(activity.getApplicationContext(), VokabelLektionAction.class);
        intent.putExtra("EDIT_LEKTION_ID", currentLektion.id);
        activity.startActivity(intent);
    }
}
