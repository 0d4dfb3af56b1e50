/*
 * Settings screen whose navigation drawer lists five sections, in German or English, and swaps the
 * matching fragment into settingfragmentLayout. onCreate builds the toolbar, the drawer list and
 * its toggle. It hides the ad view for premium users and otherwise makes it clickable, then shows
 * the conjugation settings on a first start. goHome, showServerSettingsFragment and startEinkauf
 * open the start page, the server backup fragment and the purchase screen.
 */
package de.lanviria.lateincoach.settings;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.StartActivity;
import de.lanviria.lateincoach.contol.PremiumManager;

import java.util.Locale;

/**
 * Einstellungen: ein Drawer mit den Bereichen, deren Fragment im settingfragmentLayout erscheint.
 */
public class MySettingsBaseActivity extends AppCompatActivity {

	/**
	 * Both arrays hold the same five sections in the same order, so a clicked position means the
	 * same section in either language.
	 */
	static String[] drawerItemsGerman = { "Startseite", "Konjugationen", "Vokabelsets", "Server-Sicherung", "Lizenzcode" };
	static String[] drawerItemsEnglish = { "Home", "Conjugations", "Vocabulary sets", "Server backup", "Licence code" };

	DrawerLayout drawerLayout;
	ListView drawerList;
	ActionBarDrawerToggle drawerToggle;

	final void goHome() {
		startActivity(new Intent(this, StartActivity.class));
	}

	final void showServerSettingsFragment() {
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.settingfragmentLayout, new ServerSettingsFragment()).commit();
	}

	final void startEinkauf() {
		startActivity(new Intent(this, InAppSellActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_base_layout);

		Toolbar toolbar = (Toolbar) findViewById(R.id.settingsToolBar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		drawerLayout = (DrawerLayout) findViewById(R.id.settingsDrawerLayout);
		drawerList = (ListView) findViewById(R.id.settingsDrawerList);
		// Only a device language of exactly "de" gets the German labels; every other language gets
		// the English ones.
		String[] items = Locale.getDefault().getLanguage().equals("de") ? drawerItemsGerman : drawerItemsEnglish;
		drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		drawerList.setOnItemClickListener(new SettingsItemClickListener(this));
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
		drawerLayout.addDrawerListener(new DrawerForwardListener(this));

		View adView = findViewById(R.id.werbung);
		if (PremiumManager.isPremium(getApplicationContext())) {
			adView.setVisibility(View.GONE);
		} else {
			adView.setOnClickListener(new BuyClickListener(this));
		}

		// On recreation the fragment manager restores the shown fragment itself; replacing it here
		// only when there is no saved state keeps the restored section from being swapped back to
		// the conjugation page.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.replace(R.id.settingfragmentLayout, new ConjugationSettingsFragment()).commit();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncing after the state is restored makes the toolbar icon match whether the drawer is
		// open.
		drawerToggle.syncState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle gets the first chance, so the home button opens or closes the drawer instead
		// of reaching the default handling.
		return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}
}
