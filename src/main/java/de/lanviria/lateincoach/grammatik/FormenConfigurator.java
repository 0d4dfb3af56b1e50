/*
 * Configures a grammar form-training session and starts GrammatikActivity with the choices as
 * intent extras. The user picks word-type codes "W0", "W1" and "W2" with three checkboxes, which
 * can only be changed with premium. They also pick a mode radio and either all units or a set of
 * lessons. onStart resets the selection from the premium state and runs a data check on a
 * background thread behind a progress dialog. Picking specific units loads lessons on another
 * thread, and populateUnitBox then shows one checkbox per lesson, whose clicks reach onClick. The
 * selected word types and lessons, and the three word counts whose sum must reach 10, are state
 * shared by the start paths.
 */
package de.lanviria.lateincoach.grammatik;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.StartActivity;
import de.lanviria.lateincoach.about.AboutActivity;
import de.lanviria.lateincoach.contol.PremiumManager;
import de.lanviria.lateincoach.custom.CustomActivity;
import de.lanviria.lateincoach.edit.MeineLektionenActivity;
import de.lanviria.lateincoach.grammarbook.FormenViewerStart;
import de.lanviria.lateincoach.learn.LearnActivity;
import de.lanviria.lateincoach.model.Lektion;
import de.lanviria.lateincoach.raetsel.RaetselConfigurator;
import de.lanviria.lateincoach.search.SearchActivity;
import de.lanviria.lateincoach.settings.InAppSellActivity;
import de.lanviria.lateincoach.settings.MySettingsBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FormenConfigurator extends AppCompatActivity implements OnClickListener {


	private TextView errorText = null;
	private TextView infoToggle = null;
	private TextView infoDesc = null;
	private CheckBox substCheck = null;
	private CheckBox verbCheck = null;
	private CheckBox adjCheck = null;
	private TextView premiumHint = null;
	private RadioGroup modeGroup = null;
	private RadioGroup unitsGroup = null;
	/**
	 * Word-type codes in selection order, later joined with ";" into the "WORTARTEN" extra.
	 */
	private ArrayList selectedWordTypes = new ArrayList();
	private TextView adView = null;


	/**
	 * Flipped by each click on infoToggle; updateInfoVisibility turns it into the description's
	 * visibility and the toggle's label.
	 */
	boolean infosVisible = false;

	/**
	 * Lektion objects that populateUnitBox turns into checkboxes; an empty list produces a single
	 * message line instead.
	 */
	List lektionen = new ArrayList();
	Handler uiHandler = new Handler();
	/**
	 * Removed from uiHandler in onStop, so no pending post of it runs after the activity stops.
	 */
	Runnable updateTask = new DismissAndRefreshRunnable(this);
	private Button startButton = null;
	ProgressDialog progressDialog;
	private LinearLayout containerLayout = null;
	/**
	 * Per-category word counts; updateStartState and startGame treat a sum below 10 as too few
	 * words to start.
	 */
	int substCount = 0;
	int verbCount = 0;
	int adjCount = 0;
	private RadioButton allUnitsRadio = null;
	private RadioButton specialUnitsRadio = null;
	/**
	 * Adds the code only if absent and removes it only if present, so repeated clicks leave no
	 * duplicates. When the list becomes empty, for example after unchecking the last of the three
	 * boxes, the no-word-types error is shown; otherwise the error is hidden.
	 */
	void setWordTypeSelected(String type, boolean selected) {
		if (selected) {
			if (!selectedWordTypes.contains(type)) {
				selectedWordTypes.add(type);
			}
		}
		else {
			if (selectedWordTypes.contains(type)) {
				selectedWordTypes.remove(type);
			}
		}
		if (selectedWordTypes.size() == 0) {
			errorText.setText(getResources().getString(R.string.no_wortarten_selected));
			errorText.setVisibility(View.VISIBLE);
		}
		else {
			errorText.setVisibility(View.GONE);
		}
	}
	/**
	 * Shows an indeterminate progress dialog titled with the data-check string and starts a thread
	 * running CheckAllFormenRunnable. The list is passed as the same object the activity keeps
	 * changing, not a copy. Each call replaces the progressDialog reference.
	 */
	private void checkData( ArrayList wordTypes) {
		if (errorText != null) {
			errorText.setVisibility(View.GONE);
		}
		progressDialog = ProgressDialog.show(this,
				getResources().getString(R.string.check_data_for_game), null, true);
		Thread thread = new Thread(new CheckAllFormenRunnable(this, wordTypes));
		thread.start();	
	}

	/**
	 * Same flow as checkData, but the thread gets the chosen lesson ids as well as the word types.
	 */
	private void checkUnitData( ArrayList units, ArrayList wordTypes) {
		if (errorText != null) {
			errorText.setVisibility(View.GONE);
		}
		progressDialog = ProgressDialog.show(this,
				getResources().getString(R.string.check_data_for_game), null, true);
		Thread thread = new Thread(new CheckFilteredFormenRunnable(this, units, wordTypes));
		thread.start();	
	}

	/**
	 * Holds the lesson checkboxes; it is detached from containerLayout when all units are chosen
	 * and inserted again by populateUnitBox.
	 */
	LinearLayout unitBox = null;

	/**
	 * Lesson ids taken from checkbox tags; cleared each time populateUnitBox rebuilds the boxes.
	 */
	ArrayList selectedUnits = new ArrayList();

	Handler delayHandler = new Handler();
	Runnable infoTask = new DismissAndRefreshTagsRunnable(this);
	Runnable unitsTask = new DismissAndRefreshListRunnable(this);
	/**
	 * A checked box appends its tag without a duplicate check, which relies on a checkbox click
	 * alternating between checked and unchecked. The list is recreated if null. Any change
	 * re-enables the start button.
	 */
	private void setUnitSelected(boolean flag, String tag) {
		if (flag) {
			if (selectedUnits == null) {
				selectedUnits = new ArrayList();
				selectedUnits.add(tag);
			}
			else {
				selectedUnits.add(tag);
			}
		}
		else {
			if (selectedUnits != null && !selectedUnits.isEmpty()) {
				if (selectedUnits.contains(tag)) {
					selectedUnits.remove(tag);
				}
			}		
		}
		startButton.setEnabled(true);
	}
	/**
	 * Entry point of the start button. Mode is 0 when the checked radio's tag is "BESTIMMEN", 1
	 * for any other tag, and -1 if none is checked. With all units, the activity starts at once
	 * with UNIT_MODE 0; for W0 and W1 the extra is "W0;W1". With specific units, a lesson must be
	 * selected and the choice first goes through checkUnitData. If neither unit radio is checked,
	 * nothing happens.
	 */
	final void startGrammarActivity() {
		int mode = -1;
		RadioButton checked = (RadioButton)findViewById(modeGroup.getCheckedRadioButtonId());
		if (checked != null) {
			mode = checked.getTag().equals("BESTIMMEN")?0:1;
		}
		if (selectedWordTypes.size() == 0) {
			errorText.setText(getResources().getString(R.string.no_wortarten_selected));
			errorText.setVisibility(View.VISIBLE);
			return;
		}
		if (allUnitsRadio.isChecked()) {
			Intent startIntent = new Intent(this, GrammatikActivity.class);
			startIntent.putExtra("GRAMMAR_MODE", mode);
			startIntent.putExtra("UNIT_MODE", 0);
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < selectedWordTypes.size(); i++) {
				buffer.append((String)selectedWordTypes.get(i));
				if (i < selectedWordTypes.size()-1) {
					buffer.append(";");
				}
			}
			startIntent.putExtra("WORTARTEN", buffer.toString());
			startIntent.putExtra("INIT_GRAMMAR", true);
			startActivity(startIntent);
			return;
		}
		if (specialUnitsRadio.isChecked()) {
			if (selectedUnits.size() == 0) {
				infoToggle.setVisibility(View.VISIBLE);
				errorText.setText(getResources().getString(R.string.no_lesson_selected));
				errorText.setVisibility(View.VISIBLE);
				return;
			}
			checkUnitData(selectedUnits, selectedWordTypes);
			return;
		}
	}
	/**
	 * Called from every onStart. Without premium, the checkboxes are disabled and W0 and W1 are
	 * appended to the current list. With premium, the selection is reset to all three types and
	 * all units, the unit box is hidden and chosen lessons are dropped, so earlier choices do not
	 * survive a return to this screen.
	 */
	private void applyPremiumState() {
		if (!PremiumManager.isPremium(getApplicationContext())) {
			substCheck.setEnabled(false);
			verbCheck.setEnabled(false);
			adjCheck.setEnabled(false);
			premiumHint.setVisibility(View.VISIBLE);
			selectedWordTypes.add("W0");
			selectedWordTypes.add("W1");
		}
		else {
			substCheck.setEnabled(true);
			verbCheck.setEnabled(true);
			adjCheck.setEnabled(true);
			premiumHint.setVisibility(View.GONE);
			substCheck.setChecked(true);
			verbCheck.setChecked(true);
			adjCheck.setChecked(true);
			selectedWordTypes.clear();
			selectedWordTypes.add("W0");
			selectedWordTypes.add("W1");
			selectedWordTypes.add("W2");
			allUnitsRadio.setChecked(true);
			unitBox.setVisibility(View.GONE);
			if (selectedUnits.size() > 0) {
				selectedUnits.clear();
			}
		}
	}
	/**
	 * Choosing specific units reloads the lessons every time. Otherwise the box is hidden and
	 * detached; any exception from removeView is swallowed.
	 */
	private void updateUnitBox() {
		if (specialUnitsRadio.isChecked()) {
			loadLektionen();
		}
		else {
			unitBox.setVisibility(View.GONE);
			if (containerLayout != null && unitBox != null) {
				try {
					containerLayout.removeView(unitBox);
				}
				catch (Throwable t) {
				}
			}
		}
	}

	final void updateInfoVisibility() {
		if (infosVisible) {
			infoDesc.setVisibility(View.VISIBLE);
			infoToggle.setText(getResources().getString(R.string.hide_infos));
		}
		else {
			infoDesc.setVisibility(View.GONE);
			infoToggle.setText(getResources().getString(R.string.show_infos));
		}
	}
	/**
	 * The dialog title is a fixed German string, unlike the resource strings used elsewhere.
	 */
	final void loadLektionen() {
		progressDialog = ProgressDialog.show(this, "Lese Lektionen", null, true);
		Thread thread = new Thread(new LoadLektionDataRunnable(this));
		thread.start();		
	}
	/**
	 * Inserts unitBox before the last two children of containerLayout; with 6 children it goes in
	 * at index 4. If the box is still attached, or there are fewer than two children, addView
	 * throws, and the exception is caught and ignored. The boxes are then rebuilt from lektionen,
	 * and selectedUnits is cleared so that it matches the new all-unchecked boxes.
	 */
	final void populateUnitBox() {
		errorText.setVisibility(View.GONE);
		if (containerLayout != null && unitBox != null) {
			try {
				int index = containerLayout.getChildCount();
				containerLayout.addView(unitBox, index-2);
			}
			catch (Throwable t) {
			}
			unitBox.setVisibility(View.VISIBLE);
		}
		unitBox.setVisibility(View.VISIBLE);
		unitBox.removeAllViews();
		selectedUnits.clear();
		for (int i = 0; i < lektionen.size(); i++) {
			Lektion kap = (Lektion)lektionen.get(i);
			CheckBox check = new CheckBox(this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			check.setLayoutParams(params);
			// The label shows the lesson title and its vocabulary count, and the tag carries the
			// id that onClick passes to setUnitSelected.
			check.setText(kap.title+" ("+kap.vocabCount+")");
			check.setTag(kap.id);
			check.setOnClickListener(this);
			unitBox.addView(check);			
		}	
		if (lektionen.isEmpty()) {
			TextView ft = new TextView(this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			ft.setLayoutParams(params);
			// The fallback text is picked by the device's default language: German for "de",
			// English for anything else.
			if (Locale.getDefault().getLanguage().equals("de")) {
				ft.setText("Bisher gibt es keine Lektionen!");
			}
			else {
				ft.setText("There are no units so far!");
			}
			ft.setTextColor(0xffaa0000);
			unitBox.addView(ft);		
		}
	}

	/**
	 * Decides whether starting is possible from the word-count sum. With 4+3+2=9 it shows
	 * grammarError and disables both radio groups; with 10 or more it hides the error and enables
	 * them. The info toggle is shown in both cases. It then refreshes the info text and the unit
	 * box, which may start a lesson load.
	 */
	final void updateStartState() {
		if (substCount+verbCount+adjCount < 10) {
			infoToggle.setVisibility(View.VISIBLE);
			errorText.setText(getResources().getString(R.string.grammarError));
			errorText.setVisibility(View.VISIBLE);
			unitsGroup.setEnabled(false);
			modeGroup.setEnabled(false);
		}
		else {
			errorText.setVisibility(View.GONE);
			infoToggle.setVisibility(View.VISIBLE);
			unitsGroup.setEnabled(true);
			modeGroup.setEnabled(true);
		}
		updateInfoVisibility();
		updateUnitBox();
	}	
	/**
	 * Starts with UNIT_MODE 1 after two checks. A zero count with no lessons shows the no-lesson
	 * error; a sum under 10 shows no_suitable_words. Both the lesson ids and the word types are
	 * joined with ";", so lessons "12" and "15" become "12;15" in GRAMMAR_UNITS.
	 */
	final void startGame() {
		if (substCount+verbCount+adjCount == 0 && selectedUnits.isEmpty()) {
			infoToggle.setVisibility(View.VISIBLE);
			errorText.setText(getResources().getString(R.string.no_lesson_selected));
			errorText.setVisibility(View.VISIBLE);
			unitsGroup.setEnabled(false);
			modeGroup.setEnabled(false);		
			return;
		}
		if (substCount+verbCount+adjCount < 10) {
			infoToggle.setVisibility(View.VISIBLE);
			errorText.setText(getResources().getString(R.string.no_suitable_words));
			errorText.setVisibility(View.VISIBLE);
			unitsGroup.setEnabled(false);
			modeGroup.setEnabled(false);
			return;
		}
		Intent startIntent = new Intent(this, GrammatikActivity.class);
		int mode = -1;
		RadioButton checked = (RadioButton)findViewById(modeGroup.getCheckedRadioButtonId());
		if (checked != null) {
			mode = checked.getTag().equals("BESTIMMEN")?0:1;
		}
		startIntent.putExtra("GRAMMAR_MODE", mode);
		startIntent.putExtra("UNIT_MODE", 1);
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < selectedUnits.size(); i++) {
			buffer.append((String)selectedUnits.get(i));
			if (i < selectedUnits.size()-1) {
				buffer.append(";");
			}
		}
		startIntent.putExtra("GRAMMAR_UNITS", buffer.toString());
		buffer = new StringBuffer();
		for (int i = 0; i < selectedWordTypes.size(); i++) {
			buffer.append((String)selectedWordTypes.get(i));
			if (i < selectedWordTypes.size()-1) {
				buffer.append(";");
			}
		}
		startIntent.putExtra("WORTARTEN", buffer.toString());
		startIntent.putExtra("INIT_GRAMMAR", true);
		startActivity(startIntent);	
	}
	final void startEinkauf() {
		Intent startIntent = new Intent(this, InAppSellActivity.class);
		startActivity(startIntent);
	}
	/**
	 * The activity itself is the listener only for the lesson checkboxes made in populateUnitBox;
	 * the word-type checkboxes have listeners of their own, and clicks on other views are ignored.
	 */
	public void onClick(View v) {
		if (v instanceof CheckBox) {
			CheckBox check = (CheckBox) v;
			String tag = (String)check.getTag();
			setUnitSelected(check.isChecked(), tag);
		}		
	}
	/**
	 * Looks up views and wires listeners. Several listeners use errorText, modeGroup, unitsGroup
	 * and startButton, which are assigned further down; no click can be handled before onCreate
	 * returns. Without premium the word-type checkboxes get no listener, so their state never
	 * changes selectedWordTypes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Einstellungen Formentraining");
		RelativeLayout mainView = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.grammar_config, null);
		setContentView(mainView);

		Toolbar toolbar = (Toolbar) findViewById(R.id.grammarConfigToolBar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		containerLayout = (LinearLayout)mainView.findViewById(R.id.grammarConfigContainerLayout);

		infoToggle = (TextView)mainView.findViewById(R.id.grammarConfigInfo);
		unitBox = (LinearLayout)mainView.findViewById(R.id.grammarConfigUnitBox);

		premiumHint = (TextView)mainView.findViewById(R.id.wortartenHeaderPrem);
		boolean premium = PremiumManager.isPremium(getApplicationContext());
		if (!premium) {
			substCheck = (CheckBox)mainView.findViewById(R.id.checkSubst);

		}
		else {
			substCheck = (CheckBox)mainView.findViewById(R.id.checkSubst);
			substCheck.setChecked(true);
			substCheck.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox check = (CheckBox) v;
					setWordTypeSelected("W0", check.isChecked());
				}			
			});		
		}

		if (!premium) {
			verbCheck = (CheckBox)mainView.findViewById(R.id.checkVerb);
		}
		else {
			verbCheck = (CheckBox)mainView.findViewById(R.id.checkVerb);
			verbCheck.setChecked(true);
			verbCheck.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox check = (CheckBox) v;
					setWordTypeSelected("W1", check.isChecked());

				}			
			});
		}

		if (!premium) {
			adjCheck = (CheckBox)mainView.findViewById(R.id.checkAdj);
		}
		else {
			adjCheck = (CheckBox)mainView.findViewById(R.id.checkAdj);
			adjCheck.setChecked(true);
			adjCheck.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox check = (CheckBox) v;
					setWordTypeSelected("W2", check.isChecked());
				}			
			});
		}

		infoToggle.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				infosVisible = !infosVisible;
				updateInfoVisibility();
			}
		});
		allUnitsRadio = (RadioButton)mainView.findViewById(R.id.grammarLektionenAll);
		specialUnitsRadio = (RadioButton)mainView.findViewById(R.id.grammarSpecialUnits);
		// Choosing all units hides the lesson box at once; updateStartState then also detaches it
		// from the layout.
		allUnitsRadio.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				unitBox.setVisibility(View.GONE);
				unitsGroup.setEnabled(false);
				modeGroup.setEnabled(true);
				startButton.setEnabled(true);
				updateStartState();
			}
		});
		specialUnitsRadio.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				unitsGroup.setEnabled(true);
				modeGroup.setEnabled(true);
				startButton.setEnabled(true);
				updateStartState();
			}
		});
		errorText = (TextView)mainView.findViewById(R.id.grammarConfigError);
		errorText.setVisibility(View.GONE);
		modeGroup = (RadioGroup)mainView.findViewById(R.id.radioGrammarModeGroup);
		unitsGroup = (RadioGroup)mainView.findViewById(R.id.radioUnitsGroup);

		startButton = (Button)mainView.findViewById(R.id.grammarStartBtn);
		infoDesc = (TextView)mainView.findViewById(R.id.grammarConfigInfosDesc);
		infoDesc.setVisibility(View.GONE);

		startButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startGrammarActivity();
			}
		});

		// Without premium, the ad text opens the in-app purchase screen; with premium it is
		// hidden.
		adView = (TextView)mainView.findViewById(R.id.werbung);
		if (!premium) {
			adView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent startInAppSellIntent = new Intent(FormenConfigurator.this, InAppSellActivity.class);
					startActivity(startInAppSellIntent);
				}			
			});
		}
		else {
			adView.setVisibility(View.GONE);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.grammatik_menu, menu);
		return true;
	}

	/**
	 * Each known item starts its activity, and every item, handled or not, is also passed to the
	 * superclass. The imprint entry opens AboutActivity with START_MODE 1, unlike the plain about
	 * entry.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		if (id == R.id.action_search_grammar) {
			Intent searchIntent = new Intent(this, SearchActivity.class);
			startActivity(searchIntent);
		}
		else if (id == R.id.action_learn_grammar) {
			Intent startIntent = new Intent(this, LearnActivity.class);
			this.startActivity(startIntent);
		}
		else if (id == R.id.action_custom_edit_grammar) {
			Intent startIntent = new Intent(this, CustomActivity.class);
			this.startActivity(startIntent);
		}
		else if (id == R.id.action_settings_grammar) {
			Intent startIntent = new Intent(this, MySettingsBaseActivity.class);
			this.startActivity(startIntent);
		}
		else if (id == R.id.action_spiel_grammar) {
			Intent startIntent = new Intent(this, RaetselConfigurator.class);
			this.startActivity(startIntent);
		}
		else if (id == R.id.action_impressum_grammar) {
			Intent startIntent = new Intent(this, AboutActivity.class);
			startIntent.putExtra("START_MODE", 1);
			this.startActivity(startIntent);
		}
		else if (id == R.id.action_home_grammar) {
			Intent startIntent = new Intent(this, StartActivity.class);
			this.startActivity(startIntent);
		}
		else if (id == R.id.action_about_grammar) {
			Intent startIntent = new Intent(this, AboutActivity.class);
			this.startActivity(startIntent);
		}
		else if (id == R.id.action_edit_grammar) {
			Intent startIntent = new Intent(this, MeineLektionenActivity.class);
			this.startActivity(startIntent);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Runs on every return to the screen, so ad visibility and the premium-based selection are
	 * refreshed, and the data check starts again with the current word types.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (!PremiumManager.isPremium(getApplicationContext())) {
			adView.setVisibility(View.VISIBLE);
		}
		else {
			adView.setVisibility(View.GONE);
		}
		applyPremiumState();
		checkData(selectedWordTypes);
	}
	/**
	 * Drops any pending posts of the three runnables, so they cannot run while the activity is
	 * stopped.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (delayHandler != null && infoTask != null) {
			delayHandler.removeCallbacks(infoTask);
		}			
		if (delayHandler != null && unitsTask != null) {
			delayHandler.removeCallbacks(unitsTask);
		}
		if (uiHandler != null && updateTask != null) {
			uiHandler.removeCallbacks(updateTask);
		}			
	}


	/**
	 * Takes a View parameter it does not use, matching the signature that a layout onClick
	 * attribute needs.
	 */
	public void showPremiumHinweis(View view) {
		Intent startInAppSellIntent = new Intent(this, InAppSellActivity.class);
		startActivity(startInAppSellIntent);	}

	public void showGrammarBook(View view) {
		Intent search = new Intent(this, FormenViewerStart.class);
		startActivity(search);
	}

	public void showGrammarHighscores(View view) {
	}

}
