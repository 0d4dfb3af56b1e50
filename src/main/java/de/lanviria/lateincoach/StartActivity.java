/*
 * Start screen that links to the app's features and reflects premium status. onCreate sets up the
 * layout, toolbar, buy button and info text. onStart starts billing setup, records the first start
 * time, runs database setup on a background thread behind a progress dialog while the static
 * databaseInitialized flag is false, and shows the privacy notice until it has been accepted. The
 * View methods each open another activity, and onPremiumEnabled re-checks the premium state to
 * show or hide the buy button. Posted runnables are removed in onPause, onStop and onDestroy.
 */
package de.lanviria.lateincoach;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.lanviria.lateincoach.about.AboutActivity;
import de.lanviria.lateincoach.contol.ConnectivityUtils;
import de.lanviria.lateincoach.contol.PremiumCallback;
import de.lanviria.lateincoach.contol.PremiumManager;
import de.lanviria.lateincoach.contol.PrivacyDialogFragment;
import de.lanviria.lateincoach.custom.CustomActivity;
import de.lanviria.lateincoach.edit.MeineLektionenActivity;
import de.lanviria.lateincoach.grammatik.FormenConfigurator;
import de.lanviria.lateincoach.learn.LearnActivity;
import de.lanviria.lateincoach.raetsel.RaetselConfigurator;
import de.lanviria.lateincoach.search.SearchActivity;
import de.lanviria.lateincoach.settings.InAppSellActivity;
import de.lanviria.lateincoach.settings.MySettingsBaseActivity;

/**
 * Startseite mit den Einstiegen in die einzelnen Funktionen der App.
 */
public class StartActivity extends AppCompatActivity implements PremiumCallback {

    /**
     * Shown by onStart during database setup and dismissed in onDestroy if it is still showing.
     */
    ProgressDialog progressDialog;
    private TextView infoText = null;
    private String infoMessage = null;
    private TextView infoTextView = null;

    Handler handler = new Handler();
    /**
     * Each runnable is built once, so removeCallbacks later matches the same instance.
     */
    Runnable startupRunnable = new ReadyRunnable(this);

    private Handler timerHandler = new Handler();
    private Runnable timerRunnable = new DismissAndLoadRunnable(this);

    /**
     * Shows infoMessage as HTML in infoText. A message starting with W: is hidden for premium
     * users and otherwise shown without those two characters, so "W:<b>Hallo</b>" renders a bold
     * Hallo; any other non-empty message is shown to everyone; null or empty hides the view.
     */
    void updateInfoText() {
        if (infoText != null){
            if (infoMessage != null && infoMessage.length() >0) {
                if (infoMessage.startsWith("W:")) {
                    String msg = infoMessage.substring(2, infoMessage.length());
                    if (PremiumManager.isPremium(getApplicationContext())) {
                        infoText.setVisibility(View.GONE);
                    } else {
                        infoText.setVisibility(View.VISIBLE);
                        infoText.setText(Html.fromHtml(msg));
                    }

                } else {
                    infoText.setVisibility(View.VISIBLE);
                    infoText.setText(Html.fromHtml(infoMessage));
                }
            }else{
                infoText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static, so it keeps its value across all instances for the life of the process; onStart
     * starts database setup only while it is false.
     */
    static boolean databaseInitialized = false;

    private Button einkaufButton = null;

    /**
     * Shown on every onStart until DATENSCHUTZ_AGREE is true in the default preferences.
     */
    private void showPrivacyNotice(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        if(!prefs.getBoolean("DATENSCHUTZ_AGREE", false)){
            DialogFragment newFragment = new PrivacyDialogFragment();
            newFragment.show(getFragmentManager(), "Datenschutzhinweis");
        }
    }

    /**
     * Setup runs on a new thread, so the main thread stays free while the progress dialog is
     * visible.
     */
    private void initDatabase(){
        new Thread(new InitRunnable(this)).start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.startseite);

        infoTextView = (TextView) findViewById(R.id.textInfo);

         /* Einkaufs-Button nur anzeigen, wenn Nutzer noch nicht Premium */
        einkaufButton = (Button) findViewById(R.id.einkaufButton);
        if (einkaufButton != null) {
            if (PremiumManager.isPremium(getApplicationContext())) {
                einkaufButton.setVisibility(View.GONE);
            } else {

                einkaufButton.setVisibility(View.VISIBLE);
            }
        }


        Toolbar myToolbar = (Toolbar) findViewById(R.id.startseiteteToolBar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        infoText = (TextView)findViewById(R.id.startInfo1);
        // The premium check picks between a fixed German purchase appeal and a short good-luck
        // line.
        if (!PremiumManager.isPremium(getApplicationContext())) {
            infoText.setText("Bitte unterstützt die Weiterentwicklung dieser APP und kauft die Premiumversion - Viel Erfolg beim Lernen!");
        } else {
            infoText.setText("Viel Erfolg beim Lernen!");
        }

        infoText.setOnClickListener(new StartEinkaufClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (handler != null && startupRunnable != null) {
            handler.removeCallbacks(startupRunnable);
        }

        if (timerHandler != null && timerRunnable != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.action_impressum_start) {
            MenuItemCompat.collapseActionView(item);

            Intent showInfo = new Intent(this, AboutActivity.class);
            showInfo.putExtra("START_MODE", 1);
            startActivity(showInfo);
        }
        else if (id == R.id.action_share) {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, "Ich habe diese APP zum Latein lernen gefunden.\n\nhttps://play.google.com/store/apps/details?id=de.example.lateincoach\n\n Schau sie dir mal an, ich kann sie Dir empfehlen.\n");
            startActivity(i);



        }

        // Both handled items still fall through to the superclass result.
        return super.onOptionsItemSelected(item);
    }




    @Override
    public void onPause() {
        super.onPause();

        if (timerHandler != null && timerRunnable != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        boolean isOnline = ConnectivityUtils.isOnline(getApplicationContext());

        // Passes the connectivity result and this activity as the PremiumCallback into billing
        // setup.
        PremiumManager.initBilling(getApplicationContext(), isOnline, this);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        long installDate = prefs.getLong("INSTALL_DATE",  0L);

        // 0 marks a missing value, so only the first start stores the current time and the
        // NEW_CUSTOMER_GROUP flag; apply writes each edit asynchronously.
        if(installDate == 0L) {
            prefs.edit().putLong("INSTALL_DATE", System.currentTimeMillis()).apply();

            prefs.edit().putBoolean("NEW_CUSTOMER_GROUP", true).apply();
        }

        // The dialog is shown before the thread starts; while the flag stays false, each onStart
        // starts another setup thread.
        if (!databaseInitialized){
            progressDialog = ProgressDialog.show(this, "Initialisiere Datenbank...", null, true);
            initDatabase();
        }

        showPrivacyNotice();

    }


    @Override
    public void onStop() {
        super.onStop();

        if (timerHandler != null && timerRunnable != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
    }

    public void startCustomEdit(View view){
        Intent launchCustomEditor = new Intent(this,  CustomActivity.class);

        startActivity(launchCustomEditor);


    }

    public void startEdit(View view){
        Intent nextActivity = new Intent(this, MeineLektionenActivity.class);

        startActivity(nextActivity);

    }

    public void startEinkauf(View view) {
        Intent showLernStand = new Intent(this, InAppSellActivity.class);
        startActivity(showLernStand);

    }

    public void startFormenTraining(View view){
        Intent nextActivity = new Intent(this, FormenConfigurator.class);
        startActivity(nextActivity);

    }

    public void startInfo(View view) {
        Intent showInfo = new Intent(this, AboutActivity.class);
        startActivity(showInfo);
    }

    public void startLern(View view){
        Intent nextActivity = new Intent(this, LearnActivity.class);

        startActivity(nextActivity);

    }

    /**
     * Unlike startEinkauf(View), this overload opens the sales screen only for users who are not
     * premium.
     */
    void startEinkauf(){
        if (!PremiumManager.isPremium(getApplicationContext())) {
            Intent showLernStand = new Intent(this, InAppSellActivity.class);
            startActivity(showLernStand);
        }
    }

    public void startSearch(View view){
        Intent nextActivity = new Intent(this, SearchActivity.class);
        startActivity(nextActivity);

    }


    public void startSettings(View view) {
        Intent showSettings = new Intent(this, MySettingsBaseActivity.class);
        startActivity(showSettings);
    }

    public void startWordsuche(View view){
        Intent nextActivity = new Intent(this, RaetselConfigurator.class);
        startActivity(nextActivity);

    }

    /**
     * Re-reads isPremium instead of assuming it is now true, so the button follows the stored
     * state either way.
     */
    @Override
    public void onPremiumEnabled() {
        if (einkaufButton != null) {
            if (PremiumManager.isPremium(getApplicationContext())) {
                einkaufButton.setVisibility(View.GONE);
            } else {

                einkaufButton.setVisibility(View.VISIBLE);
            }
        }

    }
}
