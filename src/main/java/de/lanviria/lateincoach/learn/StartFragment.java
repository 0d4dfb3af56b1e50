package de.lanviria.lateincoach.learn;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.PremiumHintDialog;
import de.lanviria.lateincoach.contol.PremiumManager;

import java.util.Locale;

/**
 * First learning screen. It collects the quiz type, answer language and only-unknown option, then
 * opens IndividualFragment for premium users.
 */
public class StartFragment extends Fragment {

	private Activity activity = null; // Activity
	private RadioGroup typeGroup = null; // Selector for quiz type
	private RadioGroup languageGroup = null; // Selector for quiz answer language
	private CheckBox onlyUnknownBox = null; // Selector for only unknown words
	private Button unitSelectionButton = null; // Selector for unit selection
	private RadioButton writeButton = null; // Selector for writing quiz mode

	/**
	 * Opens the unit selection for a quiz session.
	 */
	final void startQuiz() {
		// Determine premium status
		boolean premium = PremiumManager.isPremium(activity.getApplicationContext());

		// Determine locale
		String lang = Locale.getDefault().getLanguage();

		// Create unit selection and pass parameters
		if (premium) {
			// Determine quiz language
			int checkedRadioButtonId = languageGroup.getCheckedRadioButtonId();
			// Looked up through the activity, not this fragment's view. With nothing checked the
			// id is -1, and no ABFRAGE_SPRACHE is put.
			RadioButton selected = (RadioButton) activity.findViewById(checkedRadioButtonId);
			IndividualFragment fragment = new IndividualFragment();
			Bundle bundle = new Bundle();
			if (null != selected) {
				// Tag "DE" means the device language: "DE" on German locales, otherwise "EN". Any
				// other tag means "LAT".
				if (selected.getTag().equals("DE")) {
					if (lang.equals("de")) {
						bundle.putString("ABFRAGE_SPRACHE", "DE");
					} else {
						bundle.putString("ABFRAGE_SPRACHE","EN");
					}
				} else {
					bundle.putString("ABFRAGE_SPRACHE","LAT");		
				}
			} 

			// Determine quiz type
			int abfrageTypeId = typeGroup.getCheckedRadioButtonId();
			RadioButton typeBtn = (RadioButton) activity.findViewById(abfrageTypeId);
			if (null != typeBtn) {
				// A tag matching none of these puts no ABFRAGE_TYP, so IndividualFragment reads
				// null for the type.
				if (typeBtn.getTag().equals("TYP_NORMAL")) {
					bundle.putString("ABFRAGE_TYP", "NORMAL");
				} else if (typeBtn.getTag().equals("TYP_ANSEHEN")) {
					bundle.putString("ABFRAGE_TYP", "ANSEHEN");
				} else if (typeBtn.getTag().equals("TYP_MULTI")) {
					bundle.putString("ABFRAGE_TYP", "MULTI");
				} else if (typeBtn.getTag().equals("TYP_PAIRS")) {
					bundle.putString("ABFRAGE_TYP", "PAIRS");
				} else if (typeBtn.getTag().equals("TYP_WRITE")) {
					bundle.putString("ABFRAGE_TYP", "WRITE");
				}
			}

			// Determine whether only unknown words
			if (onlyUnknownBox.isChecked()) {
				bundle.putString("ABFRAGE_MODUS", "ONLY");
			}

			// Show unit selection
			fragment.setArguments(bundle);
			// Replaces this fragment in learnfragmentLayout without adding to the back stack.
			activity.getFragmentManager().beginTransaction().replace(R.id.learnfragmentLayout,fragment).commit();
		} else {
			// Show promotion for premium version
			Bundle bundle = new Bundle();
			bundle.putString("VORTEIL_BEISPIEL", "PREMIUM_LERNEN");
			PremiumHintDialog dialog = new PremiumHintDialog();
			dialog.setArguments(bundle);
			// The German text is the dialog's fragment tag, not text the user sees.
			dialog.show(getFragmentManager(), "Die Premiumversion kann mehr!");
		}
	}

	@Override
	public void onAttach(Activity activ) {
		super.onAttach(activ);
		// Kept for startQuiz; stays null until the fragment is attached.
		this.activity = activ;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ScrollView view = (ScrollView)inflater.inflate(R.layout.learn_fragment_start, container,false);

		// Read references to UI elements
		typeGroup = (RadioGroup)view.findViewById(R.id.abfrageTypRadioGroup);
		languageGroup = (RadioGroup)view.findViewById(R.id.abfrageSpracheRadiogroup);
		onlyUnknownBox = (CheckBox)view.findViewById(R.id.learnOnlyNichtGewCheck);
		unitSelectionButton = (Button)view.findViewById(R.id.learnUnitSelection);		
		writeButton = (RadioButton) view.findViewById(R.id.abfrageWrite);

		// Hide writing option, if locale is not German
		String lang = Locale.getDefault().getLanguage();
		// The writing mode is offered only on German locales.
		if (!lang.equals("de")) {
			writeButton.setVisibility(RadioButton.GONE);
		} else {
			writeButton.setVisibility(RadioButton.VISIBLE);
		}

		// Set button listeners
		unitSelectionButton.setOnClickListener(new StartClickListener(this));

		// All done...
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Checked again on every start so a locale change while stopped is reflected.
		if (writeButton != null) {
			// Hide writing option, if locale is not German
			String lang = Locale.getDefault().getLanguage();
			if (!lang.equals("de")) {
				writeButton.setVisibility(RadioButton.GONE);
			} else {
				writeButton.setVisibility(RadioButton.VISIBLE);
			}	
		}
	}
}
