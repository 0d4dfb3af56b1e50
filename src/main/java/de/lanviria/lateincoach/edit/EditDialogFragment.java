package de.lanviria.lateincoach.edit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.model.VokabelSet;

import java.util.ArrayList;
import java.util.Locale;

/** 
 * This dialog provides text-input for creating new units.
 * */
public class EditDialogFragment extends DialogFragment {

	/**
	 * Static, so SaveClickListener reads the text through the class. Every onCreateDialog replaces
	 * it, so only the dialog created last is read.
	 */
	public static EditText lektionInput;
	DialogCallbacks listener;
	Spinner assignmentSpinner = null;
	private TextView assignmentHeader = null;
	private VokabelSetAdapter spinnerAdapter = null;
	ArrayList vokabelSets = new ArrayList();
	/**
	 * Used when no MODUS argument is given.
	 */
	String modus = "UNIT_NEW";
	
	String setId = null;		// targeted set for saved units
	String unitId = null;		// source unit (for copy)
	boolean setsActive = false;	// Vocabulary sets active?

	final Handler handler = new Handler();
    Runnable loadRunnable = new RefreshSpinnerRunnable(this);
	
	/*
	 * Updates the data of the spinner from vokabelSets list 
	 */
	final void refreshSpinner() {
		// Touches the spinner, so it must run on the UI thread, e.g. posted as loadRunnable.
		this.spinnerAdapter.clear();
		this.spinnerAdapter.addAll(this.vokabelSets);
		this.spinnerAdapter.notifyDataSetChanged();
		
		// find initial index of Adapter for preselect
		int idx = 0;
		for (int i = 0; i < this.vokabelSets.size(); i++) {
			VokabelSet curSet = (VokabelSet) this.vokabelSets.get(i);
			if (curSet.key.equals(setId)) {
				idx = i;
			}
		}
		// preselection, do not fire
		this.assignmentSpinner.setSelection(idx, false);		
	}
	
	/*
	 * Load vocabulary sets querying the database
	 */
	private void loadSets() {
		// Loads off the UI thread. The spinner is only filled later through refreshSpinner.
		new Thread(new ContextLoadRunnable(this)).start();
	}
	
	@Override
	public void onAttach(Activity activity){
	    super.onAttach(activity);
	    // Verify that the host activity implements the callback interface
	    try {
	        // Instantiate the NoticeDialogListener so we can send events to the host
	        listener = (DialogCallbacks) activity;
	    } catch (ClassCastException e) {
	        // The activity doesn't implement the interface, throw exception
	        throw new ClassCastException(activity.toString() + " must implement NoticeDialogListener");
	    }
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
	    // Use the Builder class for convenient dialog construction
	    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

	    // Get the layout inflater
	    LayoutInflater inflater = getActivity().getLayoutInflater();
    	
	    View vokabelLayout = inflater.inflate(R.layout.edit_new_lektion_dialog, null);

	    lektionInput = (EditText) vokabelLayout.findViewById(R.id.lektionInputText);
	    lektionInput.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
	    this.assignmentSpinner = (Spinner) vokabelLayout.findViewById(R.id.NewSetAssignmentSpinner);
	    this.assignmentHeader = (TextView) vokabelLayout.findViewById(R.id.NewSetAssignmentHeader);
    	
    	// Init array adapter and assign to spinner
    	this.spinnerAdapter = new VokabelSetAdapter(getActivity(), 
    										R.layout.spinner_item, 
    										R.id.spinner_item_textView);
    	
    	// Set adapter to spinner
    	this.assignmentSpinner.setAdapter(this.spinnerAdapter);

    	Bundle args = getArguments();
        
        // Every argument is optional, and missing ones keep the field defaults. SETS_ACTIVE can
        // only switch sets on, never off.
        String unit = null;
        if (args != null && args.getString("UNIT_NAME") != null){
        	unit = args.getString("UNIT_NAME");
        }

        String set = null;
        if (args != null && args.getString("SET_NAME") != null){
        	set = args.getString("SET_NAME");
        }

        if (args != null && args.getString("SET_ID") != null){
        	this.setId = args.getString("SET_ID");
        }

        if (args != null && args.getString("UNIT_ID") != null){
        	this.unitId = args.getString("UNIT_ID");
        }

        if (args != null && args.getBoolean("SETS_ACTIVE")){
        	this.setsActive = args.getBoolean("SETS_ACTIVE");
        }

        if (args != null && args.getString("MODUS") != null){
            this.modus = args.getString("MODUS");
        }
        
        if (unit != null)
        	lektionInput.setText(unit);
        
        // When both names are given, SET_NAME replaces UNIT_NAME in the field.
        if (set != null)
        	lektionInput.setText(set);
        
	    // Inflate and set the layout for the dialog
	    // Pass null as the parent view because its going in the dialog layout
		builder.setView(vokabelLayout);
    	
    	String language = Locale.getDefault().getLanguage();
    	
    	// Translate
    	lektionInput.setEnabled(false);
    	if (this.modus.equals("UNIT_NEW") && this.setsActive){    		
    		builder.setTitle(R.string.lektion_neu);
    		this.assignmentHeader.setVisibility(View.VISIBLE);
    		lektionInput.setEnabled(true);
        	if (language.equals("de"))
        		this.assignmentHeader.setText("Auswahl Vokabelset");
        	else
        		this.assignmentHeader.setText("Select vocabulary set");
    		this.assignmentSpinner.setVisibility(View.VISIBLE);    		
    	} else if (this.modus.equals("UNIT_NEW") && !this.setsActive) {
    		builder.setTitle(R.string.lektion_neu);
    		lektionInput.setEnabled(true);
    		this.assignmentHeader.setVisibility(View.GONE);
    		this.assignmentSpinner.setVisibility(View.GONE);
    	} else if (this.modus.equals("UNIT_EDIT")){
    		builder.setTitle(R.string.lektion_change);
    		lektionInput.setEnabled(true);
    		this.assignmentHeader.setVisibility(View.GONE);
    		this.assignmentSpinner.setVisibility(View.GONE);
    	} else if (this.modus.equals("UNIT_MOVE")){
    		builder.setTitle(R.string.edit_move_unit);
    		this.assignmentHeader.setVisibility(View.VISIBLE);
        	if (language.equals("de"))
        		this.assignmentHeader.setText("Wähle das Ziel-Vokabelset");
        	else
        		this.assignmentHeader.setText("Choose target vocabulary set:");
    		this.assignmentSpinner.setVisibility(View.VISIBLE);    		
    	} else if (this.modus.equals("UNIT_COPY")){
    		builder.setTitle(R.string.edit_copy_unit);
    		this.assignmentHeader.setVisibility(View.VISIBLE);
        	if (language.equals("de"))
        		this.assignmentHeader.setText("Wähle das Ziel-Vokabelset:");
        	else
        		this.assignmentHeader.setText("Choose target vocabulary set:");
    		this.assignmentSpinner.setVisibility(View.VISIBLE);    		
    	} else if (this.modus.equals("SET_NEW")) {
    		lektionInput.setEnabled(true);
    		builder.setTitle(R.string.set_neu);
    		this.assignmentHeader.setVisibility(View.GONE);
    		this.assignmentSpinner.setVisibility(View.GONE);
    	} else if (this.modus.equals("SET_EDIT")){
    		lektionInput.setEnabled(true);
    		builder.setTitle(R.string.set_edit);
    		this.assignmentHeader.setVisibility(View.GONE);
    		this.assignmentSpinner.setVisibility(View.GONE);
    	}
    	
	    builder.setCancelable(true);
	    
	    // Add action buttons
    	builder.setPositiveButton(R.string.saveBtn, new SaveClickListener(this));
    	builder.setNegativeButton(R.string.cancel, new CancelClickListener(this));

        // Read actual category modus - restore (e.g. from screen rotation)
        if (savedInstanceState != null){
        	this.modus = savedInstanceState.getString("DIALOG_EDIT_MODUS");
        }

    	// Load sets - after hiding(!) the spinner, if desired
    	if ((this.modus.equals("UNIT_NEW") && this.setsActive) || this.modus.equals("UNIT_COPY") || this.modus.equals("UNIT_MOVE"))
    		// Load sets - if set-spinner has to be shown
    		this.loadSets();

	    return builder.create();
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    	// Save actual modus - resore after screen rotation
        savedInstanceState.putString("DIALOG_EDIT_MODUS", this.modus);
    }	

}
