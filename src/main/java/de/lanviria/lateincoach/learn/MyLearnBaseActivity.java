/*
 * Hosts a StartFragment in learnfragmentLayout inside a toolbar screen with up navigation, and
 * routes the learn_menu entries to the same activities as LearnActivity. onStart replaces the
 * fragment container each time, so the fragment is rebuilt whenever the screen becomes visible
 * again. The public View-taking methods start the quiz or statistics screens from a tagged view,
 * close the screen, or show a placeholder toast. Unlike LearnActivity, the quiz intent carries no
 * ABFRAGE_SPRACHE extra.
 */
package de.lanviria.lateincoach.learn;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.StartActivity;
import de.lanviria.lateincoach.about.AboutActivity;
import de.lanviria.lateincoach.custom.CustomActivity;
import de.lanviria.lateincoach.edit.MeineLektionenActivity;
import de.lanviria.lateincoach.grammatik.FormenConfigurator;
import de.lanviria.lateincoach.raetsel.RaetselConfigurator;
import de.lanviria.lateincoach.search.SearchActivity;
import de.lanviria.lateincoach.settings.MySettingsBaseActivity;

public class MyLearnBaseActivity extends android.support.v7.app.AppCompatActivity {
    private void showLearnFragment() {
        StartFragment optionsFragment = new StartFragment();
        android.app.FragmentManager fragmentManager = getFragmentManager();
        // replace rather than add, so repeated onStart calls swap in a new fragment instead of
        // stacking several in the same container.
        fragmentManager.beginTransaction().replace(R.id.learnfragmentLayout, optionsFragment).commit();
    }

    public void learnShowStatus(View view) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(getApplicationContext(), "not implement", 0).show();
    }


    public void navBackToOverview(View view) {
        // Finishing returns to the activity below in the back stack, such as LearnActivity when it
        // started this one.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((RelativeLayout) LayoutInflater.from(this).inflate(R.layout.learn_base_layout, null));
        setSupportActionBar((Toolbar) findViewById(R.id.learnToolBar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.learn_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search_l) {
            startActivity(new Intent(this, SearchActivity.class));
        } else if (id == R.id.action_custom_edit_l) {
            startActivity(new Intent(this, CustomActivity.class));
        } else if (id == R.id.action_settings_l) {
            startActivity(new Intent(this, MySettingsBaseActivity.class));
        } else if (id == R.id.action_formentraining_l) {
            startActivity(new Intent(this, FormenConfigurator.class));
        } else if (id == R.id.action_spiel_l) {
            startActivity(new Intent(this, RaetselConfigurator.class));
        } else if (id == R.id.action_impressum_l) {
            Intent startintent = new Intent(this, AboutActivity.class);
            startintent.putExtra("START_MODE", 1);
            startActivity(startintent);
        } else if (id == R.id.action_home_l) {
            startActivity(new Intent(this, StartActivity.class));
        } else if (id == R.id.action_about_l) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.action_edit_l) {
            startActivity(new Intent(this, MeineLektionenActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only after onCreate, so the fragment is always a new instance
        // when the screen is shown.
        showLearnFragment();
    }


    public void startStatistikView(View aView) {
        // The view's tag holds the lesson id, which is passed unchanged as STATS_LEKTION_ID.
        String tagParam = (String) aView.getTag();
        Intent i = new Intent(getApplicationContext(), StatistikActivity.class);
        i.putExtra("STATS_LEKTION_ID", tagParam);
        startActivity(i);
    }

    public void startVokabelAbfrage(View aView) {
        // tag has the form "id|name"; a "°" marks a lesson where the user may choose the query mode
        String tagParam = (String) aView.getTag();
        if (tagParam.indexOf("°") > -1) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(R.string.abfrageDialogTitle);
            alert.setMessage(R.string.abfrageDialogFrage);
            alert.setPositiveButton(R.string.alle, new KnownLessonDialogListener(this, tagParam));
            alert.setNegativeButton(R.string.nur_nicht_gewusste, new UnknownLessonDialogListener(this, tagParam));
            // The dialog is not shown while the activity is finishing.
            if (!isFinishing()) {
                alert.show();
            }
        } else {
            Intent intent = new Intent(getApplicationContext(), CardFlipActivity.class);
            // The tag must contain "|". For example, "7|Verben" gives id "7" and name "Verben",
            // and the quiz starts in mode ALL without a language extra.
            String idName = tagParam.substring(0, tagParam.indexOf("|"));
            String lektionName = tagParam.substring(tagParam.indexOf("|") + 1, tagParam.length());
            intent.putExtra("ABFRAGE_LEKTION_ID", idName);
            intent.putExtra("ABFRAGE_LEKTION_NAME", lektionName);
            intent.putExtra("ABFRAGE_INIT", "init");
            intent.putExtra("ABFRAGE_MODUS", "ALL");
            startActivity(intent);
        }
    }
}
