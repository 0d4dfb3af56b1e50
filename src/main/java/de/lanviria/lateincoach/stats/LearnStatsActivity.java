/*
 * Shows one card per lesson with a bar for how many words were known in its last test. Each
 * onStart runs LoadLessonsTask on a new thread. That task stores the loaded list in lessons and
 * posts refreshTask to handler. refreshTask runs displayLessons on the main thread, which rebuilds
 * the cards with createLessonView. onStop removes a pending refreshTask so no redraw happens while
 * the screen is stopped. The toolbar menu opens the app's other screens.
 */
package de.lanviria.lateincoach.stats;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.StartActivity;
import de.lanviria.lateincoach.about.AboutActivity;
import de.lanviria.lateincoach.custom.CustomActivity;
import de.lanviria.lateincoach.edit.MeineLektionenActivity;
import de.lanviria.lateincoach.grammatik.FormenConfigurator;
import de.lanviria.lateincoach.learn.LearnActivity;
import de.lanviria.lateincoach.model.Ergebnis;
import de.lanviria.lateincoach.model.Lektion;
import de.lanviria.lateincoach.raetsel.RaetselConfigurator;
import de.lanviria.lateincoach.search.SearchActivity;

import java.util.ArrayList;
import java.util.Locale;

public class LearnStatsActivity extends AppCompatActivity  {
	
	private LinearLayout statsContainer = null;
	/**
	 * Raw list of Lektion objects written by the worker thread and read by displayLessons; null
	 * until a load succeeds.
	 */
	ArrayList lessons = null;
	/**
	 * Created on the main thread together with the activity, so posted runnables run there.
	 */
	Handler handler = new Handler();
	/**
	 * One shared instance, so onStop can remove exactly the redraw that LoadLessonsTask posted.
	 */
	Runnable refreshTask = new DisplayLessonsTask(this);
	
	/**
	 * Builds a card with the title, a result line and a bar. The bar's frame spans four fifths of
	 * the screen width in pixels, and its blue fill is scaled by knownVocabs over vocabCount.
	 */
	private LinearLayout createLessonView(String lessonTitle, int vocabCount, int knownVocabs) {
		
		LinearLayout matrix = new LinearLayout(this);
		matrix.setBackgroundColor(Color.WHITE);
		matrix.setOrientation(LinearLayout.VERTICAL);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int bWidth = dm.widthPixels;
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		matrix.setLayoutParams(params);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(matrix.getLayoutParams());
		// Margins are raw pixels: 10 on the left, right and bottom, none on top.
		lp2.setMargins(10, 0, 10, 10);
		matrix.setLayoutParams(lp2);		
		
		TextView title = new TextView(this);
		// Replaces the white set above, so the card ends up translucent grey.
		matrix.setBackgroundColor(0x99CCCCCC);
		title.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		title.setTextSize(16);
		title.setTextColor(0xFF5B93D1);
		title.setText(" " + lessonTitle);
		matrix.addView(title);

		TextView sub = new TextView(this);
		sub.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		sub.setTextSize(13);
		sub.setTextColor(0xFF666666);
		String lang = Locale.getDefault().getLanguage();
		if (lang.equals("de")) {
			sub.setText(Html.fromHtml("<strong> Letzte Abfrage: </strong>" + knownVocabs + " von " + vocabCount + " Vokabeln gewusst"));
		} else {
			sub.setText(Html.fromHtml("<strong> Last test: </strong>" + knownVocabs + " of " + vocabCount + " words known."));
		}
		matrix.addView(sub);

		FrameLayout matrixLine = new FrameLayout(this);
		// Integer division comes first: a 1080 px wide screen gives 1080/5*4 = 864 px.
		matrixLine.setLayoutParams(new ViewGroup.LayoutParams(bWidth/5*4, LinearLayout.LayoutParams.WRAP_CONTENT));
		matrixLine.setBackgroundResource(R.drawable.balkendiagramm_border);

		FrameLayout matrixSub = new FrameLayout(this);
		// Float division: 12 known of 40 gives 30.0. With vocabCount 0 and 0 known, the result is
		// NaN.
		float percent = (float) knownVocabs / vocabCount * 100.0F;
		// For 864 px and 30.0 this is round(259.2) = 259 px. NaN rounds to 0, which the check
		// below raises to 1 px so some fill is always drawn.
		int subWidth = Math.round(bWidth/5*4 * percent/100);
		if (subWidth < 1) {
			subWidth = 1;
		}
		
		matrixSub.setLayoutParams(new ViewGroup.LayoutParams(subWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		matrixSub.setBackgroundColor(0xFF5B93D1);
		
		TextView subTitle = new TextView(this);
		subTitle.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		subTitle.setTextSize(14);
		subTitle.setTextColor(0xFFFFFFFF);
		// Truncates, so 29.9 shows as 29%.
		int percentInt = (int) percent;
		subTitle.setText(String.valueOf(percentInt) + "%");
		subTitle.setPadding(5, 0, 0, 0);
		
		// At 2% or more the label sits inside the blue fill; at 0% or 1% it goes into the outer
		// frame, where the fill is only a few pixels wide.
		if (percentInt > 1) {
			matrixSub.addView(subTitle);
		} else {
			matrixLine.addView(subTitle);
		}
		
		matrixLine.addView(matrixSub);		
		matrix.addView(matrixLine);
		return matrix;
	}
	
	/**
	 * Starts a new thread on each call; the lessons arrive later through refreshTask, not when
	 * this returns.
	 */
	private void loadLessons() {
		
		Thread thread = new Thread(new LoadLessonsTask(this));
		thread.start();
	}
	
	/**
	 * Rebuilds only when at least one lesson is loaded, so a null or empty list keeps the cards
	 * already shown. A lesson without a last result counts as 0 known.
	 */
	final void displayLessons() {
		if (lessons != null && lessons.size() > 0) {
			statsContainer.removeAllViews();
			for (int run = 0; run < lessons.size(); run++) {
				Lektion lek = (Lektion) lessons.get(run);
				String title = lek.title;
				Ergebnis erg = lek.lastResult;
				int knownVocabs = 0;
				if (erg != null) {
					knownVocabs = erg.correctCount;
				}
				LinearLayout matrix = createLessonView(title, lek.vocabCount, knownVocabs);
				statsContainer.addView(matrix);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
	    super.onCreate(savedInstanceState);
	    
	    // Inflated without a parent and set as the whole content view; statsContainer is found
	    // afterwards and receives the cards.
	    RelativeLayout homeView = (RelativeLayout) LayoutInflater.from(this)
	        .inflate(R.layout.stats_base_layout, null);
	    setContentView(homeView);
	    statsContainer = (LinearLayout)findViewById(R.id.diagrammContainer);
	    
	    Toolbar toolbar = (Toolbar)findViewById(R.id.statsToolBar);  
	    setSupportActionBar(toolbar);  
	    // Selecting the up arrow also goes through onOptionsItemSelected and on to super.
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    getSupportActionBar().setDisplayShowHomeEnabled(true);
	    
	}
	
	@Override 
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.settings_menu, menu);
		return true;
	}
	
	/**
	 * Opens the matching screen for each menu id; action_impressum_settings starts AboutActivity
	 * with START_MODE 1. The result of super is returned for every item, handled or not.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    int menuItemId = item.getItemId();
	    if (menuItemId == R.id.action_home_settings) {
	        startActivity(new Intent(this, StartActivity.class));
	    } else if (menuItemId == R.id.action_search_settings) {
	        startActivity(new Intent(this, SearchActivity.class));
	    } else if (menuItemId == R.id.action_custom_edit_settings) {
	        startActivity(new Intent(this, CustomActivity.class));
	    } else if (menuItemId == R.id.action_learn_settings) {
	        startActivity(new Intent(this, LearnActivity.class));        
	    } else if (menuItemId == R.id.action_formentraining_settings) {
	        startActivity(new Intent(this, FormenConfigurator.class));        
	    } else if (menuItemId == R.id.action_spiel_settings) {
	        startActivity(new Intent(this, RaetselConfigurator.class));        
	    } else if (menuItemId == R.id.action_impressum_settings) {
	    	Intent imp = new Intent(this, AboutActivity.class);
	    	imp.putExtra("START_MODE", 1);
	        startActivity(imp);        
	    } else if (menuItemId == R.id.action_about_settings) {
	        startActivity(new Intent(this, AboutActivity.class));        
	    } else if (menuItemId == R.id.action_edit_settings) {
	        startActivity(new Intent(this, MeineLektionenActivity.class));		        
	    }
	    return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Reloads on every start, so coming back from another screen shows fresh results.
	 */
	@Override
	public void onStart() {
		super.onStart();
		loadLessons();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (handler != null && refreshTask != null) {
			handler.removeCallbacks(refreshTask);
		}
	}	
}
