/*
 * A settings page with one checkbox backed by the SET_STATUS preference. onAttach keeps the
 * activity, and onCreateView inflates the layout and wires the checkbox to a
 * VocableSetClickListener. onStart then loads the saved state into the checkbox, so the view must
 * exist by then. A click saves the new state only for premium users. Other users see the box reset
 * to unchecked and a PremiumHintDialog.
 */
package de.lanviria.lateincoach.settings;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.PremiumHintDialog;
import de.lanviria.lateincoach.contol.PremiumManager;

public class VocableSetFragment extends Fragment {
	private CheckBox checkBox = null;
	private Activity activity = null;


	private void loadCheckState() {
		// Without an attached activity the checkbox keeps its current state.
		if (activity != null) {
			Context ctx = activity.getApplicationContext();
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
			// A missing preference reads as false, so the box starts unchecked.
			boolean checked = pref.getBoolean("SET_STATUS", false);
			checkBox.setChecked(checked);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ScrollView view = (ScrollView) inflater.inflate(R.layout.settings_vokabelsets, container, false);
		checkBox = (CheckBox) view.findViewById(R.id.settingsVocableSetCheck);
		checkBox.setOnClickListener(new VocableSetClickListener(this));
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		loadCheckState();
	}
	
	final void toggleSetting() {
		// The checkbox has already toggled, so isChecked holds the value the user just chose.
		if (PremiumManager.isPremium(activity.getApplicationContext())) {
			PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
					.edit().putBoolean("SET_STATUS", this.checkBox.isChecked()).apply();
		} else {
			// keep unchecked, this is a premium feature
			checkBox.setChecked(false);
			
			Bundle bundle = new Bundle();
			// This key-value pair reaches the dialog through setArguments.
			bundle.putString("VORTEIL_BEISPIEL", "PREMIUM_SETS");
			PremiumHintDialog premiumToast = new PremiumHintDialog();
			premiumToast.setArguments(bundle);
			// The German string is the fragment tag passed to the FragmentManager, not the
			// dialog's displayed text.
			premiumToast.show(getFragmentManager(), "Die Premiumversion kann mehr!");
        }
	}

}
