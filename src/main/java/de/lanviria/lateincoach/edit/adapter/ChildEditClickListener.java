/*
 * Handles taps on a lesson row's edit button: it splits the view tag "setKey_lessonId" at its
 * first underscore and opens the activity's lesson menu for that set and lesson.
 */
package de.lanviria.lateincoach.edit.adapter;

import android.view.View;

import de.lanviria.lateincoach.edit.MeineLektionenActivity;

class ChildEditClickListener implements View.OnClickListener {
	final VokabelSetAdapter adapter;
	
	ChildEditClickListener(VokabelSetAdapter adapter) {
		this.adapter = adapter;
	}
	
    @Override
    public void onClick(View v) {
    	// get set_id_lesson_id from element
    	String mashup = (String)v.getTag();
    	String setId = mashup.substring(0, mashup.indexOf("_"));
    	// Example: the tag "S2_L_9" gives setId "S2" and lekId "L_9", since only the first
    	// underscore splits the tag.
    	String lekId = mashup.substring(mashup.indexOf("_") + 1, mashup.length());
    	if(adapter.activity instanceof MeineLektionenActivity)
    		((MeineLektionenActivity)adapter.activity).showActiveSetMenu(lekId, setId, v);
    }
}
