/*
 * Shows the vocabulary lesson list and starts a quiz or statistics screen when the user taps a
 * lesson. On each onStart it reads the SET_STATUS preference and picks one of two modes. If it is
 * true, a toolbar spinner of VokabelSet entries is filled on a background thread (loadSets). If it
 * is false, a modal progress dialog is shown while lessons load on another thread (loadData).
 * updateSetSpinner and selectSet copy the chosen set's lessons into lektionen and remember its key
 * as ACTIVE_SET_ID. The update methods then redraw the list, buttons and description from
 * lektionen, and onStop removes the three handler runnables and dismisses the dialog.
 */
package de.lanviria.lateincoach.learn;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.StartActivity;
import de.lanviria.lateincoach.about.AboutActivity;
import de.lanviria.lateincoach.contol.PremiumManager;
import de.lanviria.lateincoach.custom.CustomActivity;
import de.lanviria.lateincoach.edit.MeineLektionenActivity;
import de.lanviria.lateincoach.edit.VokabelSetAdapter;
import de.lanviria.lateincoach.grammatik.FormenConfigurator;
import de.lanviria.lateincoach.model.VokabelSet;
import de.lanviria.lateincoach.raetsel.RaetselConfigurator;
import de.lanviria.lateincoach.search.SearchActivity;
import de.lanviria.lateincoach.settings.InAppSellActivity;
import de.lanviria.lateincoach.settings.MySettingsBaseActivity;
import de.lanviria.lateincoach.stats.LearnStatsActivity;

import java.util.ArrayList;
import java.util.List;

public class LearnActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Created by loadData and dismissed and set to null in onStop; it stays null in set mode,
     * because loadSets shows no dialog.
     */
    ProgressDialog progressDialog;
    private RelativeLayout rootLayout;
    ListView listView;
    LektionListAdapter lektionAdapter = null;
    private TextView werbungView = null;
    /**
     * The lessons currently shown. The update methods copy it into lektionAdapter with clear then
     * addAll, so replacing this list has no visible effect until one of them runs.
     */
    List lektionen = new ArrayList();
    TextView headerView = null;
    TextView descriptionView = null;
    /**
     * True while the description text is visible. Each update method sets it to true exactly when
     * lektionen is empty.
     */
    boolean descriptionShown = false;
    private Button learnIndividualButton = null;

    private ImageButton statsButton = null;

    private Button showVideoButton = null;

    private VokabelSetAdapter setAdapter = null;
    /**
     * Matched against VokabelSet.key in updateSetSpinner. It is reloaded from ACTIVE_SET_ID on
     * every onStart, so a set chosen earlier is selected again.
     */
    private String activeSetId = "DEFAULT";
    private Spinner setSpinner = null;

    /**
     * Raw list of VokabelSet objects; selectSet and updateSetSpinner index into it by spinner
     * position.
     */
    ArrayList sets = new ArrayList();
    /**
     * Sent as ABFRAGE_SPRACHE when LearnActivity starts CardFlipActivity.
     */
    String language = "LAT";
    /**
     * onStop removes any pending callbacks of the three runnables below from this handler.
     */
    Handler handler = new Handler();
    Runnable setsTask = new ReloadRunnable(this);
    Runnable lektionTask = new DismissAndLoadRunnable(this);
    private Runnable dataTask = new DismissAndRefreshRunnable(this);
    /**
     * Read from SET_STATUS in onCreate and again in onStart, because the preference may change
     * while this screen is in the background.
     */
    private boolean setStatusEnabled = false;

    /**
     * An index past the sets selects nothing. The chosen set's b is stored as ACTIVE_SET_ID so that the same
     * set is preselected after the next onStart.
     */
    void selectSet(int index) {
        VokabelSet set = index < this.sets.size() ? (VokabelSet) this.sets.get(index) : null;
        if (set != null) {
            this.activeSetId = set.key;
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("ACTIVE_SET_ID", this.activeSetId).apply();
            this.lektionen = set.lessons;
            // A set without lessons gets an empty list, so the size() calls in updateSetView work
            // and the empty-set text is shown.
            if (this.lektionen == null) {
                this.lektionen = new ArrayList();
            }
            updateSetView();
        }
    }


    private void loadSets() {
        Thread tlv = new Thread(new LoadVocabSetsRunnable(this));
        tlv.start();
    }

    /**
     * Rebuilds the spinner from sets and selects the set whose key equals activeSetId, or index 0
     * if none matches. The loop does not stop at the first match, so if keys repeat the last one
     * wins. For example, with keys DEFAULT, A, B and activeSetId "B", newSelection is 2. selectSet
     * is called directly, so lektionen and the stored preference follow the chosen index. With no
     * sets, index 0 finds no set and selectSet changes nothing.
     */
    final void updateSetSpinner() {
        int newSelection = 0;
        this.setAdapter.clear();
        if (this.sets != null && this.sets.size() > 0) {
            this.setAdapter.addAll(this.sets);
        }
        for (int i = 0; i < this.sets.size(); i++) {
            VokabelSet s = (VokabelSet) this.sets.get(i);
            if (s.key.equals(this.activeSetId)) {
                newSelection = i;
            }
        }
        this.setSpinner.setSelection(newSelection, false);
        selectSet(newSelection);
    }

    /**
     * With no lessons the no-lesson text is shown and descriptionShown is true; otherwise the
     * description is hidden. Visibility 0 is VISIBLE and 8 is GONE.
     */
    final void updateLektionView() {
        if (this.lektionen.size() == 0) {
            this.descriptionView.setText(R.string.learn_fragment_desc_no_lek);
            this.learnIndividualButton.setVisibility(View.GONE);
            this.statsButton.setVisibility(View.GONE);
            this.descriptionShown = true;
        } else {
            this.descriptionView.setText(R.string.learn_fragment_desc);
            this.learnIndividualButton.setVisibility(View.VISIBLE);
            this.statsButton.setVisibility(View.VISIBLE);
            this.descriptionShown = false;
        }
        if (this.descriptionShown) {
            this.descriptionView.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.collaps);
            this.headerView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            this.descriptionView.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.expand);
            this.headerView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        this.lektionAdapter.clear();
        this.lektionAdapter.addAll(this.lektionen);
        this.lektionAdapter.notifyDataSetChanged();
    }

    /**
     * Same as updateLektionView, except that it also handles showVideoButton, which is visible
     * only when there are no lessons.
     */
    final void updateLektionViewWithStatus() {
        if (this.lektionen.size() == 0) {
            this.showVideoButton.setVisibility(View.VISIBLE);
            this.learnIndividualButton.setVisibility(View.GONE);
            this.statsButton.setVisibility(View.GONE);
        } else {
            this.showVideoButton.setVisibility(View.GONE);
            this.learnIndividualButton.setVisibility(View.VISIBLE);
            this.statsButton.setVisibility(View.VISIBLE);
        }
        // An empty list shows the general no-lesson text and opens the description.
        if (this.lektionen.size() == 0) {
            this.descriptionView.setText(R.string.learn_fragment_desc_no_lek);
            this.descriptionShown = true;
        } else {
            this.descriptionView.setText(R.string.learn_fragment_desc);
            this.descriptionShown = false;
        }
        // A visible description gets the collapse icon on the header and a hidden one gets the
        // expand icon, so the icon always matches the current state.
        if (this.descriptionShown) {
            this.descriptionView.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.collaps);
            this.headerView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            this.descriptionView.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.expand);
            this.headerView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        this.lektionAdapter.clear();
        this.lektionAdapter.addAll(this.lektionen);
        this.lektionAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps as updateLektionViewWithStatus, but the empty case uses the set-specific text
     * learn_fragment_desc_set_no_lek. selectSet relies on this method after switching sets.
     */
    private void updateSetView() {
        if (this.lektionen.size() == 0) {
            this.showVideoButton.setVisibility(View.VISIBLE);
            this.learnIndividualButton.setVisibility(View.GONE);
            this.statsButton.setVisibility(View.GONE);
        } else {
            this.showVideoButton.setVisibility(View.GONE);
            this.learnIndividualButton.setVisibility(View.VISIBLE);
            this.statsButton.setVisibility(View.VISIBLE);
        }
        if (this.lektionen.size() == 0) {
            this.descriptionView.setText(R.string.learn_fragment_desc_set_no_lek);
            this.descriptionShown = true;
        } else {
            this.descriptionView.setText(R.string.learn_fragment_desc);
            this.descriptionShown = false;
        }
        if (this.descriptionShown) {
            this.descriptionView.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.collaps);
            this.headerView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            this.descriptionView.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.expand);
            this.headerView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        this.lektionAdapter.clear();
        this.lektionAdapter.addAll(this.lektionen);
        this.lektionAdapter.notifyDataSetChanged();
    }

    private void loadData() {
        // Shows an indeterminate progress dialog titled with the initialisation text while
        // LoadUnitsRunnable runs on a new thread; onStop dismisses it.
        this.progressDialog = ProgressDialog.show(this, getResources().getString(R.string.initialisiere_daten), null, true);
        Thread tlv = new Thread(new LoadUnitsRunnable(this));
        tlv.start();
    }

    final void startEinkauf() {
        startActivity(new Intent(this, InAppSellActivity.class));
    }

    public void learnIndividual(View aView) {
        startActivity(new Intent(this, MyLearnBaseActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_module_learn_vokabulary);
        // The root layout is kept in a field because the advertising view is looked up from it.
        this.rootLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.learn, null);
        setContentView(this.rootLayout);
        Toolbar toolbar = (Toolbar) this.rootLayout.findViewById(R.id.learnToolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // In set mode the spinner takes the place of the toolbar title. Its adapter starts empty
        // and onStart fills it.
        setStatusEnabled = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("SET_STATUS", false);
        if (setStatusEnabled) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            this.setSpinner = (Spinner) toolbar.findViewById(R.id.set_nav);
            this.setSpinner.setVisibility(View.VISIBLE);
            this.setAdapter = new VokabelSetAdapter(this, R.layout.vokset_item, R.id.spinner_setitem_textView);
            ArrayList list_array = new ArrayList();
            this.setAdapter.addAll(list_array);
            this.setSpinner.setAdapter(this.setAdapter);
            this.setSpinner.setOnItemSelectedListener(new ItemSelectedListener(this));
        } else {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            this.setSpinner = (Spinner) toolbar.findViewById(R.id.set_nav);
            this.setSpinner.setVisibility(View.GONE);
        }
        // The buttons and the description start hidden; an update method decides their visibility
        // once lessons or sets are loaded.
        this.learnIndividualButton = (Button) findViewById(R.id.learnIndividual);
        this.learnIndividualButton.setVisibility(View.GONE);
        this.statsButton = (ImageButton) findViewById(R.id.learnStats);
        this.statsButton.setVisibility(View.GONE);
        this.showVideoButton = (Button) findViewById(R.id.learnshowVideoBtn);
        this.showVideoButton.setVisibility(View.GONE);
        this.showVideoButton.setOnClickListener(new VideoLinkClickListener(this));
        this.headerView = (TextView) findViewById(R.id.learn_fragment_header);
        this.descriptionView = (TextView) findViewById(R.id.learn_fragment_descView);
        this.descriptionView.setVisibility(View.GONE);
        this.headerView.setOnClickListener(new ExpandToggleListener(this));
        this.listView = (ListView) findViewById(R.id.learnLektionenListView);
        this.listView.setSelector(android.R.color.transparent);
        this.lektionAdapter = new LektionListAdapter(this, this.lektionen);
        this.listView.setAdapter(this.lektionAdapter);
        // Premium users get no advertising view. Other users get one that opens the purchase flow
        // when tapped.
        boolean isPremium = PremiumManager.isPremium(getApplicationContext());
        this.werbungView = (TextView) this.rootLayout.findViewById(R.id.werbung);
        if (isPremium) {
            this.werbungView.setVisibility(View.GONE);
        } else {
            this.werbungView.setOnClickListener(new PurchaseClickListener(this));
        }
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
            // The imprint entry opens AboutActivity with START_MODE 1, while the about entry opens
            // it with no extra.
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
        // Checked again on every start, so a change in premium state shows up when the user
        // returns to this screen.
        if (!PremiumManager.isPremium(getApplicationContext())) {
            this.werbungView.setVisibility(View.VISIBLE);
        } else {
            this.werbungView.setVisibility(View.GONE);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.setStatusEnabled = prefs.getBoolean("SET_STATUS", false);
        this.activeSetId = prefs.getString("ACTIVE_SET_ID", "DEFAULT");
        if (setStatusEnabled) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // setAdapter is null when onCreate ran with SET_STATUS off and the preference was
            // switched on later, so the adapter and listener are created here.
            if (this.setAdapter == null) {
                this.setAdapter = new VokabelSetAdapter(this, R.layout.vokset_item, R.id.spinner_setitem_textView);
                this.setSpinner.setAdapter(this.setAdapter);
                this.setSpinner.setOnItemSelectedListener(new ItemSelectedListener(this));
            }
            this.setAdapter.clear();
            this.setSpinner.setVisibility(View.VISIBLE);
            // The early return keeps the two modes apart: set mode never calls loadData, and list
            // mode never calls loadSets.
            loadSets();
            return;
        }
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        this.setSpinner.setVisibility(View.GONE);
        loadData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the pending runnables prevents view updates after stop for work that was posted
        // but has not run yet.
        if (!(this.handler == null || this.lektionTask == null)) {
            this.handler.removeCallbacks(this.lektionTask);
        }
        if (this.handler != null && this.setsTask != null) {
            this.handler.removeCallbacks(this.setsTask);
        }
        if (this.handler != null && this.dataTask != null) {
            this.handler.removeCallbacks(this.dataTask);
        }
        // The dialog is dismissed and cleared so that it does not outlive the stopped screen. The
        // next loadData creates a new one.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    public void showStats(View aView) {
        startActivity(new Intent(this, LearnStatsActivity.class));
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
            alert.setPositiveButton(R.string.alle, new AllModeClickListener(this, tagParam));
            alert.setNegativeButton(R.string.nur_nicht_gewusste, new OnlyUnknownClickListener(this, tagParam));
            // The dialog is not shown while the activity is finishing.
            if (!isFinishing()) {
                alert.show();
            }
        } else {
            Intent intent = new Intent(getApplicationContext(), CardFlipActivity.class);
            // The tag must contain "|". For example, "12|Lektion 1" gives id "12" and name
            // "Lektion 1". Lessons without "°" always start in mode ALL.
            String lektionId = tagParam.substring(0, tagParam.indexOf("|"));
            String lektionName = tagParam.substring(tagParam.indexOf("|") + 1, tagParam.length());
            intent.putExtra("ABFRAGE_LEKTION_ID", lektionId);
            intent.putExtra("ABFRAGE_LEKTION_NAME", lektionName);
            intent.putExtra("ABFRAGE_INIT", "init");
            intent.putExtra("ABFRAGE_MODUS", "ALL");
            intent.putExtra("ABFRAGE_SPRACHE", this.language);
            startActivity(intent);
        }
    }
}
