/*
 * Shows the forms of one form type in a ViewPager with a tab strip. onCreate reads FORM_TABLE_TYP
 * from the starting intent, stores it in the static formTableType and passes it to the
 * FormenPagerAdapter that supplies the pages. The tab strip is bound after the pager has its
 * adapter. The options menu opens other screens of the app.
 */
package de.lanviria.lateincoach.grammarbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.astuetz.PagerSlidingTabStrip;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.StartActivity;
import de.lanviria.lateincoach.about.AboutActivity;
import de.lanviria.lateincoach.contol.GrammarLabels;
import de.lanviria.lateincoach.custom.CustomActivity;
import de.lanviria.lateincoach.edit.MeineLektionenActivity;
import de.lanviria.lateincoach.search.SearchActivity;
import de.lanviria.lateincoach.settings.MySettingsBaseActivity;

import java.util.ArrayList;

public class GrammarBookStarter extends AppCompatActivity {

	/**
	 * These lists are filled once, when the class is initialised, from GrammarLabels, and every
	 * instance shares them.
	 */
	public static final ArrayList verbFormTypes = GrammarLabels.getConjugationTypesDetailed();
	public static final ArrayList nounFormTypes = GrammarLabels.getNounDeclensionTypes();
	public static final ArrayList adjectiveFormTypes = GrammarLabels.getEndingDeclensions();
	
	// welche Formen zeigen wir an?
	static String formTableType = null;
	static FormTableFragment cachedFragment = null;
	
	private PagerSlidingTabStrip tabStrip;
	FormenPagerAdapter pagerAdapter;
	ViewPager pager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.grammarbook_start, null);

        setContentView(layout);
		Toolbar toolbar = (Toolbar) findViewById(R.id.grammarBookToolBar);
		setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // TabMenü
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);

        // Converts 4 dp to pixels for the screen density. At density 2.0 this gives 8.0, which
        // becomes 8. The int cast truncates, so at density 1.33 the result 5.32 becomes 5.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());

		// Requires the intent to carry extras with FORM_TABLE_TYP, as FormenViewerStart provides.
		// Because the field is static, it holds the value from the most recently created instance.
		Bundle extras = getIntent().getExtras();
        formTableType = (String)extras.get("FORM_TABLE_TYP");
		pagerAdapter = new FormenPagerAdapter(getSupportFragmentManager(), formTableType);
		pager.setAdapter(pagerAdapter);

        pager.setPageMargin(pageMargin);

        // Must come after setAdapter, because PagerSlidingTabStrip.setViewPager throws if the
        // pager has no adapter yet.
        tabStrip.setViewPager(pager);

    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.raetsel_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		// Handle item selection
		int id = item.getItemId();
		if (id == R.id.action_search) {
			intent = new Intent(this, SearchActivity.class);
			startActivity(intent);
		} else if (id == R.id.action_custom_edit) {
			intent = new Intent(this, CustomActivity.class);
			startActivity(intent);
		} else if (id == R.id.action_settings) {
			intent = new Intent(this, MySettingsBaseActivity.class);
			startActivity(intent);
		} else if (id == R.id.action_home) {
			intent = new Intent(this, StartActivity.class);
			startActivity(intent);
		} else if (id == R.id.action_about) {
			intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
		} else if (id == R.id.action_edit) {
			intent = new Intent(this, MeineLektionenActivity.class);
			startActivity(intent);
		}
		return super.onOptionsItemSelected(item);
	}
}
