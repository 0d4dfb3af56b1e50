/*
 * Shows one checkbox row per conjugation and keeps each row's state as a boolean in the
 * "de.lanviria.lateincoach" shared preferences, keyed by the row's tag. On every start,
 * loadSettings runs buildSettings on a new thread, which then posts refreshTask to handler.
 * RenderRunnable then calls renderList, which rebuilds all rows from the settings list. A row
 * click reaches updateSetting through RowCheckListener with the row's index, and the select-all
 * and deselect-all buttons rewrite every flag and reload. The settings list is assigned on the
 * loader thread as well as in selectAll and deselectAll, and every preference access needs the
 * activity stored by onAttach.
 */
package de.lanviria.lateincoach.settings;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.model.TaggedText;

import java.util.ArrayList;

/**
 * Settings screen listing one checkbox per conjugation. Each checkbox is stored as a boolean under
 * its tag in the "de.lanviria.lateincoach" preferences.
 */
public class ConjugationSettingsFragment extends Fragment {

	/**
	 * Wired in onCreateView to selectAll, while decheckAllButton is wired to deselectAll.
	 */
	private ImageButton checkAllButton = null;
	private ImageButton decheckAllButton = null;
	/**
	 * Holds one inflated row per settings entry; renderList clears and refills it on every pass.
	 */
	private LinearLayout container = null;

	/**
	 * Fuer alle anzuzeigenden Konjugationen
	 *  
	 */
	ArrayList settings = null;

	/**
	 * Created with the fragment, so posted tasks run on the looper of the thread that constructed
	 * it; LoadSettingsTask uses it to move rendering off the loader thread.
	 */
	Handler handler = new Handler();
	/**
	 * Dismissed and set back to null by RenderRunnable whenever it is non-null at render time.
	 */
	ProgressDialog progressDialog;

	/**
	 * One RenderRunnable instance for the fragment's lifetime; onStop can cancel it with
	 * removeCallbacks only because this same object is the one posted each time.
	 */
	Runnable refreshTask;
	/**
	 * Set by onAttach and used for preferences, inflation and colors; null until the fragment is
	 * attached.
	 */
	private Activity activity = null;

	public ConjugationSettingsFragment() {
		// Built up front so every post from LoadSettingsTask uses the instance that onStop
		// removes.
		refreshTask = new RenderRunnable(this);
	}

	private void loadSettings() {
		// Preferences are read off the UI thread, and the list appears only after LoadSettingsTask
		// posts refreshTask, so right after this returns settings may still hold the previous list
		// or null.
		Thread loader = new Thread(new LoadSettingsTask(this));
		loader.start();
	}

	/**
	 * Applies a row click: position is the index renderList stored as the checkbox tag, so it must
	 * match the order of the current settings list; buildSettings always adds entries in the same
	 * order, so a rebuilt list keeps these indexes valid.
	 */
	final void updateSetting(boolean isChecked, int position) {
		TaggedText setting = (TaggedText) settings.get(position);
		// The in-memory flag changes at once, so a later renderList shows the new state even
		// before the write below reaches disk.
		setting.flagged = isChecked;

		SharedPreferences preferences = activity.getSharedPreferences(
				"de.lanviria.lateincoach", Context.MODE_PRIVATE);
		preferences.edit().putBoolean(setting.tag, setting.flagged).apply();
	}

	/**
	 * Rebuilds every row view from settings on the handler's thread. It returns early when
	 * detached, because the loader thread can finish after the fragment has left its activity.
	 */
	final void renderList() {

		if (getActivity() == null) {
			return;
		}

		// Cleared before the null check so a missing list shows no rows rather than stale ones.
		container.removeAllViews();

		if (settings == null) {
			return;
		}

		for (int i = 0; i < settings.size(); i++) {
			TaggedText setting = (TaggedText) settings.get(i);

			// row inflaten
			// ---------------------

			if (activity == null) {
				// Without the activity no row can be inflated, so rendering stops here and any
				// rows already added stay.
				return;
			}

			LayoutInflater li = activity.getLayoutInflater();
			// Inflated without a parent and added to container at the end of each loop pass.
			FrameLayout f = (FrameLayout) li.inflate(
					R.layout.checkbox_list_row, null);

			CheckBox settingCheckbox = (CheckBox) f
					.findViewById(R.id.settingCheckbox);
			// Every row gets this listener, but only changeable rows receive a position tag below.
			settingCheckbox.setOnClickListener(new RowCheckListener(this));

			// is not changeable
			if (setting.tag.equals("isPraesensAktivBekannt")) {
				// The row tagged isPraesensAktivBekannt is always shown checked and disabled,
				// whatever its stored value, and gets no position tag; RowCheckListener needs that
				// tag, so this row relies on staying disabled.
				f.setEnabled(false);
				settingCheckbox.setEnabled(false);
				settingCheckbox.setChecked(true);
				settingCheckbox.setTextColor(Color.GRAY);

				// The label gets the nicht_aenderbar string appended after a space.
				String nicht_aenderbar = getResources().getString(
						R.string.nicht_aenderbar);
				settingCheckbox.setText(setting.text + " "
						+ nicht_aenderbar);
			} else {
				// is changeable
				f.setEnabled(true);

				settingCheckbox.setEnabled(true);
				settingCheckbox.setTextColor(activity.getResources().getColor(
							(R.color.my_apptheme_highlight_textcolor)));

				settingCheckbox.setText(setting.text);
				// This index i is the value RowCheckListener later passes to updateSetting.
				settingCheckbox.setTag(i);
				// Reflects the stored flag; on a fresh install every flag defaults to true, so all
				// rows start checked.
				if (setting.flagged) {
					settingCheckbox.setChecked(true);
				} else {
					settingCheckbox.setChecked(false);
				}
			}
			container.addView(f);
		}
	}

	/**
	 * Einstellungen Fuer die Anzeige der Konjugationen
	 *  
	 */
	final ArrayList buildSettings() {
		// Each key is read with default true, so a key never written counts as checked; with empty
		// preferences all 25 entries come back flagged. Each tag is both the preference key and
		// the string resource name for its label. The add order fixes the row indexes. This needs
		// activity to be set and runs on the loader thread as well as on the click thread from
		// selectAll and deselectAll.
		ArrayList<TaggedText> preferenceList = new ArrayList<TaggedText>();
		SharedPreferences preferences = activity.getSharedPreferences(
				"de.lanviria.lateincoach", Context.MODE_PRIVATE);

		// Praesens

		boolean isPraesensAktivKnown = preferences.getBoolean(
				"isPraesensAktivBekannt", true);
		// Every block below follows the same pattern: read the flag, wrap it with its tag and
		// localized label, append it.
		TaggedText praesensAktiv = new TaggedText();
		praesensAktiv.tag = "isPraesensAktivBekannt";
		praesensAktiv.flagged = isPraesensAktivKnown;
		praesensAktiv.text = getResources().getString(
				R.string.isPraesensAktivBekannt);
		preferenceList.add(praesensAktiv);

		boolean isPraesensPassivKnown = preferences.getBoolean(
				"isPraesensPassivBekannt", true);
		TaggedText praesensPassiv = new TaggedText();
		praesensPassiv.tag = "isPraesensPassivBekannt";
		praesensPassiv.flagged = isPraesensPassivKnown;
		praesensPassiv.text = getResources().getString(
				R.string.isPraesensPassivBekannt);
		preferenceList.add(praesensPassiv);

		boolean isPraesensKonjuntivAktivKnown = preferences.getBoolean(
				"isPraesensKonjuntivAktivBekannt", true);
		TaggedText praesensKonjAktiv = new TaggedText();
		praesensKonjAktiv.tag = "isPraesensKonjuntivAktivBekannt";
		praesensKonjAktiv.flagged = isPraesensKonjuntivAktivKnown;
		praesensKonjAktiv.text = getResources().getString(
				R.string.isPraesensKonjuntivAktivBekannt);
		preferenceList.add(praesensKonjAktiv);

		boolean isPraesensKonjuntivPassivKnown = preferences.getBoolean(
				"isPraesensKonjuntivPassivBekannt", true);
		TaggedText praesensKonjPassiv = new TaggedText();
		praesensKonjPassiv.tag = "isPraesensKonjuntivPassivBekannt";
		praesensKonjPassiv.flagged = isPraesensKonjuntivPassivKnown;
		praesensKonjPassiv.text = getResources().getString(
				R.string.isPraesensKonjuntivPassivBekannt);
		preferenceList.add(praesensKonjPassiv);

		// Imperfekt

		boolean isImperfektAktivKnown = preferences.getBoolean(
				"isImperfektAktivBekannt", true);
		TaggedText imperfektAktiv = new TaggedText();
		imperfektAktiv.tag = "isImperfektAktivBekannt";
		imperfektAktiv.flagged = isImperfektAktivKnown;
		imperfektAktiv.text = getResources().getString(
				R.string.isImperfektAktivBekannt);
		preferenceList.add(imperfektAktiv);

		boolean isImperfektPassivKnown = preferences.getBoolean(
				"isImperfektPassivBekannt", true);
		TaggedText imperfektPassiv = new TaggedText();
		imperfektPassiv.tag = "isImperfektPassivBekannt";
		imperfektPassiv.flagged = isImperfektPassivKnown;
		imperfektPassiv.text = getResources().getString(
				R.string.isImperfektPassivBekannt);
		preferenceList.add(imperfektPassiv);

		boolean isImperfektKonjuntivAktivKnown = preferences.getBoolean(
				"isImperfektKonjuntivAktivBekannt", true);
		TaggedText imperfektKonjAktiv = new TaggedText();
		imperfektKonjAktiv.tag = "isImperfektKonjuntivAktivBekannt";
		imperfektKonjAktiv.flagged = isImperfektKonjuntivAktivKnown;
		imperfektKonjAktiv.text = getResources().getString(
				R.string.isImperfektKonjuntivAktivBekannt);
		preferenceList.add(imperfektKonjAktiv);

		boolean isImperfektKonjuntivPassivKnown = preferences.getBoolean(
				"isImperfektKonjuntivPassivBekannt", true);
		TaggedText imperfektKonjPassiv = new TaggedText();
		imperfektKonjPassiv.tag = "isImperfektKonjuntivPassivBekannt";
		imperfektKonjPassiv.flagged = isImperfektKonjuntivPassivKnown;
		imperfektKonjPassiv.text = getResources().getString(
				R.string.isImperfektKonjuntivPassivBekannt);
		preferenceList.add(imperfektKonjPassiv);

		// Perfekt

		boolean isPerfektAktivKnown = preferences.getBoolean(
				"isPerfektAktivBekannt", true);
		TaggedText perfektAktiv = new TaggedText();
		perfektAktiv.tag = "isPerfektAktivBekannt";
		perfektAktiv.flagged = isPerfektAktivKnown;
		perfektAktiv.text = getResources().getString(
				R.string.isPerfektAktivBekannt);
		preferenceList.add(perfektAktiv);

		boolean isPerfektPassivKnown = preferences.getBoolean(
				"isPerfektPassivBekannt", true);
		TaggedText perfektPassiv = new TaggedText();
		perfektPassiv.tag = "isPerfektPassivBekannt";
		perfektPassiv.flagged = isPerfektPassivKnown;
		perfektPassiv.text = getResources().getString(
				R.string.isPerfektPassivBekannt);
		preferenceList.add(perfektPassiv);

		boolean isPerfektKonjuntivAktivKnown = preferences.getBoolean(
				"isPerfektKonjuntivAktivBekannt", true);
		TaggedText perfektKonjAktiv = new TaggedText();
		perfektKonjAktiv.tag = "isPerfektKonjuntivAktivBekannt";
		perfektKonjAktiv.flagged = isPerfektKonjuntivAktivKnown;
		perfektKonjAktiv.text = getResources().getString(
				R.string.isPerfektKonjuntivAktivBekannt);
		preferenceList.add(perfektKonjAktiv);

		boolean isPerfektKonjuntivPassivKnown = preferences.getBoolean(
				"isPerfektKonjuntivPassivBekannt", true);
		TaggedText perfektKonjPassiv = new TaggedText();
		perfektKonjPassiv.tag = "isPerfektKonjuntivPassivBekannt";
		perfektKonjPassiv.flagged = isPerfektKonjuntivPassivKnown;
		perfektKonjPassiv.text = getResources().getString(
				R.string.isPerfektKonjuntivPassivBekannt);
		preferenceList.add(perfektKonjPassiv);

		// Plusquamperfekt

		boolean isPlusquamPerfektAktivKnown = preferences.getBoolean(
				"isPlusquamPerfektAktivBekannt", true);
		TaggedText plusquamAktiv = new TaggedText();
		plusquamAktiv.tag = "isPlusquamPerfektAktivBekannt";
		plusquamAktiv.flagged = isPlusquamPerfektAktivKnown;
		plusquamAktiv.text = getResources().getString(
				R.string.isPlusquamPerfektAktivBekannt);
		preferenceList.add(plusquamAktiv);

		boolean isPlusquamPerfektPassivKnown = preferences.getBoolean(
				"isPlusquamPerfektPassivBekannt", true);
		TaggedText plusquamPassiv = new TaggedText();
		plusquamPassiv.tag = "isPlusquamPerfektPassivBekannt";
		plusquamPassiv.flagged = isPlusquamPerfektPassivKnown;
		plusquamPassiv.text = getResources().getString(
				R.string.isPlusquamPerfektPassivBekannt);
		preferenceList.add(plusquamPassiv);

		boolean isPlusquamPerfektKonjAktivKnown = preferences.getBoolean(
				"isPlusquamPerfektKonjuntivAktivBekannt", true);
		TaggedText plusquamKonjAktiv = new TaggedText();
		plusquamKonjAktiv.tag = "isPlusquamPerfektKonjuntivAktivBekannt";
		plusquamKonjAktiv.flagged = isPlusquamPerfektKonjAktivKnown;
		plusquamKonjAktiv.text = getResources().getString(
				R.string.isPlusquamPerfektKonjuntivAktivBekannt);
		preferenceList.add(plusquamKonjAktiv);

		boolean isPlusquamPerfektKonjPassivKnown = preferences.getBoolean(
				"isPlusquamPerfektKonjuntivPassivBekannt", true);
		TaggedText plusquamKonjPassiv = new TaggedText();
		plusquamKonjPassiv.tag = "isPlusquamPerfektKonjuntivPassivBekannt";
		plusquamKonjPassiv.flagged = isPlusquamPerfektKonjPassivKnown;
		plusquamKonjPassiv.text = getResources().getString(
				R.string.isPlusquamPerfektKonjuntivPassivBekannt);
		preferenceList.add(plusquamKonjPassiv);

		// Futur I

		boolean isFuturIAktivBekannt = preferences.getBoolean(
				"isFuturIAktivBekannt", true);
		TaggedText futurIAktv = new TaggedText();
		futurIAktv.tag = "isFuturIAktivBekannt";
		futurIAktv.flagged = isFuturIAktivBekannt;
		futurIAktv.text = getResources().getString(R.string.isFuturIAktivBekannt);
		preferenceList.add(futurIAktv);

		boolean isFuturIPassivBekannt = preferences.getBoolean(
				"isFuturIPassivBekannt", true);
		TaggedText futurIPassiv = new TaggedText();
		futurIPassiv.tag = "isFuturIPassivBekannt";
		futurIPassiv.flagged = isFuturIPassivBekannt;
		futurIPassiv.text = getResources().getString(
				R.string.isFuturIPassivBekannt);
		preferenceList.add(futurIPassiv);

		// Futur II

		boolean isFuturIIAktivBekannt = preferences.getBoolean(
				"isFuturIIAktivBekannt", true);
		TaggedText futurIIAktiv = new TaggedText();
		futurIIAktiv.tag = "isFuturIIAktivBekannt";
		futurIIAktiv.flagged = isFuturIIAktivBekannt;
		futurIIAktiv.text = getResources().getString(
				R.string.isFuturIIAktivBekannt);
		preferenceList.add(futurIIAktiv);

		boolean isFuturIIPassivBekannt = preferences.getBoolean(
				"isFuturIIPassivBekannt", true);
		TaggedText futurIIPassiv = new TaggedText();
		futurIIPassiv.tag = "isFuturIIPassivBekannt";
		futurIIPassiv.flagged = isFuturIIPassivBekannt;
		futurIIPassiv.text = getResources().getString(
				R.string.isFuturIIPassivBekannt);
		preferenceList.add(futurIIPassiv);

		// Imperativ

		boolean isImperativKnown = preferences.getBoolean(
				"isImperativBekannt", true);
		TaggedText imperativt = new TaggedText();
		imperativt.tag = "isImperativBekannt";
		imperativt.flagged = isImperativKnown;
		imperativt.text = getResources()
				.getString(R.string.isImperativBekannt);
		preferenceList.add(imperativt);

		boolean isImperativIIKnown = preferences.getBoolean(
				"isImperativIIBekannt", true);
		TaggedText imperativIt = new TaggedText();
		imperativIt.tag = "isImperativIIBekannt";
		imperativIt.flagged = isImperativIIKnown;
		imperativIt.text = getResources().getString(R.string.isImperativIIBekannt);
		preferenceList.add(imperativIt);

		boolean isImperativIIPassivKnown = preferences.getBoolean(
				"isImperativIIPassivBekannt", true);
		TaggedText imperativIIPt = new TaggedText();
		imperativIIPt.tag = "isImperativIIPassivBekannt";
		imperativIIPt.flagged = isImperativIIPassivKnown;
		imperativIIPt.text = getResources().getString(
				R.string.isImperativIIPassivBekannt);
		preferenceList.add(imperativIIPt);

		boolean isGerundiumKnown = preferences.getBoolean(
				"isGerundiumBekannt", true);
		TaggedText gerundium = new TaggedText();
		gerundium.tag = "isGerundiumBekannt";
		gerundium.flagged = isGerundiumKnown;
		gerundium.text = getResources()
				.getString(R.string.isGerundiumBekannt);
		preferenceList.add(gerundium);

		boolean isVokativeKnown = preferences.getBoolean(
				"isVokativBekannt", true);
		TaggedText vokativ = new TaggedText();
		vokativ.tag = "isVokativBekannt";
		vokativ.flagged = isVokativeKnown;
		vokativ.text = getResources().getString(R.string.isVokativBekannt);
		preferenceList.add(vokativ);

		// A new list is returned on each call; callers replace settings with it rather than
		// merging.
		return preferenceList;
	}

	/**
	 * Clears every flag in the current list and writes each one with its own apply(). apply
	 * updates the in-memory preferences at once, so the buildSettings call that follows already
	 * reads false for every key. loadSettings then rebuilds again off the thread and redraws the
	 * rows.
	 */
	final void deselectAll() {
		SharedPreferences preferences = activity.getSharedPreferences(
				"de.lanviria.lateincoach", Context.MODE_PRIVATE);

		// With an empty list no writes happen, and the reload simply shows what is stored.
		if (settings.size() > 0) {
			for (TaggedText setting : (ArrayList<TaggedText>) settings) {
				setting.flagged = false;
				preferences.edit().putBoolean(setting.tag, setting.flagged)
						.apply();
			}
		}
		// Rebuilt synchronously so settings is a fresh list before the background reload finishes.
		settings = buildSettings();
		loadSettings();
	}

	/**
	 * Mirrors deselectAll with every flag set to true; the isPraesensAktivBekannt entry is written
	 * as true too, matching how renderList always displays it.
	 */
	final void selectAll() {
		SharedPreferences preferences = activity.getSharedPreferences(
				"de.lanviria.lateincoach", Context.MODE_PRIVATE);

		if (settings.size() > 0) {
			for (TaggedText setting : (ArrayList<TaggedText>) settings) {
				setting.flagged = true;
				preferences.edit().putBoolean(setting.tag, setting.flagged)
						.apply();
			}
		}
		settings = buildSettings();
		loadSettings();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for later preference, inflation and color calls made from the loader thread and
		// from click handlers.
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Rows are not built here but by renderList after onStart's loadSettings; onCreateView
		// runs before onStart, so container is in place by then.
		ScrollView v = (ScrollView) inflater.inflate(
				R.layout.settings_konjugationen, container, false);

		TextView description1 = (TextView) v.findViewById(R.id.SettingsDesc1);
		TextView description2 = (TextView) v.findViewById(R.id.SettingsDesc2);

		this.container = (LinearLayout) v
				.findViewById(R.id.konjugationenContainer);
		this.checkAllButton = (ImageButton) v.findViewById(R.id.checkAllBtn);
		this.decheckAllButton = (ImageButton) v.findViewById(R.id.decheckAllBtn);

		this.checkAllButton.setOnClickListener(new SelectAllClickListener(this));
		this.decheckAllButton.setOnClickListener(new DeselectAllClickListener(this));

		ToggleButton showSettingInfo = (ToggleButton) v
				.findViewById(R.id.toggleShowSettingsInfos);
		// The toggle only changes the visibility of the two description texts and writes no
		// preferences.
		showSettingInfo.setOnCheckedChangeListener(new InfoToggleListener(this,
				description1, description2));

		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The list is reloaded on every start, so values written elsewhere appear when the screen
		// returns.
		loadSettings();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		if(handler!=null && refreshTask!=null) {
			// Drops a render that was posted but has not run yet, so rows are not rebuilt while
			// the fragment is stopped.
			handler.removeCallbacks(refreshTask);
		}
	}
}
