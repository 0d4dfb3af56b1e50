/*
 * Lets the user pick a grid size, a play mode and either all units or chosen lessons, then
 * launches the Wortsuche activity with those choices as intent extras. onCreate binds the views
 * and enables or locks the unit choice by premium status. onStart checks premium again and calls
 * refreshUnitList, which shows a progress dialog and hands the loading to a background thread.
 * Lesson checkboxes feed selectedUnitTags through onClick, and startGame either launches at once
 * for all units or checks the chosen units on another thread. Package-visible fields such as
 * progressDialog, loadedItems and lessons are shared with the runnables that are constructed with
 * this activity.
 */
package de.lanviria.lateincoach.raetsel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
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
import de.lanviria.lateincoach.grammatik.FormenConfigurator;
import de.lanviria.lateincoach.learn.LearnActivity;
import de.lanviria.lateincoach.model.Lektion;
import de.lanviria.lateincoach.search.SearchActivity;
import de.lanviria.lateincoach.settings.InAppSellActivity;
import de.lanviria.lateincoach.settings.MySettingsBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RaetselConfigurator extends AppCompatActivity implements View.OnClickListener
{
	private TextView adNoticeView = null;
	private TextView errorView = null;
	private TextView infoLinkView = null;
	private TextView infoDescView = null;
	private RadioGroup gridSizeGroup = null;
	private RadioGroup modeGroup = null;
	/**
	 * Only read by toggleInfos: true shows the description with the hide text on the link, and
	 * false hides it.
	 */
	boolean infosVisible = false;
	private Button startButton = null;
	ProgressDialog progressDialog;
	/**
	 * Untyped list; updateStartButton treats null, empty or fewer than 10 entries as missing data,
	 * and startSelectedGame also needs at least 10.
	 */
	ArrayList loadedItems = null;
	private RadioGroup optionGroup = null;
	/**
	 * Holds Lektion objects; populateUnitBox builds one checkbox per entry.
	 */
	List lessons = new ArrayList<>();
	private LinearLayout configContainer = null;
	Handler handler = new Handler();
	/**
	 * onStop removes this runnable from handler, so a pending post of it cannot run after the
	 * activity has stopped.
	 */
	Runnable pendingRunnable = new ConfiguratorAdvanceRunnable( this );
	Handler loadHandler = new Handler();
	Runnable dataRunnable = new ConfiguratorRetryRunnable( this );
	Runnable refreshRunnable = new ConfiguratorReloadRunnable( this );
	private RadioButton allUnitsButton = null;
	private RadioButton selectedUnitsButton = null;
	private TextView premiumHeader = null;
	LinearLayout unitBox = null;
	/**
	 * Lesson ids taken from checkbox tags, in click order; startSelectedGame joins them for the
	 * GAME_UNITS extra.
	 */
	ArrayList selectedUnitTags = new ArrayList();

	/**
	 * With "all units" checked the game starts straight away with UNIT_MODE "ALL". With "selected
	 * units" checked, an empty selection shows the no-lesson error and disables start; otherwise
	 * the choice is checked in the background first. If neither button is checked nothing happens.
	 */
	private void startGame( int gridSize, int mode )
	{
		if( allUnitsButton.isChecked() )
		{
			Intent intent = new Intent( this, Wortsuche.class );
			intent.putExtra( "GITTER", gridSize );
			intent.putExtra( "SPIELMODUS", mode );
			intent.putExtra( "UNIT_MODE", "ALL" );

			startActivity( intent );
		}
		else if( selectedUnitsButton.isChecked() )
		{
			if( selectedUnitTags.size() == 0 )
			{
				errorView.setVisibility( View.VISIBLE );
				startButton.setEnabled( false );
				errorView.setText( getResources().getString( R.string.no_lesson_selected ) );
			}
			else
			{
				validateSelectedUnits( selectedUnitTags );
			}
		}
	}

	/**
	 * Hides any earlier error, then keeps an indeterminate progress dialog open while
	 * WordValidationRunnable runs on a new thread with the chosen units; the dialog goes into the
	 * shared progressDialog field.
	 */
	private void validateSelectedUnits( ArrayList units )
	{
		if( errorView != null ) errorView.setVisibility( View.GONE );
		progressDialog = ProgressDialog.show( this, getResources().getString( R.string.check_data_for_game ), null, true );

		new Thread( new WordValidationRunnable( this, units ) ).start();
	}

	/**
	 * Adds the tag on check and removes one matching entry on uncheck, recreating the list if it
	 * is null.
	 */
	private void updateUnitSelection( boolean checked, String tag )
	{
		if( checked )
		{
			if( selectedUnitTags == null )
			{
				selectedUnitTags = new ArrayList();
				selectedUnitTags.add( tag );
			}
			else
			{
				selectedUnitTags.add( tag );
			}
		}
		else
		{
			if( selectedUnitTags != null && ( !selectedUnitTags.isEmpty() ) )
			{
				if( selectedUnitTags.contains( tag ) )
				{
					selectedUnitTags.remove( tag );
				}
			}
		}

		// startGame disables the button when nothing is selected; without this line it would stay
		// disabled after the user ticks a lesson.
		startButton.setEnabled( true );
	}

	/**
	 * Reads the two radio groups into numbers: mode tag "NORMAL" gives 1 and any other mode tag
	 * gives 2, while size tags "8", "10", "12" and "15" give that size. With no checked button, or
	 * an unknown size tag, the value stays -1 and is still passed on, e.g. mode NORMAL with no
	 * size yields startGame(-1, 1).
	 */
	final void startAllUnitsGame()
	{
		int selected = gridSizeGroup.getCheckedRadioButtonId();
		RadioButton rbtn = (RadioButton) findViewById( modeGroup.getCheckedRadioButtonId() );
		int mode = -1;
		if( rbtn != null )
		{
			if( rbtn.getTag().equals( "NORMAL" ) )
				mode = 1;
			else
				mode = 2;
		}

		rbtn = (RadioButton) findViewById( selected );
		int size = -1;

		if( rbtn != null )
		{
			if( rbtn.getTag().equals( "8" ) )
				size = 8;
			else if( rbtn.getTag().equals( "10" ) )
			     size = 10;
			else if( rbtn.getTag().equals( "12" ) )
			     size = 12;
			else if( rbtn.getTag().equals( "15" ) )
			     size = 15;
		}

		startGame( size, mode );
	}

	final void loadLessons()
	{
		progressDialog = ProgressDialog.show( this, "Lese Lektionen", null, true );

		new Thread( new LoadLessonsTask( this ) ).start();
	}

	/**
	 * Applies the current infosVisible value without changing it.
	 */
	final void toggleInfos()
	{
		if( infosVisible )
		{
			infoDescView.setVisibility( View.VISIBLE );
			infoLinkView.setText( R.string.hide_infos );
		}
		else
		{
			infoDescView.setVisibility( View.GONE );
			infoLinkView.setText( R.string.show_infos );
		}
	}

	/**
	 * Clears the error and re-enables start before reloading, and hides unitBox until
	 * populateUnitBox shows it again.
	 */
	private void refreshUnitList()
	{
		if( errorView != null )
		{
			errorView.setVisibility( View.GONE );
			startButton.setEnabled( true );
		}

		unitBox.setVisibility( View.GONE );

		progressDialog = ProgressDialog.show( this, getResources().getString( R.string.check_data_for_game ), null, true );

		// The loading runs on a new thread so the UI thread stays free while the progress dialog
		// is shown.
		new Thread( new WordLoadRunnable( this ) ).start();
	}

	/**
	 * Start is allowed only with at least 10 loaded items: null, 0 or 9 items show the
	 * missing-data message and disable the button, while 10 or more hide the error. It always ends
	 * by applying the info panel state again.
	 */
	final void updateStartButton()
	{
		if( loadedItems == null || loadedItems.size() == 0 )
		{
			errorView.setVisibility( View.VISIBLE );
			errorView.setText( getResources().getString( R.string.raetsel_fehlende_daten ) );
			startButton.setEnabled( false );
		}
		else
		{
			if( loadedItems != null && loadedItems.size() < 10 )
			{
				errorView.setVisibility( View.VISIBLE );
				errorView.setText( getResources().getString( R.string.raetsel_fehlende_daten ) );
				startButton.setEnabled( false );
			}
			else
			{
				errorView.setVisibility( View.GONE );
				startButton.setEnabled( true );
			}
		}

		toggleInfos();
	}

	/**
	 * Attaches unitBox to configContainer if needed and rebuilds its content: one checkbox per
	 * lesson, or a red notice when there are none.
	 */
	final void populateUnitBox()
	{
		errorView.setVisibility( View.GONE );

		if( configContainer != null && unitBox != null )
		{
			try
			{
				// Inserting at childCount - 2 places the box before the last two children; e.g.
				// with 6 children it goes in at index 4.
				int idx = configContainer.getChildCount() - 2;
				configContainer.addView( unitBox, idx );
			}
			catch( Throwable ex ) {} // the box may already be attached
			unitBox.setVisibility( View.VISIBLE );
		}

		unitBox.setVisibility( View.VISIBLE );
		unitBox.removeAllViews();

		for( int i = 0; i < lessons.size(); i++ )
		{
			Lektion lektion = (Lektion) lessons.get( i );

			// Each checkbox shows title and vocabulary count, e.g. "Verben (25)", and carries the
			// lesson id as its tag, which must be a String because onClick casts it.
			CheckBox cbox = new CheckBox( this );
			cbox.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );
			cbox.setText( lektion.title + " (" + lektion.vocabCount + ")" );
			cbox.setTag( lektion.id );
			cbox.setOnClickListener( this );

			unitBox.addView( cbox );
		}

		if( lessons.isEmpty() == true )
		{
			TextView txt = new TextView( this );
			txt.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );
			// Picks the notice text by the device language: German for "de", English otherwise.
			if( Locale.getDefault().getLanguage().equals( "de" ) )
			{
				txt.setText( "Bisher gibt es keine Lektionen!" );
			}
			else
			{
				txt.setText( "There are no units so far!" );
			}
			txt.setTextColor( Color.rgb( 170, 0, 0 ) );
			unitBox.addView( txt );
		}
	}

	/**
	 * Refuses to start when both lists are empty or fewer than 10 items are loaded. Otherwise it
	 * reads size and mode the same way as startAllUnitsGame and launches Wortsuche with UNIT_MODE
	 * "SEL".
	 */
	final void startSelectedGame()
	{
		if( loadedItems.isEmpty() && selectedUnitTags.isEmpty() )
		{
			errorView.setVisibility( View.VISIBLE );
			errorView.setText( getResources().getString( R.string.no_lesson_selected ) );
		}
		else if( loadedItems.size() < 10 )
		{
			errorView.setVisibility( View.VISIBLE );
			errorView.setText( getResources().getString( R.string.raetsel_fehlende_daten ) );
		}
		else
		{
			int selected = gridSizeGroup.getCheckedRadioButtonId();
			RadioButton rbtn = (RadioButton) findViewById( modeGroup.getCheckedRadioButtonId() );
			int mode = -1;
			if( rbtn != null )
			{
				if( rbtn.getTag().equals( "NORMAL" ) )
					mode = 1;
				else
					mode = 2;
			}
			rbtn = (RadioButton) findViewById( selected );
			int size = -1;

			if( rbtn != null )
			{
				if( rbtn.getTag().equals( "8" ) )
					size = 8;
				else if( rbtn.getTag().equals( "10" ) )
				     size = 10;
				else if( rbtn.getTag().equals( "12" ) )
				     size = 12;
				else if( rbtn.getTag().equals( "15" ) )
				     size = 15;
			}

			Intent intent = new Intent( this, Wortsuche.class );
			intent.putExtra( "GITTER", size );
			intent.putExtra( "SPIELMODUS", mode );
			intent.putExtra( "UNIT_MODE", "SEL" );

			// Joins the ids with ";" and no trailing separator, e.g. "3", "7", "9" become "3;7;9";
			// GAME_UNITS is left out when the list is empty.
			StringBuffer sb = new StringBuffer();
			for( int i = 0; i < selectedUnitTags.size(); i++ )
			{
				sb.append( (String) selectedUnitTags.get( i ) );
				if( i < selectedUnitTags.size() - 1 ) sb.append( ";" );

			}

			if( sb.length() > 0 ) intent.putExtra( "GAME_UNITS", sb.toString() );

			startActivity( intent );
		}
	}

	final void startEinkauf()
	{
		Intent intent = new Intent( this, InAppSellActivity.class );
		startActivity( intent );
	}

	@Override
	public void onClick( View view )
	{
		// In this class, only the lesson checkboxes built in populateUnitBox register this
		// activity as their click listener.
		if( view instanceof CheckBox )
		{
			CheckBox checkbox = (CheckBox) view;
			String tag = (String) checkbox.getTag();

			updateUnitSelection( checkbox.isChecked(), tag );
		}
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		setTitle( R.string.title_module_raetsel_configurator );
		LayoutInflater inflater = LayoutInflater.from( this );
		RelativeLayout layout = (RelativeLayout) inflater.inflate( R.layout.raetsel_config, null );
		setContentView( layout );

		Toolbar toolbar = (Toolbar) findViewById( R.id.spielConfigToolBar );
		setSupportActionBar( toolbar );

		getSupportActionBar().setDisplayHomeAsUpEnabled( true );

		configContainer = (LinearLayout) layout.findViewById( R.id.gameConfigContainerLayout );
		unitBox = (LinearLayout) layout.findViewById( R.id.gameConfigUnitBox );
		infoLinkView = (TextView) layout.findViewById( R.id.raetselInfo );
		infoLinkView.setOnClickListener( new ToggleClickListener( this ) );
		// Premium users get both unit choices with click listeners and no premium header; others
		// are fixed to "all units" with the selected-units option disabled.
		boolean premiumUser = PremiumManager.isPremium( getApplicationContext() );
		allUnitsButton = (RadioButton) layout.findViewById( R.id.gameLektionenAll );
		selectedUnitsButton = (RadioButton) layout.findViewById( R.id.gameSpecialUnits );
		premiumHeader = (TextView) layout.findViewById( R.id.gameUnitsHeaderPrem );
		if( premiumUser == true )
		{
			premiumHeader.setVisibility( View.GONE );

			allUnitsButton.setOnClickListener( new ResetClickListener( this ) );
			selectedUnitsButton.setOnClickListener( new ShowPanelClickListener( this ) );
			selectedUnitsButton.setEnabled( true );
		}
		else
		{
			premiumHeader.setVisibility( View.VISIBLE );
			allUnitsButton.setChecked( true );
			selectedUnitsButton.setEnabled( false );
		}
		errorView = (TextView) layout.findViewById( R.id.raetselError );
		errorView.setVisibility( View.GONE );
		gridSizeGroup = (RadioGroup) layout.findViewById( R.id.radioGitterGroup );
		modeGroup = (RadioGroup) layout.findViewById( R.id.radioModeGroup );
		startButton = (Button) layout.findViewById( R.id.raetselStartBtn );
		// Start stays disabled until a data check such as updateStartButton enables it.
		startButton.setEnabled( false );
		infoDescView = (TextView) layout.findViewById( R.id.raetselInfosDesc );
		infoDescView.setVisibility( View.GONE );
		startButton.setOnClickListener( new RefreshClickListener( this ) );
		adNoticeView = (TextView) layout.findViewById( R.id.werbung );

		// Only non-premium users see the ad notice, and a tap on it goes to ShopClickListener.
		if( premiumUser == true )
		{
			adNoticeView.setVisibility( View.GONE );
		}
		else
		{
			adNoticeView.setOnClickListener( new ShopClickListener( this ) );
		}
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate( R.menu.raetsel_menu, menu );

		return true;
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		int id = item.getItemId();
		// Each menu id opens one activity. action_spiel opens a new instance of this configurator,
		// and action_impressum opens AboutActivity with START_MODE 1. The super call runs for
		// every item, handled or not.
		if( id == R.id.action_search )
		{
			Intent intent = new Intent( this, SearchActivity.class );
			startActivity( intent );
		}
		else if( id == R.id.action_learn )
		{
			Intent intent = new Intent( this, LearnActivity.class );
			startActivity( intent );
		}
		else if( id == R.id.action_custom_edit )
		{
			Intent intent = new Intent( this, CustomActivity.class );
			startActivity( intent );
		}
		else if( id == R.id.action_settings )
		{
			Intent intent = new Intent( this, MySettingsBaseActivity.class );
			startActivity( intent );
		}
		else if( id == R.id.action_formentraining )
		{
			Intent intent = new Intent( this, FormenConfigurator.class );
			startActivity( intent );
		}
		else if( id == R.id.action_spiel )
		{
			Intent intent = new Intent( this, RaetselConfigurator.class );
			startActivity( intent );
		}
		else if( id == R.id.action_impressum )
		{
			Intent intent = new Intent( this, AboutActivity.class );
			intent.putExtra("START_MODE",1);
			startActivity( intent );
		}
		else if( id == R.id.action_home )
		{
			Intent intent = new Intent( this, StartActivity.class );
			startActivity( intent );
		}
		else if( id == R.id.action_about )
		{
			Intent intent = new Intent( this, AboutActivity.class );
			startActivity( intent );
		}
		else if( id == R.id.action_edit )
		{
			Intent intent = new Intent( this, MeineLektionenActivity.class );
			startActivity( intent );
		}

		return super.onOptionsItemSelected( item );
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// Premium status is read again on each start, so a change made while the activity was
		// stopped takes effect here. Non-premium users get both unit buttons disabled. The method
		// always ends by reloading the unit list.
		boolean isPremium = PremiumManager.isPremium( getApplicationContext() );

		if( isPremium == false )
		{
			adNoticeView.setVisibility( View.VISIBLE );

			allUnitsButton.setEnabled( false );
			selectedUnitsButton.setEnabled( false );
			allUnitsButton.setSelected( true );

			premiumHeader.setVisibility( View.VISIBLE );
		}
		else
		{
			allUnitsButton.setEnabled( true );
			selectedUnitsButton.setEnabled( true );
			adNoticeView.setVisibility( View.GONE );
			premiumHeader.setVisibility( View.GONE );
		}

		refreshUnitList();
	}

	@Override
	public void onStop()
	{
		super.onStop();

		if( ( handler != null ) && ( pendingRunnable != null ) )
		{
			handler.removeCallbacks( pendingRunnable );
		}
	}

	/**
	 * Public with a single View parameter, the signature a layout onClick attribute calls.
	 */
	public void showHighscores( View view )
	{
		Intent intent = new Intent( this, HighscoreActivity.class );
		startActivity( intent );
	}

	public void showPremiumHinweis( View v )
	{
		Intent intent = new Intent( this, InAppSellActivity.class );
		startActivity( intent );
	}
}
