/*
 * Runs a Latin grammar form exercise over a list of Vokabel items shown in a ListView. onCreate
 * reads the grammar mode, unit mode, units and word types from the saved state or from the intent
 * extras. onStart shows a progress dialog and starts a background thread while vokabeln is still
 * null, and onVocabsLoaded then fills a GrammatikTrainingAdapter. Tapping an item opens one of two
 * dialog fragments, whose results arrive through onAnswerChecked and onBestimmungResult; each
 * marks the item at that position in both the adapter and vokabeln. Once no item is STATUS_NEW,
 * onBestimmungResult shows a summary that counts the learned items.
 */
package de.lanviria.lateincoach.grammatik;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.StartActivity;
import de.lanviria.lateincoach.about.AboutActivity;
import de.lanviria.lateincoach.custom.CustomActivity;
import de.lanviria.lateincoach.edit.MeineLektionenActivity;
import de.lanviria.lateincoach.learn.LearnActivity;
import de.lanviria.lateincoach.model.Vokabel;
import de.lanviria.lateincoach.raetsel.RaetselConfigurator;
import de.lanviria.lateincoach.search.SearchActivity;
import de.lanviria.lateincoach.settings.MySettingsBaseActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

public class GrammatikActivity extends android.support.v7.app.AppCompatActivity implements FormAnswerListener {
    ProgressDialog progressDialog;

    private TextView errorText = null;
    private ListView listView = null;
    /**
     * Static, so they are shared by every instance of this activity; each holds the dialog of its
     * kind that was opened most recently.
     */
    static FormQuestionDialog testDialog = null;
    static GrammatikFormDialog bestimmungDialog = null;
    /**
     * Null means nothing is loaded yet, and loadVocabs only starts work while it is null. It is
     * also written to and restored from the saved state.
     */
    ArrayList vokabeln = null;
    /**
     * Passed unchanged to the adapter and kept across recreation.
     */
    int grammarMode = 0;
    /**
     * Only the value 1 makes onCreate parse the GRAMMAR_UNITS extra into unitList; any other value
     * clears the list.
     */
    int unitMode = 0;
    ArrayList unitList = new ArrayList();
    /**
     * Holds word-type codes from the WORTARTEN extra, without duplicates. showBestimmungDialog
     * joins them into the ACTIVE_WA argument.
     */
    ArrayList wortartenList = new ArrayList();
    GrammatikTrainingAdapter adapter = null;
    Handler handler = new Handler();
   /**
    * onStop removes any post of this runnable that is still pending on handler.
    */
   Runnable refreshRunnable = new DismissProgressAndRefreshRunnable(this);

    private void showTestDialog(Vokabel vokabel, int position) {
    FormQuestionDialog dialog = new FormQuestionDialog();
    Bundle bundle = new Bundle();
    bundle.putString("BEST_ID", vokabel.uid);
    String frage = null;
    // The question is built from the form's display code, a German or English joiner and the
    // nominative, and it depends only on the device language.
    if (Locale.getDefault().getLanguage().equals("de")) {
         frage = vokabel.grammarForm.getDisplayCode() + " von " + vokabel.nominative;
      } else {
         frage = vokabel.grammarForm.getDisplayCode() + " of " + vokabel.nominative;
      }

    bundle.putString("TEST_FORM_FRAGE", frage);
    bundle.putString("TEST_WORTART", vokabel.wordType);
    // Word types W0 and W2 send the declension under this key; every other type sends the
    // conjugation.
    if (!vokabel.wordType.equals("W0") && !vokabel.wordType.equals("W2")) {
         bundle.putString("DEK_ODER_KONTYP", vokabel.conjugation);
      } else {
         bundle.putString("DEK_ODER_KONTYP", vokabel.declension);
      }

    // Only W0 items carry a gender argument.
    if (vokabel.wordType.equals("W0")) {
         bundle.putString("TEST_GENUS", vokabel.gender);
      }

    bundle.putString("RICHTIGE_FORM", vokabel.grammarForm.getLemma());
    bundle.putInt("LIST_POSITION", position);
    dialog.setArguments(bundle);
    // Stored before show so that the static field already refers to this dialog.
    testDialog = dialog;
    String tag = "grammarTestDialog";
    dialog.show(this.getFragmentManager(), tag);
   }

    // Lets the list's click listener open the test dialog.
    static void startTestDialog(GrammatikActivity activity, Vokabel vokabel, int position) {
    activity.showTestDialog(vokabel, position);
   }

    final void showBestimmungDialog(Vokabel vokabel, int position) {
    GrammatikFormDialog dialog = new GrammatikFormDialog();
    Bundle bundle = new Bundle();
    bundle.putString("BEST_ID", vokabel.uid);
    bundle.putString("GEFRAGTE_FORM", vokabel.grammarForm.getLemma());
    bundle.putString("GEFRAGTER_CODE", vokabel.grammarForm.getCode());
    bundle.putString("BEST_GRUNDFORM", vokabel.nominative);
    String key = null;
    // The meaning goes under the key BEST_DEUTSCH in both branches. For a German locale it is the
    // German meaning, and otherwise it is the English one.
    if (Locale.getDefault().getLanguage().equals("de")) {
         key = "BEST_DEUTSCH";
         bundle.putString(key, vokabel.german);
      } else {
         bundle.putString("BEST_DEUTSCH", vokabel.english);
      }

    StringBuffer buffer = new StringBuffer();

    // Joins the word types with ";" and no trailing separator, so ["W0", "W2"] becomes "W0;W2",
    // while an empty list gives an empty string.
    for(int index = 0; index < this.wortartenList.size(); ++index) {
         buffer.append((String)this.wortartenList.get(index));
         if (index < this.wortartenList.size() - 1) {
            buffer.append(";");
         }
      }

    bundle.putString("ACTIVE_WA", buffer.toString());
    bundle.putInt("LIST_POSITION", position);
    bundle.putString("INIT_BESTDIALOG", "init");
    dialog.setArguments(bundle);
    bestimmungDialog = dialog;
    FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
    bestimmungDialog.show(transaction, "grammarBestDialog");
   }

    private void initViews() {
    this.listView = (ListView)this.findViewById(R.id.grammarTrainingsList);
    this.errorText = (TextView)this.findViewById(R.id.grammarError);
    // GONE, so the error text takes no space until it is needed.
    this.errorText.setVisibility(View.GONE);
    this.listView.setOnItemClickListener(new VokabelItemClickListener(this));
   }

    private void loadVocabs() {
    // This guard means a list restored from saved state is not loaded again when the activity
    // restarts.
    if (this.vokabeln == null) {
         // Indeterminate and with no message. The title text is fixed in the code rather than
         // taken from resources.
         this.progressDialog = ProgressDialog.show(this, "Lese Vokabeln für Grammatikübung", (CharSequence)null, true);
         (new Thread(new CheckAnswerRunnable(this))).start();
      }

   }

    final void onVocabsLoaded() {
    // A null list and an empty list both show the error text.
    if (this.vokabeln != null && this.vokabeln.size() != 0) {
         this.errorText.setVisibility(View.GONE);
      } else {
         this.errorText.setText(this.getResources().getString(R.string.grammarError));
         this.errorText.setVisibility(View.VISIBLE);
      }

    SharedPreferences preferences = this.getSharedPreferences("de.example.lateincoach", MODE_PRIVATE);
    // The info dialog appears by default. It stays hidden only after the flag has been stored as
    // false, which the negative button's listener receives the preferences to do.
    if (preferences.getBoolean("showInfoZuGrammatikDialog", true)) {
         AlertDialog.Builder builder = new AlertDialog.Builder(this);
         builder.setTitle(this.getResources().getString(R.string.info_zum_formentraning));
         builder.setMessage(this.getResources().getString(R.string.beschreibung_formentraning));
         builder.setPositiveButton(R.string.ok, new NoOpDialogClickListener(this));
         builder.setNegativeButton(R.string.no_repeat, new HideInfoDialogClickListener(this, preferences));
         builder.show();
      }

    // Runs whether or not the info dialog was shown, because that dialog does not block this call.
    this.updateAdapter();
    }

    private void updateAdapter() {
    // When the list is null or empty, an existing adapter keeps its old items rather than being
    // cleared.
    if (this.vokabeln != null && this.vokabeln.size() > 0) {
         if (this.adapter == null) {
            this.adapter = new GrammatikTrainingAdapter(this, this.vokabeln, this.grammarMode);
            this.listView.setAdapter(this.adapter);
         } else {
            // Reuses the adapter already attached to the list by replacing its contents, so the
            // ListView keeps the same adapter object.
            this.adapter.clear();
            this.adapter.addAll(this.vokabeln);
            this.adapter.notifyDataSetChanged();
         }
      }

    }

    /**
     * Builds the HTML summary from the number of items with STATUS_LEARNED. It returns null when
     * there is no adapter or no items.
     */
    private String buildResultText() {
    if (this.adapter != null && this.adapter.getCount() != 0) {
         int count = this.adapter.getCount();
         int richtig = 0;

         for(int index = 0; index < count; ++index) {
            Vokabel item = (Vokabel)this.adapter.getItem(index);
            if (item != null && item.status == Vokabel.STATUS_LEARNED) {
                  ++richtig;
               }
         }

         StringBuffer buffer = new StringBuffer();
         buffer.append("Du hast ").append(String.valueOf(richtig)).append(" von ").append(String.valueOf(count)).append(" richtig beantwortet.");
         // Examples: 3 of 4 gives 75, which gets the "good result" message, and 1 of 2 gives 50,
         // which gets the last message. The top message needs strictly more than 90.
         float prozent = (float)richtig / (float)count * 100.0F;
         if ((double)prozent > 90.0D) {
            buffer.append("<br></br><strong>Super - Du hast mehr als 90 % richtig!</strong>");
         } else if ((double)prozent >= 70.0D) {
            buffer.append("<br></br><strong>Das ist ein gutes Ergebnis!</strong>");
         } else if ((double)prozent >= 60.0D) {
            buffer.append("<br></br><strong>Das ist ein befriedigendes Ergebnis!</strong> Wiederhole die Übung, dann schaffst Du bestimmt auch mehr!");
         } else {
            buffer.append("<br></br><strong>Wiederhole das Training häufiger, dann schaffst Du auch mehr!</strong>");
         }

         return buffer.toString();
      } else {
         return null;
      }
   }

    private void showResultIfComplete() {
    // buildResultText cannot return null here, because isTrainingComplete already requires a
    // non-empty adapter.
    if (this.isTrainingComplete()) {
         AlertDialog.Builder builder = new AlertDialog.Builder(this);
         builder.setTitle(this.getResources().getString(R.string.ready_all));
         builder.setMessage(Html.fromHtml(this.buildResultText()));
         // Not cancelable, so the close button is the only way to dismiss the dialog.
         builder.setCancelable(false);
         builder.setPositiveButton(R.string.schliessen, new DismissDialogClickListener(this));
         // Showing a dialog from an activity that is finishing could fail once its window is gone,
         // so it is skipped.
         if (!this.isFinishing()) {
            builder.show();
         }
      }

   }

    @Override
	public void onAnswerChecked(boolean correct, int position, String antwort) {
    // Requires a non-null adapter and a position that is valid in both the adapter and vokabeln.
    // The item is updated in both places, so the row and the list that is saved for recreation
    // show the same status.
    Vokabel item = (Vokabel)this.adapter.getItem(position);
    Vokabel vokabel = (Vokabel)this.vokabeln.get(position);
    // A correct answer sets STATUS_LEARNED, which is the status the summary counts. A wrong answer
    // sets STATUS_MASTERED. Either way the item is no longer STATUS_NEW, and the answer text is
    // stored as the form's meaning.
    if (correct) {
         if (item != null) {
            item.status = Vokabel.STATUS_LEARNED;
            if (item.grammarForm != null) {
               item.grammarForm.setMeaning(antwort);
            }
         }

         if (vokabel != null) {
            vokabel.status = Vokabel.STATUS_LEARNED;
            if (vokabel.grammarForm != null) {
               vokabel.grammarForm.setMeaning(antwort);
            }
         }
      } else {
         if (item != null) {
            item.status = Vokabel.STATUS_MASTERED;
            if (item.grammarForm != null) {
               item.grammarForm.setMeaning(antwort);
            }
         }

         if (vokabel != null) {
            vokabel.status = Vokabel.STATUS_MASTERED;
            if (vokabel.grammarForm != null) {
               vokabel.grammarForm.setMeaning(antwort);
            }
         }
      }

    // Redraws the rows so the new status shows. Unlike onBestimmungResult, this method does not
    // check whether the training is complete.
    this.adapter.notifyDataSetChanged();
   }

	/**
	 * Reports a result the same way as onAnswerChecked, but it also checks whether every item is now
	 * answered and may then show the result dialog.
	 */
	public void onBestimmungResult(boolean correct, int position, String antwort) {
    // The same preconditions hold as in onAnswerChecked: the adapter is non-null and the position
    // is valid in both lists.
    Vokabel item = (Vokabel)this.adapter.getItem(position);
    Vokabel vokabel = (Vokabel)this.vokabeln.get(position);
    if (correct) {
         if (item != null) {
            item.status = Vokabel.STATUS_LEARNED;
            if (item.grammarForm != null) {
               item.grammarForm.setMeaning(antwort);
            }
         }

         if (vokabel != null) {
            vokabel.status = Vokabel.STATUS_LEARNED;
            if (vokabel.grammarForm != null) {
               vokabel.grammarForm.setMeaning(antwort);
            }
         }
      } else {
         if (item != null) {
            item.status = Vokabel.STATUS_MASTERED;
            if (item.grammarForm != null) {
               item.grammarForm.setMeaning(antwort);
            }
         }

         if (vokabel != null) {
            vokabel.status = Vokabel.STATUS_MASTERED;
            if (vokabel.grammarForm != null) {
               vokabel.grammarForm.setMeaning(antwort);
            }
         }
      }

    this.adapter.notifyDataSetChanged();
    // Called after the status update, so the item just answered already counts toward completion.
    this.showResultIfComplete();
   }

    /**
     * True only when the list has at least one item and none is STATUS_NEW. Null entries are
     * skipped, and an empty or missing adapter counts as not complete.
     */
    public boolean isTrainingComplete() {
    if (this.adapter != null && this.adapter.getCount() != 0) {
         int count = this.adapter.getCount();

         for(int index = 0; index < count; ++index) {
            Vokabel item = (Vokabel)this.adapter.getItem(index);
            if (item != null && item.status == Vokabel.STATUS_NEW) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

    @Override
    protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    this.setTitle("Formentraining");
    // The inflated layout must contain the toolbar, list and error view that are looked up next
    // and in initViews.
    this.setContentView((RelativeLayout)LayoutInflater.from(this).inflate(R.layout.grammar_training, null));
    Toolbar toolbar = (Toolbar)this.findViewById(R.id.grammarTrainingToolBar);
    this.setSupportActionBar(toolbar);
    this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    this.initViews();
    Bundle extras;
    // The saved state takes precedence over the intent, so a recreated activity does not parse the
    // extras again.
    if (savedState != null) {
         this.grammarMode = savedState.getInt("GRAMMAR_MODE");
         this.unitMode = savedState.getInt("UNIT_MODE");
         this.unitList = savedState.getStringArrayList("UNIT_LIST");
         this.wortartenList = savedState.getStringArrayList("WA_LIST");
         this.vokabeln = savedState.getParcelableArrayList("GRAMMAR_VOCS_LIST");
         // onSaveInstanceState leaves out an empty unit list, so a missing key is replaced with an
         // empty list here.
         if (this.unitList == null) {
            this.unitList = new ArrayList();
         }

         // Rebuilds the list directly from the restored items. Since vokabeln is then usually
         // non-null, onStart does not start a new load.
         this.updateAdapter();
      } else if ((extras = this.getIntent().getExtras()) != null) {
         // These two extras are unboxed directly, so the launching intent must supply both as
         // Integer values.
         this.grammarMode = (Integer)extras.get("GRAMMAR_MODE");
         this.unitMode = (Integer)extras.get("UNIT_MODE");
         if (this.unitMode == 1) {
            String units = (String)extras.get("GRAMMAR_UNITS");
            // Splits on ";" and skips duplicates, so "L1;L2;L1" gives [L1, L2].
            StringTokenizer unitTokenizer = new StringTokenizer(units, ";");

            while(unitTokenizer.hasMoreTokens()) {
               String unit = unitTokenizer.nextToken();
               if (!this.unitList.contains(unit)) {
                  this.unitList.add(unit);
               }
            }
         } else {
            this.unitList.clear();
         }

         String wortarten = (String)extras.get("WORTARTEN");
         StringTokenizer wortartTokenizer = new StringTokenizer(wortarten, ";");

         while(wortartTokenizer.hasMoreTokens()) {
            String wortart = wortartTokenizer.nextToken();
            if (!this.wortartenList.contains(wortart)) {
               this.wortartenList.add(wortart);
            }
         }

         // Setting vokabeln to null makes the next onStart load again. Removing the extra ensures
         // it is only acted on once.
         if (extras.get("INIT_GRAMMAR") != null) {
            this.vokabeln = null;
            this.getIntent().removeExtra("INIT_GRAMMAR");
         }
      }

   }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = this.getMenuInflater();
    inflater.inflate(R.menu.grammatik_menu, menu);
    // Returning true makes the inflated grammar menu visible.
    return true;
   }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == R.id.action_search_grammar) {
         this.startActivity(new Intent(this, SearchActivity.class));
      } else if (itemId == R.id.action_learn_grammar) {
         this.startActivity(new Intent(this, LearnActivity.class));
      } else if (itemId == R.id.action_custom_edit_grammar) {
         this.startActivity(new Intent(this, CustomActivity.class));
      } else if (itemId == R.id.action_settings_grammar) {
         this.startActivity(new Intent(this, MySettingsBaseActivity.class));
      } else if (itemId == R.id.action_spiel_grammar) {
         // Each branch only starts another activity, and this one stays on the back stack.
         this.startActivity(new Intent(this, RaetselConfigurator.class));
      } else {
         Intent intent;
         if (itemId == R.id.action_impressum_grammar) {
            intent = new Intent(this, AboutActivity.class);
            // The imprint entry opens the same AboutActivity as the about entry, but it adds
            // START_MODE 1.
            intent.putExtra("START_MODE", 1);
            this.startActivity(intent);
         } else if (itemId == R.id.action_home_grammar) {
            intent = new Intent(this, StartActivity.class);
            this.startActivity(intent);
         } else if (itemId == R.id.action_about_grammar) {
            intent = new Intent(this, AboutActivity.class);
            this.startActivity(intent);
         } else if (itemId == R.id.action_edit_grammar) {
            intent = new Intent(this, MeineLektionenActivity.class);
            this.startActivity(intent);
         }
      }

    // The superclass result is returned for every item, including the ones handled above.
    return super.onOptionsItemSelected(item);
   }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("GRAMMAR_MODE", this.grammarMode);
    outState.putInt("UNIT_MODE", this.unitMode);
    // Empty lists are not written, and onCreate treats the missing unit list as empty.
    if (this.unitList != null && !this.unitList.isEmpty()) {
         outState.putStringArrayList("UNIT_LIST", this.unitList);
      }

    if (this.wortartenList != null && !this.wortartenList.isEmpty()) {
         outState.putStringArrayList("WA_LIST", this.wortartenList);
      }

    // Saves the item list together with each item's status, so answers given so far survive
    // recreation. The value may be null when nothing has loaded yet.
    outState.putParcelableArrayList("GRAMMAR_VOCS_LIST", this.vokabeln);
   }

    @Override
	public void onStart() {
    super.onStart();
    // Runs on every start, but loadVocabs does nothing once vokabeln is set.
    this.loadVocabs();
   }

    @Override
    public void onStop() {
    super.onStop();
    // Drops a refresh that is still queued, so it does not run after the activity has stopped.
    if (this.handler != null && this.refreshRunnable != null) {
         this.handler.removeCallbacks(this.refreshRunnable);
      }

   }
}
