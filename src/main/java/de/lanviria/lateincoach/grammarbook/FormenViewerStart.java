/*
 * Entry screen for the form overview. It sets up the toolbar, shows or hides an ad banner
 * depending on premium status, and opens GrammarBookStarter with the form type ADJ, NOUN or VERB
 * through one of three click handlers. A tap on the banner goes through PurchaseClickListener to
 * startEinkauf, which opens the in-app purchase screen. The options menu opens other screens of
 * the app.
 */
package de.lanviria.lateincoach.grammarbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.StartActivity;
import de.lanviria.lateincoach.about.AboutActivity;
import de.lanviria.lateincoach.contol.PremiumManager;
import de.lanviria.lateincoach.custom.CustomActivity;
import de.lanviria.lateincoach.grammatik.FormenConfigurator;
import de.lanviria.lateincoach.learn.LearnActivity;
import de.lanviria.lateincoach.raetsel.RaetselConfigurator;
import de.lanviria.lateincoach.search.SearchActivity;
import de.lanviria.lateincoach.settings.InAppSellActivity;
import de.lanviria.lateincoach.settings.MySettingsBaseActivity;

public class FormenViewerStart extends AppCompatActivity {
    /**
     * Looked up in onCreate and read again in onStart, so it relies on onCreate running first, as
     * it does in the activity lifecycle.
     */
    private TextView adBanner = null;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent because it becomes the content view itself; the toolbar and
        // the banner are then looked up inside this layout.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.formen_viewer_start, null);

        setContentView(layout);
        Toolbar toolbar = (Toolbar) layout.findViewById(R.id.formenViewerToolBar);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar set on the line above, so the up arrow appears
        // in that toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // check if the user has premium
        // otherwise show ads
        boolean isPremium = PremiumManager.isPremium(getApplicationContext());

        adBanner = (TextView)layout.findViewById(R.id.werbung);
        if (isPremium) {
            adBanner.setVisibility(View.GONE);
        }
        else {
            // Only non-premium users get a click listener, and premium users have the banner
            // removed from the layout with GONE.
            adBanner.setOnClickListener(new PurchaseClickListener(this));
        }
    }

    final void startEinkauf() {
        Intent i = new Intent(this, InAppSellActivity.class);
        startActivity(i);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;

        // Handle item selection
        int id = item.getItemId();

        // Each branch starts one screen. The AboutActivity branches differ only in the START_MODE
        // extra, which the second one leaves out.
        if (id == R.id.action_search)
        {
            intent = new Intent(this, SearchActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.action_learn)
        {
            intent = new Intent(this, LearnActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.action_custom_edit)
        {
            intent = new Intent(this, CustomActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.action_settings)
        {
            intent = new Intent(this, MySettingsBaseActivity.class);
            startActivity(intent);
        } else if (id == R.id.action_formentraining) {
            intent = new Intent(this, FormenConfigurator.class);
            startActivity(intent);
        } else if (id == R.id.action_spiel) {
            intent = new Intent(this, RaetselConfigurator.class);
            startActivity(intent);
        } else if (id == R.id.action_impressum) {
            intent = new Intent(this, AboutActivity.class);
            intent.putExtra("START_MODE", 1);
            startActivity(intent);
        } else if (id == R.id.action_home) {
            intent = new Intent(this, StartActivity.class);
            startActivity(intent);
        } else if (id == R.id.action_about) {
            intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        }

        // The superclass result is returned even after a branch has started an activity, so this
        // method does not itself report the item as consumed.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Premium status is read again on every start, so a change since onCreate updates the banner's
     * visibility.
     */
    public void onStart()
    {
        super.onStart();

        setTitle("Formenbildung im Überblick");

        boolean isPremium = PremiumManager.isPremium(getApplicationContext());
        if (!isPremium) {
            adBanner.setVisibility(View.VISIBLE);
        }
        else {
            adBanner.setVisibility(View.GONE);
        }

    }

    /**
     * Zeige bekannte Formen für Adjektive an.
     * @param v
     */
    public void showFormenAdj(View v) {
        // The public signature with one View parameter is the one a layout's android:onClick
        // attribute calls. GrammarBookStarter.onCreate reads the FORM_TABLE_TYP extra.
        Intent i = new Intent(this, GrammarBookStarter.class);
        i.putExtra("FORM_TABLE_TYP", "ADJ");
        startActivity(i);
    }

    /**
     * Zeige bekannte Formen für Nomen an.
     * @param v
     */
    public void showFormenNouns(View v) {
        Intent i = new Intent(this, GrammarBookStarter.class);
        i.putExtra("FORM_TABLE_TYP", "NOUN");
        startActivity(i);
    }

    /**
     * Zeige bekannte Formen für Verben an.
     * @param v
     */
    public void showFormenVerbs(View v) {
        Intent i = new Intent(this, GrammarBookStarter.class);
        i.putExtra("FORM_TABLE_TYP", "VERB");
        startActivity(i);
    }
}
