/*
 * Handles taps on a set header's edit button, passing the set key stored in the view's tag to the
 * activity's showSetMenu along with the tapped view.
 */
package de.lanviria.lateincoach.edit.adapter;

import android.view.View;

import de.lanviria.lateincoach.edit.MeineLektionenActivity;

class GroupEditClickListener implements View.OnClickListener {
	final VokabelSetAdapter adapter;
	
	GroupEditClickListener(VokabelSetAdapter adapter) {
		this.adapter = adapter;
	}

    @Override
    public void onClick(View v) {
        // get set_id from element
        String mashup = (String)v.getTag();
        if(adapter.activity instanceof MeineLektionenActivity)
            ((MeineLektionenActivity)adapter.activity).showSetMenu(mashup, v);
    }
}
