/*
 * Runs the About screen, with collapsible info sections and a hidden action that deletes user
 * data. Each section button carries an Integer tag, and onClick passes it to showSection, which
 * leaves at most one text visible and collapses it on a second tap. More than ten consecutive taps
 * on the welcome text reveal a delete button. Confirming its dialog starts a worker thread that
 * deletes the data and hands the result message back through handler and toastTask to show a
 * toast. A START_MODE extra of 1 opens the contact section when the screen starts.
 */
package de.lanviria.lateincoach.about;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.StartActivity;
import de.lanviria.lateincoach.custom.CustomActivity;
import de.lanviria.lateincoach.edit.MeineLektionenActivity;
import de.lanviria.lateincoach.grammatik.FormenConfigurator;
import de.lanviria.lateincoach.learn.LearnActivity;
import de.lanviria.lateincoach.raetsel.RaetselConfigurator;
import de.lanviria.lateincoach.search.SearchActivity;
import de.lanviria.lateincoach.settings.MySettingsBaseActivity;

public class AboutActivity extends AppCompatActivity implements
		View.OnClickListener {
	private TextView welcomeText = null;
	private ToggleButton welcomeToggle = null;
	private TextView featuresText = null;
	private Button featuresButton = null;
	private TextView releaseText = null;
	private Button releaseButton = null;
	private TextView problemsText = null;
	private Button problemsButton = null;
	private TextView contactText = null;
	private Button contactButton = null;
	private TextView ratingsText = null;
	private Button ratingsToggle = null;
	private TextView privacyText = null;
	private Button privacyButton = null;
	/**
	 * Tag of the section that is open now, or -1 when all are collapsed; showSection compares
	 * against it to decide whether a tap opens or closes a section.
	 */
	private int currentSection = -1;
	/**
	 * Set from the START_MODE extra in onCreate and stays 0 when there are no extras; only the
	 * value 1 makes onStart open the contact section.
	 */
	private int startMode = 0;
	
	/**
	 * Package-visible so that DevModeClickListener and DeleteConfirmListener can show and hide it.
	 */
	Button deleteAllButton = null;
	/**
	 * A Handler built with no arguments binds to the Looper of the thread that constructs the
	 * activity, so toastTask posted here by the delete worker runs on that thread rather than on
	 * the worker.
	 */
	Handler handler = new Handler();
	/**
	 * Counts taps on the welcome text toward revealing the delete button; onClick resets it, so a
	 * tap on any section button in between starts the count over.
	 */
	int tapCount = 0;
	/**
	 * Written by the delete worker before it posts toastTask, then read by showToast, so the
	 * message is in place by the time the toast is built.
	 */
	String toastMessage = null;
	Runnable toastTask = new ToastRunnable(this);

	/**
	 * show only the selected section and hide all others
	 * 
	 * @param buttonIndex
	 */
	private void showSection(final int buttonIndex) {
		// Every text is hidden first, so that after the switch at most the chosen section is
		// visible.
		welcomeText.setVisibility(View.GONE);
		featuresText.setVisibility(View.GONE);
		releaseText.setVisibility(View.GONE);
		problemsText.setVisibility(View.GONE);
		contactText.setVisibility(View.GONE);
		ratingsText.setVisibility(View.GONE);
		privacyText.setVisibility(View.GONE);
		// In each case, tapping the section that is already open sets currentSection back to -1
		// and leaves everything hidden. For example, tag 4 tapped twice shows the release text and
		// then hides it. These case values must match the tags set in onCreate.
		switch(buttonIndex) {
		case 1:
			if(currentSection != 1) {
				welcomeText.setVisibility(View.VISIBLE);
				currentSection = 1;
			} else
				currentSection = -1;
			
			break;
		case 2:
			if(currentSection != 2) {
				featuresText.setVisibility(View.VISIBLE);
				currentSection = 2;
			} else
				currentSection = -1;
			
			break;
		case 4:
			if(currentSection != 4) {
				releaseText.setVisibility(View.VISIBLE);
				currentSection = 4;
			} else
				currentSection = -1;
			
			break;
		case 5:
			if(currentSection != 5) {
				problemsText.setVisibility(View.VISIBLE);
				currentSection = 5;
			} else
				currentSection = -1;
			
			break;
		case 7:
			if(currentSection != 7) {
				contactText.setVisibility(View.VISIBLE);
				currentSection = 7;
			} else
				currentSection = -1;
			
			break;
		case 8:
			if(currentSection != 8) {
				ratingsText.setVisibility(View.VISIBLE);
				currentSection = 8;
			} else
				currentSection = -1;
			
			break;
		case 10:
			if(currentSection != 10) {
				privacyText.setVisibility(View.VISIBLE);
				currentSection = 10;
			} else
				currentSection = -1;
			
			break;
		// Any tag other than 1, 2, 4, 5, 7, 8 or 10 leaves all sections hidden.
		default:
			currentSection = -1;		
		}
	}
	
	/**
	 * Shows dialog to confirm delete all customer data
	 * 
	 * @param _message
	 */
	private void showDeleteDialog(final String _message) {
		// Builds a cancelable confirmation dialog. The positive button leads to
		// DeleteConfirmListener, which starts the deletion, and the negative button leads to
		// DismissDialogListener, which only closes the dialog.
		AlertDialog.Builder mDeleteDialog = new AlertDialog.Builder(this);
		mDeleteDialog.setCancelable(true);
		mDeleteDialog.setTitle("ATTENTION!");
		mDeleteDialog.setMessage("VORSICHT Entwicklerfunktion!! Willst Du wirklich alle Daten löschen? \n\nATTENTION DEV FEATURE Do you really want to delete all data?");
		mDeleteDialog.setInverseBackgroundForced(false);
		mDeleteDialog.setPositiveButton(R.string.ok,
				new DeleteConfirmListener(this));
		mDeleteDialog.setNegativeButton("Nein",
				new DismissDialogListener(this));
		AlertDialog mDelAlert = mDeleteDialog.create();
		mDelAlert.show();
	}
	
	/**
	 * Reached through ToastRunnable on the handler's thread and shows whatever message the delete
	 * worker stored last.
	 */
	final void showToast() {
		Toast toast = Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT);
		toast.show();	
	}
	
	/**
	 * Called from DeleteConfirmListener after the user confirms; the deletion itself runs off the
	 * calling thread.
	 */
	final void deleteAllData() {
		startDeleteThread();
	}
	
	private void startDeleteThread() {
		// The worker reports back only through toastMessage and the handler, so this method
		// returns before any data is deleted.
		new Thread(new FetchStatusRunnable(this)).start();
		
	}


	/**
	 * Takes a View so it has the shape of a click handler; DeleteAllClickListener calls it when
	 * the hidden button is pressed.
	 */
	public void deleteAllCustomData(final View _view) {
		showDeleteDialog("Lösche alle Lektionen und Vokabelzuordnungen!");
	}
	
	@Override
	public void onClick(final View v) {
		// Every view registered with this listener needs an Integer tag; a view without one fails
		// when the null tag is unboxed.
		int buttonIndex = (Integer)v.getTag();
		tapCount = 0;
		// Any section tap hides the delete button again, so it stays visible only until the user
		// uses the sections.
		deleteAllButton.setVisibility(View.GONE);
		showSection(buttonIndex);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 	
		LayoutInflater mInflater = LayoutInflater.from(this);
		// Inflated without a parent and kept in a variable, because the delete button is then
		// looked up in this layout.
		RelativeLayout mLayout = (RelativeLayout)mInflater.inflate(R.layout.about, null);
		
		setContentView(mLayout);
		Toolbar mToolbar = (Toolbar)findViewById(R.id.aboutToolBar);
		setSupportActionBar(mToolbar);
		// Shows the up arrow in the toolbar, which now serves as the action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		deleteAllButton = (Button)mLayout.findViewById(R.id.deleteAllButtonA);
		// Stays hidden until DevModeClickListener has counted enough taps.
		deleteAllButton.setVisibility(View.GONE);
		deleteAllButton.setOnClickListener(new DeleteAllClickListener(this));

		welcomeText = (TextView) findViewById(R.id.infoWillkommenText);
		// The welcome text itself gets the tap counter; opening and closing the welcome section
		// goes through the toggle button below.
		welcomeText.setOnClickListener(new DevModeClickListener(this));
		welcomeToggle = (ToggleButton) findViewById(R.id.infoWillkommenBtn);
		// Tag 1 selects the welcome case in showSection; the other buttons use 8, 2, 4, 5, 7 and
		// 10 in the same way.
		welcomeToggle.setTag(1);
		welcomeToggle
				.setOnClickListener(this);

		ratingsText = (TextView) findViewById(R.id.bewertungenText);
		ratingsToggle = (ToggleButton) findViewById(R.id.infoBewertungenBtn);
		ratingsToggle.setTag(8);
		ratingsToggle
				.setOnClickListener(this);

		featuresText = (TextView) findViewById(R.id.infoFunkionsListeText);
		featuresButton = (Button) findViewById(R.id.infoFunkionsListeBtn);
		featuresButton.setTag(2);
		featuresButton.setOnClickListener(this);

		releaseText = (TextView) findViewById(R.id.infoReleaseText);
		releaseButton = (Button) findViewById(R.id.infoReleaseBtn);
		releaseButton.setTag(4);
		releaseButton
				.setOnClickListener(this);

		problemsText = (TextView) findViewById(R.id.infoProblemsText);
		problemsButton = (Button) findViewById(R.id.infoProblemsBtn);
		problemsButton.setTag(5);
		problemsButton
				.setOnClickListener(this);

		contactText = (TextView) findViewById(R.id.infoKontaktText);
		contactButton = (Button) findViewById(R.id.infoKontaktBtn);
		contactButton.setTag(7);
		// The contact button's label is replaced at runtime by the string resource
		// title_menu_impressum.
		contactButton.setText(getResources().getString(R.string.title_menu_impressum));
		contactButton.setOnClickListener(this);
		
		privacyText = (TextView) findViewById(R.id.infoDatenschutzText);
		privacyButton = (Button) findViewById(R.id.infoDatenschutzBtn);
		privacyButton.setTag(10);
		privacyButton.setOnClickListener(this);

		// Extras exist only when the starter put some in; for example, the impressum menu item
		// passes START_MODE 1.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			startMode = extras.getInt("START_MODE");
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.about_menu, menu);

		return true;
	}

	/**
	 * Each handled item starts one activity through a fresh Intent. The return value comes from
	 * the superclass call at the end for handled and unhandled items alike.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		/* Handle item selection */
		switch (item.getItemId()) {
		case R.id.action_search_about:
			Intent searchNew = new Intent(this, SearchActivity.class);
			startActivity(searchNew);
			break;
		case R.id.action_learn_about:
			Intent home = new Intent(this, LearnActivity.class);
			startActivity(home);
			break;
		case R.id.action_custom_edit_about:
			Intent edit = new Intent(this, CustomActivity.class);
			startActivity(edit);
			break;
		case R.id.action_settings_about: {
			Intent editPrefs = new Intent(this, MySettingsBaseActivity.class);
			startActivity(editPrefs);
			break;
		}
		case R.id.action_formentraining_about:
			Intent formNew = new Intent(this, FormenConfigurator.class);
			startActivity(formNew);
			break;
		case R.id.action_spiel_about:
			Intent rNew = new Intent(this, RaetselConfigurator.class);
			startActivity(rNew);
			break;
		case R.id.action_impressum_about:
			// Opens a new About screen with START_MODE 1, which makes its onStart open the contact
			// section.
			Intent iNew = new Intent(this, AboutActivity.class);
			iNew.putExtra("START_MODE", 1);
			startActivity(iNew);
			break;
		case R.id.action_home_about:
			Intent hNew = new Intent(this, StartActivity.class);
			startActivity(hNew);
			break;
		case R.id.action_edit_about:
			Intent hlOld = new Intent(this, MeineLektionenActivity.class);
			startActivity(hlOld);
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStart() {
		super.onStart();
		setTitle(R.string.title_module_about);
		/* check if the application was started at the contact section */
		if (startMode == 1 && currentSection != 7) {
			// The check on currentSection matters because showSection toggles. Calling it with 7
			// while the contact section is open, for example when onStart runs again after
			// returning from another screen, would collapse the section.
			showSection(7);
		}
	}
	
	/**
	 * Takes a View so it can serve as a click handler; ACTION_SENDTO with a mailto URI limits the
	 * chooser to apps that send mail.
	 */
	public void sendMailToMe(View view) {
		Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
		mailIntent.setData(Uri.parse("mailto:info@contact.example"));
		startActivity(mailIntent);
	}
	
}
