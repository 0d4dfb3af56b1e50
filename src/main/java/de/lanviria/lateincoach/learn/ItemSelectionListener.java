package de.lanviria.lateincoach.learn;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selection listener of individual list fragment
 * refers selection of items to fragment
 */
class ItemSelectionListener implements AdapterView.OnItemSelectedListener {
	
	/**
	 * Fragment that receives every selection; fixed for the listener's lifetime.
	 */
	final private IndividualFragment controller;
	
	/**
	 * Create new items selection listener with context
	 * @param controller fragment receiving the selection
	 */
	ItemSelectionListener(IndividualFragment controller) {
		super();
		this.controller = controller;
	}
	
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    	// The adapter position is passed on unchanged as the set index.
    	controller.selectSet(pos);
    }
    
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
      // Do nothing.
    }
}
