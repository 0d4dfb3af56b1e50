/*
 * Handles taps on a lesson's title: the view tag holds the plain lesson id, which is handed to the
 * activity's openLektionEditor when the adapter sits in a MeineLektionenActivity.
 */
package de.lanviria.lateincoach.edit.adapter;

import android.view.View;

import de.lanviria.lateincoach.edit.MeineLektionenActivity;

class ChildNameClickListener implements View.OnClickListener {
	final VokabelSetAdapter adapter;
	
	ChildNameClickListener(VokabelSetAdapter adapter) {
		this.adapter = adapter;
	}
	
    @Override
    public void onClick(View v) {
    	// get lesson_id from element
    	String lekId = (String)v.getTag();
    	if(adapter.activity instanceof MeineLektionenActivity)
    		((MeineLektionenActivity)adapter.activity).openLektionEditor(lekId);
    }
}
