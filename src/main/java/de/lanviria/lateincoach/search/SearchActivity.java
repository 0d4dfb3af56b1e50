/*
 * Vocabulary search screen. startSearch runs when the activity starts, when the input is tapped
 * and when the language toggle changes. It clears the shared result list, records the language and
 * query as the pending search, shows a loading dialog and starts a SearchWorker thread. On that
 * thread loadResults queries VokabelStore and stores the hits only if they still belong to the
 * pending search. The worker then posts hideTask to the main-thread handler, which calls
 * showResults and dismisses the dialog. The static results and pendingQuery are read and written
 * under the SearchActivity class lock.
 */
package de.lanviria.lateincoach.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.StartActivity;
import de.lanviria.lateincoach.about.AboutActivity;
import de.lanviria.lateincoach.contol.PremiumManager;
import de.lanviria.lateincoach.contol.VokabelStore;
import de.lanviria.lateincoach.custom.CustomActivity;
import de.lanviria.lateincoach.edit.MeineLektionenActivity;
import de.lanviria.lateincoach.grammatik.FormenConfigurator;
import de.lanviria.lateincoach.learn.LearnActivity;
import de.lanviria.lateincoach.raetsel.RaetselConfigurator;
import de.lanviria.lateincoach.settings.InAppSellActivity;
import de.lanviria.lateincoach.settings.MySettingsBaseActivity;
import de.lanviria.lateincoach.util.LoadingDialog;

import java.util.ArrayList;

/**
 * Activity für die Suche nach Vokabeln in der App
 *
 */
public class SearchActivity extends AppCompatActivity {

    /**
     * Static, so the list outlives any one activity instance; onCreate seeds the adapter from it,
     * and loadResults replaces it from the worker thread of the pending search.
     */
    private static ArrayList results = new ArrayList<>();
    /**
     * Language and query of the most recently started search; only a worker for these may replace
     * results.
     */
    private static String pendingQuery = null;
    /**
     * Set by startSearch and cleared by SearchFinishedTask or onStop, so a non-null value means a
     * search dialog is still showing.
     */
    LoadingDialog progressDialog;
    private SearchResultAdapter resultAdapter = null;
    private ListView resultList = null;
    private TextView advertView = null;
    private TextView noResultsView = null;
    private EditText searchInput = null;
    /**
     * Text of the last search started; startSearch skips any request whose text equals it, and
     * listeners set it to null to force a rerun.
     */
    String lastQuery = null;
    private LinearLayout rootLayout = null;
    private ToggleButton languageToggle = null;
    /**
     * One of LAT, DE or EN, set by LanguageToggleListener; loadResults reads it on the worker
     * thread when the search begins.
     */
    String searchLanguage = "LAT";
    /**
     * Created during construction on the main thread, so tasks posted to it from the worker run on
     * the main thread.
     */
    final Handler handler = new Handler();
    /**
     * Posted by each SearchWorker after loading; onPause and onStop remove it so a finished search
     * is not displayed while the screen is away.
     */
    Runnable hideTask = new SearchFinishedTask(this);

    /**
     * Starte die Suche in der lokalen Vokabeldatenbank
     *
     * @param query Suchbegriff aus dem Eingabefeld
     */
    void loadResults(String query) {
        // The unmodified text is kept because startSearch built pendingQuery from it; comparing
        // the cleaned text would never match once a ';' was removed.
        final String originalQuery = query;
        final String language = searchLanguage;
        // Semicolons are stripped before querying; for example, "amo;" is searched as "amo" but is
        // still matched against the pending key "LAT|amo;".
        if (query.indexOf(";") > -1) {
            query = query.replaceAll(";", "");
        }
        // This runs on the worker thread and may take a while, so it stays outside the lock.
        ArrayList found = VokabelStore.searchVokabels(this, query, language);
        synchronized (SearchActivity.class) {
            // Stale workers are dropped. If "LAT|amo" is started and then "LAT|amor", the first
            // worker's key no longer equals pendingQuery, so its hits never replace results. A
            // language change between start and load also leaves the key unmatched.
            if ((language + "|" + originalQuery).equals(pendingQuery)) {
                results = found;
            }
        }
    }

    /**
     * Does nothing when the input text equals lastQuery, which is why onStart can call it on each
     * return without repeating the search.
     */
    final void startSearch() {
        final String query = searchInput.getText().toString();
        if (lastQuery == null || !lastQuery.equals(query)) {
            // Clearing the old list and setting the new key under one lock means no slower worker
            // can slip its hits in between.
            synchronized (SearchActivity.class) {
                results.clear();
                pendingQuery = searchLanguage + "|" + query;
            }
            lastQuery = query;
            // An empty input shows a prompt instead of searching; results are already cleared, but
            // the list view keeps its rows until the next showResults.
            if (query == null || query.length() == 0) {
                noResultsView.setVisibility(View.VISIBLE);
                noResultsView.setText(R.string.suchbegriff_eingeben);
                return;
            }
            noResultsView.setVisibility(View.GONE);
            Thread t = null;
            Log.w(getClass().toString(), "Starte Processdialog");
            progressDialog = LoadingDialog.showProgress(SearchActivity.this, null, null, true);
            // The worker gets the raw input; loadResults handles the ';' cleanup itself.
            t = new Thread(new SearchWorker(this, query));
            t.start();
        }
    }

    /**
     * Zeige die Suchergebnisse in der Liste an
     */
    final void showResults() {
        // Every exception in the display steps below is swallowed, so a failure leaves the list
        // and message views as they were.
        try {
            ArrayList updateList = new ArrayList();
            if (resultAdapter != null) {
                resultAdapter.clear();
                updateList.addAll(results);
                resultAdapter.addAll(updateList);
            }
            resultAdapter.notifyDataSetChanged();
            // Hide keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            // Closes the soft keyboard once results arrive so the list is not covered.
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            if (updateList.size() == 0) {
                noResultsView.setText(R.string.search_no_results);
                noResultsView.setVisibility(View.VISIBLE);
            } else {
                noResultsView.setVisibility(View.GONE);
                // Only a count of exactly 50 shows the search_max_results toast; 49 or 51 entries
                // would not.
                if (updateList.size() == 50) {
                    Toast.makeText(SearchActivity.this, getResources().getString(
                            R.string.search_max_results), Toast.LENGTH_SHORT).show();
                }
            }
            // Suche/ Grammatik Hinweis anzeigen
            SharedPreferences prefs =
                    getSharedPreferences("de.example.lateincoach", MODE_PRIVATE);
            // The info dialog opens after every search until NoRepeatDialogListener stores true
            // under showInfoSearchDialog.
            if (!prefs.getBoolean("showInfoSearchDialog", false)) {
                AlertDialog.Builder infoDialog = new AlertDialog.Builder(this);
                infoDialog.setTitle(R.string.formen_info_formentabelle);
                infoDialog.setMessage(getResources().getString(R.string.search_hinweis_formen));
                infoDialog.setPositiveButton(R.string.ok,new InfoDialogOkListener(this));
                infoDialog.setNegativeButton(R.string.no_repeat, new NoRepeatDialogListener(this, prefs));
                infoDialog.show();
            }
        }
        catch(Throwable t) {
            // Ignore
        }
    }

    /**
     * Öffne Premiumversion Angebot
     */
    final void startEinkauf() {
        startActivity(new Intent(SearchActivity.this, InAppSellActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated by hand and kept as rootLayout, then set as content so
        // findViewById below can reach its children.
        rootLayout = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.search,null);
        setContentView(rootLayout);
        resultList = (ListView) findViewById(R.id.fullSearchList);
        searchInput = (EditText) findViewById(R.id.fullsearchText);
        languageToggle = (ToggleButton) findViewById(R.id.searchLanguageToggle);
        languageToggle.setOnClickListener(new LanguageToggleListener(this));
        // The adapter gets a copy of whatever the static results hold, so a recreated activity
        // shows the last search's hits right away.
        ArrayList updateList = new ArrayList<>();
        updateList.addAll(results);
        resultAdapter = new SearchResultAdapter(this, updateList);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new ResultItemClickListener(this));
        // Toolbar einrichten
        Toolbar toolbar = (Toolbar) findViewById(R.id.searchPageToolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Keine Ergebnisse Nachricht
        noResultsView = (TextView) findViewById(R.id.searchNoResults);
        // Click auf Suchfeld
        searchInput.setOnClickListener(new SearchInputClickListener(this));
        // Premium Inhalte
        boolean premium =  PremiumManager.isPremium(getApplicationContext());
        // Kaufangebot/ Premium-Info
        advertView = (TextView) findViewById(R.id.werbung);
        // Werbebanner starten
        if (premium) {
            advertView.setVisibility(View.GONE);
            return;
        }
        advertView.setOnClickListener(new PurchaseBannerListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int i = item.getItemId();
        // Each menu item opens its own screen; the impressum entry opens AboutActivity with
        // START_MODE 1, while the about entry opens it without that extra.
        if (i == R.id.action_learn_s) {
            startActivity(new Intent(this, LearnActivity.class));

        } else if (i == R.id.action_custom_edit_s) {
            startActivity(new Intent(this, CustomActivity.class));

        } else if (i == R.id.action_settings_s) {
            startActivity(new Intent(this, MySettingsBaseActivity.class));

        } else if (i == R.id.action_formentraining_s) {
            // Formenlernen Aktivität
            startActivity(new Intent(this, FormenConfigurator.class));

        } else if (i == R.id.action_spiel_s) {
            // Rätsel Aktivität
            startActivity(new Intent(this, RaetselConfigurator.class));

        } else if (i == R.id.action_impressum_s) {
            // Impressum anzeigen
            Intent intent = new Intent(this, AboutActivity.class);
            intent.putExtra("START_MODE", 1);
            startActivity(intent);

        } else if (i == R.id.action_home_s) {
            // Home anzeigen
            startActivity(new Intent(this, StartActivity.class));

        } else if (i == R.id.action_about_s) {
            // Über anzeigen
            startActivity(new Intent(this, AboutActivity.class));

        } else if (i == R.id.action_edit_s){
            // Mein Lernen Aktivität
            startActivity(new Intent(this, MeineLektionenActivity.class));

        }

        // Handled items also fall through to the superclass, which deals with the home/up item
        // enabled in onCreate.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Beende Warteaufgabe
        if (handler != null && hideTask != null) {
            // Removes a pending result display so showResults does not run while the activity is
            // paused.
            handler.removeCallbacks(hideTask);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        setTitle(R.string.title_module_search);

        // Premium Inhalte
        boolean premium = PremiumManager.isPremium(getApplicationContext());

        // Werbung einblenden
        if (!premium) {
            // Banner visibility is re-evaluated on every start, so a purchase made elsewhere hides
            // it when the user returns.
            advertView.setVisibility(View.VISIBLE);
        } else {
            advertView.setVisibility(View.GONE);
        }

        // Reruns the search only if the input text changed since lastQuery, for example after
        // returning from another screen.
        startSearch();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Beende Warteaufgabe
        if (handler != null && hideTask != null) {
            handler.removeCallbacks(hideTask);
        }
        // The dialog is dismissed and cleared here, because the hideTask that would do so was just
        // removed.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
