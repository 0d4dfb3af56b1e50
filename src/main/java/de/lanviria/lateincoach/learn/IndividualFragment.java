package de.lanviria.lateincoach.learn;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.model.Ergebnis;
import de.lanviria.lateincoach.model.Lektion;
import de.lanviria.lateincoach.model.VokabelSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Unit selection screen. It lists lessons, optionally through a chosen vocabulary set, and
 * collects the ticked lesson ids in selectedUnits. Checkbox clicks arrive in onClick.
 */
public class IndividualFragment extends Fragment implements View.OnClickListener  {
	Activity activity = null; // Activity
	ProgressDialog progressDialog;
	private TextView setLabel = null; // Label for vocabulary set selection
	TextView statusText = null; // Text field for unit loading process
	TextView errorText = null; // Text field for errors in unit selection
	private Spinner setSpinner = null; // Selector for vocabulary sets
	private VokabelSetSpinnerAdapter setAdapter = null; // Data adapter for vocabulary sets
	String language = null; // Quiz language
	String mode = "ALL"; // Quiz mode
	String type = "NORMAL"; // Quiz type
	boolean setStatusEnabled = false; // Flag for vocabulary set mode
	/**
	 * Maps a lesson id to the note after "|" in its checkbox tag, or to null when the tag has
	 * none.
	 */
	HashMap selectedUnits = new HashMap(); // Selected units
	Button startButton = null; // Button for quiz session start
	ArrayList units = new ArrayList();
	ArrayList vocabSets = new ArrayList();
	private String activeSetId = "DEFAULT";
	private LinearLayout unitContainer;
	/**
	 * Created with the fragment, so runnables posted to it run on the thread that created the
	 * fragment.
	 */
	Handler handler = new Handler();
	Runnable setsUpdater = new SetListReadyRunnable(this);
	Runnable unitsUpdater = new UnitListReadyRunnable(this);

	/**
	 * Populates set spinner.
	 */
	final void populateSetSpinner() {
		// Clear adapter
		setAdapter.clear();

		// Add sets to adapter
		if (vocabSets != null && vocabSets.size() > 0) {
			setAdapter.addAll(vocabSets);
		}

		// Select previously active set
		int selectedPos = 0;
		// There is no break, so if a key appears twice the last match wins. If nothing matches,
		// position 0 is used.
		for (int index = 0; index < vocabSets.size(); index++) {
			VokabelSet set = (VokabelSet) vocabSets.get(index);
			if (set.key.equals(activeSetId)) {
				selectedPos = index;
			}
		}

		// Prepare spinner
		setSpinner.setSelection(selectedPos, false);
		// Called directly instead of relying on the spinner's selection callback, so the set is
		// applied even when the position does not change.
		selectSet(selectedPos);
	}

	/**
	 * Selects vocabulary set.
	 * @param position Position of set in spinner
	 */
	final void selectSet(int position) {
		// Fetch new set
		VokabelSet nextSet = position < vocabSets.size() ? (VokabelSet) vocabSets.get(position) : null;

		if (nextSet != null && activity != null) {
			// Update active set
			activeSetId = nextSet.key;
			// Saved as ACTIVE_SET_ID so onStart can restore the same set next time.
			PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
			.putString("ACTIVE_SET_ID", activeSetId).apply();

			// Update units
			units = nextSet.lessons;
			// A set without lessons counts as empty, which hides the list and disables start.
			if (units == null) {
				units = new ArrayList();
			}
			updateUnitVisibility();
		}
	}

	/**
	 * Updates vocabulary unit visibility
	 */
	private void updateUnitVisibility() {

		// Hide or show unit list
		startButton.setEnabled(true);
		if (units.size() == 0) {
			// Hide units
			unitContainer.setVisibility(View.GONE);
			// No units to show, disable quiz start
			startButton.setEnabled(false);
		} else {
			// Show units
			unitContainer.setVisibility(View.VISIBLE);
			// Show units with status
			showUnitList();
		}
	}

	/**
	 * Show unit list.
	 */
	private void showUnitList() {
		// Fetch locale
		String lang = Locale.getDefault().getLanguage();

		// Clear container
		unitContainer.removeAllViews();
		selectedUnits.clear();

		// Determine display width
		int displayWidth = 0;
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Raw pixels, not dp, so the width classes below depend on density as well as physical
		// size.
		displayWidth = metrics.widthPixels;

		// Add unit controls to container
		for (int i = 0; i < units.size(); i++) {

			Lektion lektion = (Lektion) units.get(i);

			// Create selection checkbox
			CheckBox lektionsCheckbox = new CheckBox(activity);

			// Prepare group title
			if (displayWidth >= 600) {
				// Extra large screen
				lektionsCheckbox.setTextSize(18);
				ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(450, ViewGroup.LayoutParams.WRAP_CONTENT);
				lektionsCheckbox.setLayoutParams(params2);
			} else if (displayWidth <= 320) {
				// Small screen
				ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT);
				lektionsCheckbox.setLayoutParams(params2);
			} else if (displayWidth > 320 && displayWidth < 600) {
				// Medium sized screen
				ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT);
				lektionsCheckbox.setLayoutParams(params2);
			} else {
				ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lektionsCheckbox.setLayoutParams(params2);
			}
			// Example label: "Lektion 3 (42 Vok.)".
			lektionsCheckbox.setText(lektion.title + " (" + lektion.vocabCount + " Vok.)");		

			// Create text area for result label
			TextView groupResultLabel = new TextView(activity);
			ViewGroup.LayoutParams labelParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			groupResultLabel.setLayoutParams(labelParams);
			groupResultLabel.setPadding(40, 0, 20, 5);
			// Copies width and height into LinearLayout params so margins can be set for the
			// container.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(groupResultLabel.getLayoutParams());
			params.setMargins(0, 0, 0, 0);
			groupResultLabel.setLayoutParams(params);
			// Set font style to italic
			groupResultLabel.setTypeface(groupResultLabel.getTypeface(), Typeface.ITALIC);

			// Create result image
			ImageButton resultButton = new ImageButton(activity);
			ViewGroup.LayoutParams resultBtnParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			resultButton.setLayoutParams(resultBtnParams);

			if (displayWidth >= 600) {
				resultButton.setPadding(50, 40, 0, 0);
			} else {
				resultButton.setPadding(50, 35, 0, 0);
			}

			// Set listeners for selection and result button
			resultButton.setClickable(true);
			// The fragment receives this button's clicks too, but onClick reacts only to
			// checkboxes.
			resultButton.setOnClickListener(this);

			// Create linear layout as container for checkbox and image button
			LinearLayout layout = new LinearLayout(activity);
			layout.setPadding(0, 0, 0, 0);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(layoutParams);
			layout.setOrientation(LinearLayout.HORIZONTAL);

			// Add checkbox and button
			layout.addView(lektionsCheckbox);
			layout.addView(resultButton);

			// Set background of linear layout
			layout.setBackgroundColor(0x66AAAAAA); // Translucent grey

			// Add layout to container
			unitContainer.addView(layout);

			// Add result label below checkbox
			unitContainer.addView(groupResultLabel);

			// Set image for result button and text for result label
			if (lektion.getStatistics() == null) {
				resultButton.setBackgroundResource(R.drawable.white_circle_button);
				if (lang.equals("de")) {
					groupResultLabel.setText("Diese Lektion wurde noch nie abgefragt!");
				} else {
					groupResultLabel.setText("You have not learned this unit so far!");
				}
			} 

			Ergebnis result = lektion.lastResult;
			if (lektion.lastResult != null) {
				// Select image depending on knowledge level and set label text
				float prozent = ((float)result.correctCount / result.totalCount) * 100;
				if (prozent >= 90) {
					resultButton.setBackgroundResource(R.drawable.green_circle_button);
					if (lang.equals("de")) {
						groupResultLabel.setText("Letzte Abfrage: " + result.correctCount + " von " + result.totalCount + " gewusst.");
					} else {
						groupResultLabel.setText("Last questioning: " + result.correctCount + " of "  + result.totalCount	+ " known.");
					}
				} else if (prozent >= 50 && prozent < 90) {
					resultButton.setBackgroundResource(R.drawable.yellow_circle_button);
					if (lang.equals("de")) {
						groupResultLabel.setText("Letzte Abfrage: " + result.correctCount + " von " + result.totalCount + " gewusst.");
					} else {
						groupResultLabel.setText("Last questioning: " + result.correctCount + " of "  + result.totalCount	+ " known.");
					}
				} else if (prozent < 50) {
					resultButton.setBackgroundResource(R.drawable.red_circle_button);
					if (lang.equals("de")) {
						groupResultLabel.setText("Letzte Abfrage: " + result.correctCount + " von " + result.totalCount + " gewusst");
					} else {
						groupResultLabel.setText("Last questioning: " + result.correctCount + " of "  + result.totalCount	+ " known");
					}
				}

				// Check, when groupResult was saved. If more than 30 days ago, set to inactive
				Date dateAktuell = new Date(System.currentTimeMillis());
				// Age of the last result; timestamp must be in epoch milliseconds.
				long diff = dateAktuell.getTime() -  result.timestamp; // ~ 30 Tage
				// 30 days is 2,592,000,000 ms, more than int can hold, so the 30L keeps the
				// product in long. Older results override the colour and text above with grey.
				if (diff > 30L * 24 * 60 * 60 * 1000) {
					resultButton.setBackgroundResource(R.drawable.grey_circle_button);
					if (lang.equals("de")) {
						groupResultLabel.setText("Schon lange nicht mehr gelernt (>30 Tage)!");
					} else {
						groupResultLabel.setText("The last learning session is more than 30 days ago!");
					}
				}
			}

			// Set checkbox tag to lesson id, with the result note if present
			if (lektion.lastResult != null && lektion.lastResult.note != null && lektion.lastResult.note.length() > 0) {
				lektionsCheckbox.setTag(lektion.id + "|" + lektion.lastResult.note);
			} else {
				lektionsCheckbox.setTag(lektion.id);
			}

			lektionsCheckbox.setOnClickListener(this);
		}
	}

	/**
	 * Refresh unit list.
	 */
	final void refreshUnitList() {

		// Show units with status
		if (units.size() == 0) {
			unitContainer.setVisibility(View.GONE);
			startButton.setEnabled(false);
		} else {
			showUnitList();
		}
	}

	/**
	 * Loads vocabulary sets.
	 */
	private void loadSets() {
		// Run async task to load sets
		new Thread(new ReadCardDataTask(this)).start();	
	}

	/**
	 * Load units into fragment.
	 */
	private void loadUnits() {
		// Display process status
		statusText.setVisibility(View.VISIBLE);

		// Hide start button during update
		startButton.setEnabled(false);

		// Show status
		if (Locale.getDefault().getLanguage().equals("de")) {
			statusText.setText("Initialisiere Lektionen...");
		} else {
			statusText.setText("Reading unit data...");
		}

		// Show progress dialog
		progressDialog = ProgressDialog.show(activity, "Lese Lektionen", null, true);

		// Run async task and read lessons
		new Thread(new LoadVokabelSetTask(this)).start();
	}

	@Override
	public void onAttach(Activity activ) {
		super.onAttach(activ);
		// Used for views and preferences; null until attached, which selectSet checks.
		this.activity = activ;
	}

	@Override
	public void onClick(View v) {
		// Click on selection checkbox
		if (v instanceof CheckBox) {
			// Hide previous error message
			errorText.setVisibility(View.GONE);

			// Determine lesson id
			CheckBox current = (CheckBox) v;
			// Tags are always strings set in showUnitList.
			String tag = (String) current.getTag();
			String id = null;
			String opts = null;
			// Splits at the first "|": "12|abc" gives id "12" and opts "abc". Without "|" the
			// trimmed tag is the id and opts stays null.
			if (tag.indexOf("|")>-1) {
				id = tag.substring(0,tag.indexOf("|"));
				opts = tag.substring(tag.indexOf("|")+1, tag.length());
			} else {
				id = tag.trim();
			}

			// Check or uncheck lesson
			if (current.isChecked()) {
				// Checking an id that is already present keeps its first opts value.
				if (!selectedUnits.containsKey(id)) {
					selectedUnits.put(id, opts);
				}
			} else {
				if (selectedUnits.containsKey(id)) {
					selectedUnits.remove(id);
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read layout
		ScrollView view = (ScrollView) inflater.inflate(
				R.layout.learn_individuell_fragment, container, false);

		// Receive arguments
		Bundle bundle = getArguments();
		// getArguments() must not be null. A missing key yields null and overrides the field
		// default.
		language = bundle.getString("ABFRAGE_SPRACHE");
		mode = bundle.getString("ABFRAGE_MODUS");
		type = bundle.getString("ABFRAGE_TYP");

		// Set title of activity
		activity.setTitle("Abfragestarter");

		// Find view elements by ID
		setSpinner = (Spinner) view.findViewById(R.id.activesVokabelSet);
		setLabel = (TextView) view.findViewById(R.id.learn_selectSet);

		// Check active set
		if (activity != null) {
			// Fetch set status
			setStatusEnabled = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getBoolean("SET_STATUS", false);
			// The adapter is created here if SET_STATUS is true. onStart reads the preference
			// again and creates the adapter if it is true there but missing.
			if (setStatusEnabled) {
				// Show selectors
				setSpinner.setVisibility(View.VISIBLE);
				setLabel.setVisibility(View.VISIBLE);

				// Prepare data adapter
				setAdapter = new VokabelSetSpinnerAdapter(activity,R.layout.spinner_item, R.id.spinner_item_textView);
				ArrayList vocabSets = new ArrayList();
				setAdapter.addAll(vocabSets);
				setSpinner.setAdapter(setAdapter);
				setSpinner.setOnItemSelectedListener(new ItemSelectionListener(this));

			} else {
				// Hide set selector
				setSpinner.setVisibility(View.GONE);
				// The label stays visible in both modes; only the spinner is hidden.
				setLabel.setVisibility(View.VISIBLE);
			}
		}

		// Read vocabulary units and setup buttons
		unitContainer = (LinearLayout) view.findViewById(R.id.learnlektionenContainer);		
		statusText = (TextView) view.findViewById(R.id.learn_individuell_workstatus);
		errorText = (TextView) view.findViewById(R.id.learn_individuell_error);		
		errorText.setVisibility(View.GONE);
		unitContainer.setVisibility(View.VISIBLE);
		startButton = (Button)view.findViewById(R.id.learnAbfrageStart);

		//Set button listener
		startButton.setOnClickListener(new LessonStartClickListener(this));
		
		//All done...
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Determine, whether sets are activated
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		setStatusEnabled = pref.getBoolean("SET_STATUS", false);
		activeSetId = pref.getString("ACTIVE_SET_ID", "DEFAULT");

		// Load vocabulary units
		if (setStatusEnabled) {
			if (setAdapter == null) {
				setAdapter = new VokabelSetSpinnerAdapter(activity,R.layout.spinner_item, R.id.spinner_item_textView);
				setSpinner.setAdapter(setAdapter);
				setSpinner.setOnItemSelectedListener(new ItemSelectionListener(this));
			}
			// Emptied before the asynchronous load so stale sets are not shown meanwhile.
			setAdapter.clear();
			setSpinner.setVisibility(View.VISIBLE);
			setLabel.setVisibility(View.VISIBLE);
			loadSets();
		} else {
			setSpinner.setVisibility(View.GONE);
			setLabel.setVisibility(View.VISIBLE);
			setLabel.setText("Lektionen auswählen");
			loadUnits();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pending ready callbacks are dropped once stopped so they do not update this fragment.
		// The threads started in loadSets and loadUnits are not stopped here.
		if (handler != null && unitsUpdater != null)
			handler.removeCallbacks(unitsUpdater);
		if (handler != null && setsUpdater != null)
			handler.removeCallbacks(setsUpdater);
	}
}
