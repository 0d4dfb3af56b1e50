/*
 * Lets the user pick vocabulary entries for one lesson: browsing them by initial letter, by word
 * type, by name prefix or as the user's own entries, and linking or unlinking each entry with the
 * lesson. Entries are cached in the static map vokabelsByLetter, keyed by initial letter, which
 * outlives any single instance of the screen. reloadVokabeln either redraws the list from that
 * cache or, when the cache is empty or a one-shot flag or custom mode asks for it, shows a
 * progress dialog and starts a background thread. refreshVokabelList rebuilds the letter buttons
 * and the list from the map, and it clears the updating flag that otherwise makes reloadVokabeln
 * do nothing. onCreate wires the views and reads the lesson id, onStart sets the mode from the
 * checkbox and reloads, and the filter, letter and dialog callbacks change the shared state before
 * redrawing.
 */
package de.lanviria.lateincoach.edit;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.StartActivity;
import de.lanviria.lateincoach.about.AboutActivity;
import de.lanviria.lateincoach.contol.VokabelStore;
import de.lanviria.lateincoach.custom.CustomActivity;
import de.lanviria.lateincoach.custom.CustomVocabDialog;
import de.lanviria.lateincoach.custom.VokabelDialogListener;
import de.lanviria.lateincoach.grammatik.FormenConfigurator;
import de.lanviria.lateincoach.learn.LearnActivity;
import de.lanviria.lateincoach.model.Vokabel;
import de.lanviria.lateincoach.raetsel.RaetselConfigurator;
import de.lanviria.lateincoach.search.SearchActivity;
import de.lanviria.lateincoach.settings.MySettingsBaseActivity;
import de.lanviria.lateincoach.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Activity that also serves as the word-type spinner's selection listener and as the callback
 * target for the vocabulary edit dialog, so both report back into the same static filter state.
 */
public class NewVokabelAction
        extends android.support.v7.app.AppCompatActivity
        implements AdapterView.OnItemSelectedListener,
        VokabelDialogListener
{
        /**
         * Static, so the lesson id read in onCreate is shared by every instance and stays set
         * after this activity is left; setVokabelInLesson links or unlinks entries with this id.
         */
        static String lessonId=null;
        /**
         * Letter whose bucket is shown when browsing by initial letter; changeBuchstabe sets it,
         * and refreshVokabelList resets it to the first letter that has entries.
         */
        static String currentLetter="A";
        /**
         * Word-type code chosen in onItemSelected: "ALL", "W0", "W1" and "W2" keep the
         * letter-by-letter view, and every other code shows all cached entries as one sorted list.
         */
        static String wordTypeFilter= "ALL";
        /**
         * True while the own-vocabulary checkbox is checked; in this mode reloadVokabeln always
         * loads in the background, and refreshVokabelList shows one flat list.
         */
        static boolean customMode=false;
        /**
         * Cache of loaded entries grouped by initial letter; because it is static, a new instance
         * finds it filled and reloadVokabeln can skip the background load.
         */
        static HashMap<String,ArrayList<Vokabel>> vokabelsByLetter=new HashMap<>();
        /**
         * Progress dialog shown by reloadVokabeln while the background load runs.
         */
        LoadingDialog progressHelper;
        VokabelListAdapter vokabelAdapter =null;
        private ListView listView = null;
        /**
         * One-shot flag set in onCreate so that the first reload of a new instance loads from
         * storage even when the static cache is already filled; reloadVokabeln clears it.
         */
        boolean suppressReload=false;
        /**
         * One-shot flag set when the word-type filter changes or custom mode is left; it makes the
         * next reloadVokabeln load again and is cleared there.
         */
        boolean reloadRequested=false;
        Spinner wordTypeSpinner=null;
        EditText searchField=null;
        private CheckBox customCheckBox=null;
        Button newVokabelButton=null;
        private CustomVocabDialog customDialog=null;
        /**
         * Handler used to post delayedRefresh; onStart drops any pending post before reloading.
         */
        final Handler handler = new Handler();
        Runnable delayedRefresh=new NewVokabelUpdateRunnable(this);
        String lastSearch=null;
        /**
         * While true, reloadVokabeln returns at once without touching the list; refreshVokabelList
         * and onStart set it back to false.
         */
        boolean updating=false;
        /**
         * List position to scroll back to after the list is refilled; only values above 0 trigger
         * a scroll.
         */
        int selectedPosition=0;


        /**
         * With a non-empty prefix, scans every letter bucket and keeps entries whose nominative
         * starts with the prefix, ignoring case in the default locale, then sorts them; for
         * example, "am" matches both "Amicus" and "amare". With a null or empty prefix it returns
         * the currentLetter bucket as stored, unsorted. When the map is null, an empty list comes
         * back.
         */
        final ArrayList<Vokabel> searchByPrefix(String prefix, String letter) {
                ArrayList<Vokabel> vList=new ArrayList<Vokabel>();
                if (vokabelsByLetter!=null) {
                        Set<String>keySet=vokabelsByLetter.keySet();
                        Iterator<String> keys=keySet.iterator();
                        if (prefix!=null && prefix.length()>0) {
                                while(keys.hasNext()){
                                        String next_key=keys.next();
                                        ArrayList<Vokabel> listForKey=vokabelsByLetter.get(next_key);
                                        for(int i=0;i<listForKey.size();i++ ) {
                                                Vokabel vok=listForKey.get(i);
                                                if(vok.nominative.toLowerCase(Locale.getDefault()).startsWith(prefix.toLowerCase(Locale.getDefault()))) {
                                                        vList.add(vok);
                                                }
                                        }
                                }
                        }
                        else  {
                                // Suche nach Anfangsbuchstabe
                                return vokabelsByLetter.get(currentLetter);
                        }
                }
                // Sorting uses the natural order of Vokabel; the letter buckets are iterated in
                // hash order, so without it the matches would come back mixed.
                Collections.sort(vList);
                return vList;
        }

        /**
         * A bundle is attached only when there is an id to edit or a position above 0, so
         * dialogeigeneVok, which passes null and 0, opens the dialog with no arguments at all. An
         * id adds EDIT mode and EDIT_ID, and the position always goes in as VOK_POS.
         */
        private void showEditDialog(String uid, int listPosition) {
                customDialog=new CustomVocabDialog();
                if(uid!=null || listPosition>0) {
                        Bundle bundle=new Bundle();
                        if(uid!=null) {
                                bundle.putString("ACTION_MODUS","EDIT");
                                bundle.putString("EDIT_ID", uid);
                        }
                        // VOK_POS is stored even without an id, so a position above 0 alone still
                        // produces a bundle, just without EDIT mode.
                        bundle.putInt("VOK_POS",listPosition);
                        customDialog.setArguments(bundle);
                }
                // The dialog reports back through onDialogClosed, which this activity implements.
                customDialog.show(getFragmentManager(),"NewCustomVocableDialog");
        }

        /**
         * Hides every child of the letter-button container first, then shows only the buttons for
         * letters that have entries; letters outside A to Z match no button and are skipped.
         */
        private void updateLetterButtons(List<String> displayableLetters) {
                LinearLayout lbutts=(LinearLayout) findViewById(R.id.buttonBuchstabemContainer);
                if(lbutts!=null) {
                        int l = lbutts.getChildCount();
                        Button b = null;
                        // Resetting all children first is what hides letters that had entries in
                        // the previous load but have none now.
                        for (int i = 0; i < l; i++) {
                                View v = lbutts.getChildAt(i);
                                v.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < displayableLetters.size(); i++) {
                                String letter = displayableLetters.get(i);
                                if (letter.equals("A")) {
                                        b = (Button) findViewById(R.id.buttonA);
                                } else if (letter.equals("B")) {
                                        b = (Button) findViewById(R.id.buttonB);
                                } else if (letter.equals("C")) {
                                        b = (Button) findViewById(R.id.buttonC);
                                } else if (letter.equals("D")) {
                                        b = (Button) findViewById(R.id.buttonD);
                                } else if (letter.equals("E")) {
                                        b = (Button) findViewById(R.id.buttonE);
                                } else if (letter.equals("F")) {
                                        b = (Button) findViewById(R.id.buttonF);
                                } else if (letter.equals("G")) {
                                        b = (Button) findViewById(R.id.buttonG);
                                } else if (letter.equals("H")) {
                                        b = (Button) findViewById(R.id.buttonH);
                                } else if (letter.equals("I")) {
                                        b = (Button) findViewById(R.id.buttonI);
                                } else if (letter.equals("J")) {
                                        b = (Button) findViewById(R.id.buttonJ);
                                } else if (letter.equals("K")) {
                                        b = (Button) findViewById(R.id.buttonK);
                                } else if (letter.equals("L")) {
                                        b = (Button) findViewById(R.id.buttonL);
                                } else if (letter.equals("M")) {
                                        b = (Button) findViewById(R.id.buttonM);
                                } else if (letter.equals("N")) {
                                        b = (Button) findViewById(R.id.buttonN);
                                } else if (letter.equals("O")) {
                                        b = (Button) findViewById(R.id.buttonO);
                                } else if (letter.equals("P")) {
                                        b = (Button) findViewById(R.id.buttonP);
                                } else if (letter.equals("Q")) {
                                        b = (Button) findViewById(R.id.buttonQ);
                                } else if (letter.equals("R")) {
                                        b = (Button) findViewById(R.id.buttonR);
                                } else if (letter.equals("S")) {
                                        b = (Button) findViewById(R.id.buttonS);
                                } else if (letter.equals("T")) {
                                        b = (Button) findViewById(R.id.buttonT);
                                } else if (letter.equals("U")) {
                                        b = (Button) findViewById(R.id.buttonU);
                                } else if (letter.equals("V")) {
                                        b = (Button) findViewById(R.id.buttonV);
                                } else if (letter.equals("W")) {
                                        b = (Button) findViewById(R.id.buttonW);
                                } else if (letter.equals("X")) {
                                        b = (Button) findViewById(R.id.buttonX);
                                } else if (letter.equals("Y")) {
                                        b = (Button) findViewById(R.id.buttonY);
                                } else if (letter.equals("Z")) {
                                        b = (Button) findViewById(R.id.buttonZ);
                                } else {
                                        // Any key other than a single capital A to Z leaves b
                                        // null, so no button is shown for it.
                                        b = null;

                                }
                                if (b != null) {
                                        b.setVisibility(View.VISIBLE);
                                }
                        }
                }
        }



        /**
         * Shows the filter hint only outside custom mode and only while the preference
         * "showInfoNeueVokabelnZuordnen" is false, which is also its default, so the hint appears
         * until the flag is stored as true.
         */
        final void showFilterInfoDialog() {
                if(!customCheckBox.isChecked()) {
                        SharedPreferences prefs=getSharedPreferences("de.lanviria.lateincoach", MODE_PRIVATE);
                        boolean showInfo=prefs.getBoolean("showInfoNeueVokabelnZuordnen", false);
                        if(!showInfo) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setTitle(R.string.dialog_title_ergebnisse_filtern);
                                builder.setMessage(R.string.dialog_desc_ergebnisse_filtern);
                                builder.setPositiveButton(R.string.ok, new EmptyDialogClickListener(this));
                                // The negative button gets the preferences object; the positive
                                // button's listener gets only the activity.
                                builder.setNegativeButton(R.string.dialog_close_and_no_repeat, new ShowInfoPrefClickListener(this, prefs));
                                builder.show();
                        }
                }
        }


        /**
         * Collects the map's keys into an array and sorts them, then updates the letter buttons
         * and fills the list. Letter view shows the first letter's bucket: for keys {"M","A","C"},
         * the sort gives [A,C,M] and the A bucket is shown. Custom mode or other filters show
         * every entry as one sorted list. An empty map gives an empty list. It also clears and
         * re-enables the search field, and resets updating.
         */
        final void refreshVokabelList() {
                String letters[]=new String[vokabelsByLetter.keySet().size()];
                Iterator<String> iter=vokabelsByLetter.keySet().iterator();
                int kk=0;
                while(iter.hasNext()) {
                        String ltr=iter.next();
                        letters[kk]=ltr;
                        kk++;
                }
                // Arrays.asList is backed by the array, so sorting the list sorts the letters in
                // place before they reach updateLetterButtons.
                List<String> sortedList = Arrays.asList(letters);
                Collections.sort(sortedList);
                updateLetterButtons(sortedList);
                // Reset to "A" first; in letter view it is overwritten with the first letter that
                // has entries, so changeBuchstabe and reloadVokabeln later read a bucket that
                // exists.
                currentLetter="A";
                ArrayList<Vokabel> vList=null;

                // Same filter set that reloadVokabeln uses to choose between the letter view and
                // the flat list, so both paths show the same kind of list for a given filter.
                boolean wordTypePreferred = (!customMode && (wordTypeFilter.equals("ALL")
                        || wordTypeFilter.equals("W0")
                        || wordTypeFilter.equals("W1")
                        || wordTypeFilter.equals("W2")));
                if(sortedList.size()>0){
                        if (wordTypePreferred) {
                                vList=vokabelsByLetter.get(sortedList.get(0));
                                currentLetter=sortedList.get(0);
                        }
                        else {
                                vList=collectAllVokabeln();
                                // Only custom mode warns about an empty result; an empty flat list
                                // in another word type is shown silently.
                                if (customMode && (vList==null || vList.size()==0)){
                                        Toast.makeText(getApplicationContext(),R.string.no_custom_vocabulary,Toast.LENGTH_SHORT).show();
                                }
                        }
                }
                else {
                        vList=new ArrayList<Vokabel>();
                }
                EditText searchField=(EditText) findViewById(R.id.searchVokabel);
                searchField.setText("");
                searchField.setEnabled(true);
                vokabelAdapter.clear();
                vokabelAdapter.addAll(vList);
                vokabelAdapter.notifyDataSetChanged();
                // Clearing the flag here allows the next reloadVokabeln call to run again.
                updating=false;
                // Restores the position saved in onDialogClosed so that the list does not jump
                // back to the top after an edit.
                if (vList.size()>0 && selectedPosition>0 ) {
                        listView.setSelection(selectedPosition);
                }
        }

        /**
         * Flattens every letter bucket into one new list and sorts it with Vokabel's natural
         * order; the buckets themselves are not changed.
         */
        private ArrayList<Vokabel> collectAllVokabeln() {
                ArrayList<Vokabel> vokList=new ArrayList<Vokabel>();
                if(vokabelsByLetter!=null) {
                        Collection<ArrayList<Vokabel>> all = vokabelsByLetter.values();
                        for(ArrayList<Vokabel> l: all){
                                vokList.addAll(l);
                        }
                }
                Collections.sort(vokList);
                return vokList;
        }

        /**
         * Synchronized so that overlapping calls cannot both clear and refill the adapter at once.
         * When updating is true, nothing happens. It always clears the search field and the
         * adapter first, then loads either in the background or from the cache.
         */
        final synchronized void reloadVokabeln() {
                if (!updating) {
                        final EditText searchField=(EditText) findViewById(R.id.searchVokabel);
                        searchField.setText("");
                        vokabelAdapter.clear();
                        ArrayList<Vokabel> vokList=new ArrayList<Vokabel>();
                        // A background load runs when the cache is empty, either one-shot flag is
                        // set, or custom mode is on; both flags are cleared before starting so
                        // that one request causes exactly one load.
                        if ( vokabelsByLetter.size()==0 || reloadRequested || suppressReload || customMode) {
                                reloadRequested=false;
                                suppressReload=false;
                                Log.w(getClass().toString(),"Starte Processdialog");
                                progressHelper=LoadingDialog.showProgress(this, null, null, true);
                                // Search stays disabled during the load; refreshVokabelList
                                // enables it again.
                                searchField.setEnabled(false);
                                Thread backgroundFirstLoad=new Thread(new LoadVokabelsRunnable(this));
                                backgroundFirstLoad.start();
                        }
                        else {
                                // Filters beyond ALL, W0, W1 and W2 show all cached entries as one
                                // list; the others show only the currentLetter bucket.
                                if (!wordTypeFilter.equals("ALL")
                                        && !wordTypeFilter.equals("W0")
                                        && !wordTypeFilter.equals("W1")
                                        && !wordTypeFilter.equals("W2")) {
                                        vokList=collectAllVokabeln();

                                } else {
                                        vokList=vokabelsByLetter.get(currentLetter);
                                }
                                vokabelAdapter.addAll(vokList);
                                vokabelAdapter.notifyDataSetChanged();
                                if (selectedPosition>0){
                                        listView.setSelection(selectedPosition);
                                }
                        }
                }
        }
        /**
         * Uses the adapter's row order, so position must be an index into the list as currently
         * shown.
         */
        public void editVokabel(int position) {
                Vokabel nvok=(Vokabel)vokabelAdapter.getItem(position);
                if (nvok != null) {
                        // Only entries with their ownWord flag set open the edit dialog. Other taps
                        // do nothing.
                        if(nvok.ownWord)
                                showEditDialog(nvok.uid,position);
                }
        }




        @Override
        public void onDialogClosed(DialogFragment dialog,
                                   boolean cancelled,
                                   int position,
                                   int pickMode,
                                   String uid) {
                // Dismissed here only if it is still visible, so a dialog that already closed
                // itself is not dismissed twice.
                if(dialog!=null && dialog.isVisible())
                        dialog.dismiss();
                if(!cancelled) {
                        // On a non-cancelled close, position is taken as the list position to
                        // scroll back to once the reload finishes.
                        selectedPosition=position;
                        reloadVokabeln();
                }
        }


        /**
         * The entry is taken from the adapter at position, so the change applies to the object
         * shown in the list as well as to storage.
         */
        public void setVokabelInLesson(boolean adding, int position) {
                Vokabel v= (Vokabel) vokabelAdapter.getItem(position);
                if(v!=null) {
                        if(adding) {
                                // Adding stores lessonId in the entry's lessonId field before
                                // saving. Removing clears the field and unlinks the entry by
                                // lessonId and uid.
                                v.lessonId=lessonId;
                                VokabelStore.saveVokabelLektion(getApplicationContext(),v);
                        }
                        else {
                                v.lessonId=null;
                                VokabelStore.removeFromLektion(getApplicationContext(),lessonId,v.uid);
                        }
                }
        }
        /**
         * Maps the pressed button's id to its letter; any other view falls back to "A". The
         * adapter is then refilled from that letter's bucket, or left empty when the letter has no
         * bucket. The search field and the filter are not touched.
         */
        public void changeBuchstabe(View v) {
                String letter = "A";

                if(v.getId()==R.id.buttonA) {
                        letter = "A";
                }
                else if(v.getId()==R.id.buttonB) {
                        letter = "B";
                }
                else if(v.getId()==R.id.buttonC) {
                        letter = "C";
                }
                else if(v.getId()==R.id.buttonD) {
                        letter = "D";
                }
                else if(v.getId()==R.id.buttonE) {
                        letter = "E";
                }
                else if(v.getId()==R.id.buttonF) {
                        letter = "F";
                }
                else if(v.getId()==R.id.buttonG) {
                        letter = "G";
                }
                else if(v.getId()==R.id.buttonH) {
                        letter = "H";
                }
                else if(v.getId()==R.id.buttonI) {
                        letter = "I";
                }
                else if(v.getId()==R.id.buttonJ) {
                        letter = "J";
                }
                else if(v.getId()==R.id.buttonK) {
                        letter = "K";
                }
                else if(v.getId()==R.id.buttonL) {
                        letter = "L";
                }
                else if(v.getId()==R.id.buttonM) {
                        letter = "M";
                }
                else if(v.getId()==R.id.buttonN) {
                        letter = "N";
                }
                else if(v.getId()==R.id.buttonO) {
                        letter = "O";
                }
                else if(v.getId()==R.id.buttonP) {
                        letter = "P";
                }
                else if(v.getId()==R.id.buttonQ) {
                        letter = "Q";
                }
                else if(v.getId()==R.id.buttonR) {
                        letter = "R";
                }
                else if(v.getId()==R.id.buttonS) {
                        letter = "S";
                }
                else if(v.getId()==R.id.buttonT) {
                        letter = "T";
                }
                else if(v.getId()==R.id.buttonU) {
                        letter = "U";
                }
                else if(v.getId()==R.id.buttonV) {
                        letter = "V";
                }
                else if(v.getId()==R.id.buttonW) {
                        letter = "W";
                }
                else if(v.getId()==R.id.buttonX){
                        letter = "X";
                }
                else if(v.getId() == R.id.buttonY) {
                        letter = "Y";
                }
                else if(v.getId() == R.id.buttonZ) {
                        letter = "Z";
                }
                currentLetter=letter;

                vokabelAdapter.clear();
                ArrayList<Vokabel> vList = vokabelsByLetter.get(currentLetter);
                if(vList!=null)
                vokabelAdapter.addAll(vList);
                vokabelAdapter.notifyDataSetChanged();

        }



        /**
         * Opens the edit dialog with no arguments, for a new own entry rather than an edit.
         */
        public void dialogeigeneVok(View v) {
               showEditDialog(null,0);
        }



        /**
         * Builds the layout and toolbar, then reads the lesson id from the NEW_LEKTION_ID extra.
         * It sets up the list with an empty adapter, the word-type spinner, the search field and
         * the own-vocabulary checkbox. The first reload happens later, from onStart or the
         * spinner.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                RelativeLayout mainView=(RelativeLayout) LayoutInflater.from(this).inflate(R.layout.edit_new_vokabel,null);
                setContentView(mainView);
                Toolbar toolbar = (Toolbar) mainView.findViewById(R.id.editNewVokabelnToolBar);
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                Bundle prevIntent=getIntent().getExtras();
                // getExtras is used without a null check, so this activity expects to be started
                // with an intent that carries extras.
                lessonId = (String)prevIntent.get("NEW_LEKTION_ID");
                // Forces the first reload of this instance to load from storage even if the static
                // cache was filled by an earlier instance.
                suppressReload=true;
                TextView lessonLabel=(TextView) findViewById(R.id.LabelLektionsNameNeu);
                String lektionsName="";
                // Any error while looking up the lesson name is swallowed, and the label then
                // shows an empty name in quotes.
                try {
                        lektionsName=VokabelStore.findLektionName(getApplicationContext(),lessonId);
                }
                catch(Throwable e){

                }

                // The label text is picked by the device language: German for "de", English for
                // all others.
                if(Locale.getDefault().getLanguage().equals("de")) {
                        lessonLabel.setText("Lektion: \""+lektionsName+"\"");
                }
                else {
                        lessonLabel.setText("Editing lesson: \""+lektionsName+"\"");

                }
                listView= (ListView) findViewById(R.id.newVokabelList);
                ArrayList<Vokabel> vokList=new ArrayList<Vokabel>();
                vokabelAdapter = new VokabelListAdapter(this,vokList);
                listView.setAdapter(vokabelAdapter);
                wordTypeSpinner=(Spinner)findViewById(R.id.wortart_spinner);
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                        R.array.wortarten, R.layout.spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // The listener is set before the adapter, so any selection event raised once the
                // spinner has items already reaches onItemSelected.
                wordTypeSpinner.setOnItemSelectedListener(this);
                wordTypeSpinner.setAdapter(adapter);
                searchField=(EditText)findViewById(R.id.searchVokabel);
                searchField.addTextChangedListener(new SearchTextWatcher(this));
                searchField.setOnClickListener(new HideKeyboardClickListener(this));
                newVokabelButton=(Button)findViewById(R.id.eigeneVokNew);
                // Hidden until onStart finds the own-vocabulary checkbox checked.
                newVokabelButton.setVisibility(View.GONE);
                customCheckBox=(CheckBox)findViewById(R.id.eigeneVokabelCheck);
                customCheckBox.setOnClickListener(new CheckBoxToggleListener(this));
        }



        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
                // Inflate the menu; this adds items to the action bar if it is present.
                getMenuInflater().inflate(R.menu.edit_menu, menu);
                return true;
        }
        @Override
        public void onItemSelected(AdapterView<?> params, View view, int position, long id) {
                final String selection = (String) params.getItemAtPosition(position);
                String selectedWordType=null;
                if (selection.equals("Substantive")
                        || selection.equals("Nouns") ) {
                        selectedWordType="W0";
                }
                else if (selection.equals("Verben")
                        || selection.equals("Verbs") )  {
                        selectedWordType="W1";
                }
                else if (selection.equals("Adjektive")
                        || selection.equals("Adjectives") )  {
                        selectedWordType="W2";
                }
                else if (selection.equals("Adverben")
                        || selection.equals("Adverbs") )  {
                        selectedWordType="W3";
                }
                else if (selection.equals("Konjunktionen")
                        || selection.equals("Conjunctions")  ) {
                        selectedWordType="W5";
                }
                else if (selection.equals("Präpositionen")
                       ||selection.equals("Prepositions")  ) {
                        selectedWordType="W7";
                }
                else if (selection.equals("Pronomen")
                        ||selection.equals("Pronouns")  ){
                        selectedWordType="W4";
                }
                else if (selection.equals("Zahlenwörter")
                        ||selection.equals("Numbers") ) {
                        selectedWordType="W10";
                }
                else if(selection.equals("Nicht zugeordnete")
                        ||selection.equals("Others") ){
                        selectedWordType="W9";
                }
                else {
                        selectedWordType="ALL";
                }

                // Only a real change of filter forces a background load; choosing the same type
                // again just redraws from the cache, unless another flag or custom mode asks for a
                // load.
                if(!wordTypeFilter.equals(selectedWordType)) {
                        reloadRequested=true;
                }
                wordTypeFilter=selectedWordType;
                reloadVokabeln();

        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
        /**
         * Each menu id opens its activity on top of this one, and the impressum item also passes
         * START_MODE 1 to AboutActivity. Every item, matched or not, ends with the superclass
         * handler's result, which also covers the toolbar's up button.
         */
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
                // Handle item selection
                int id=item.getItemId();
                if (id== R.id.action_search) {
                        Intent searchAct=new Intent(this, SearchActivity.class);
                        startActivity(searchAct);
                }
                else if ( id==R.id.action_learn) {
                        Intent learnAct=new Intent(this, LearnActivity.class);
                        startActivity(learnAct);
                }
                else if(id==R.id.action_custom_edit) {
                        Intent customAct = new Intent(this, CustomActivity.class);
                        startActivity(customAct);
                }
                else if (id==R.id.action_settings) {
                        Intent settingsAct = new Intent(this, MySettingsBaseActivity.class);
                        startActivity(settingsAct);
                }
                else if(id==R.id.action_formentraining) {
                        Intent formenAct = new Intent(this,FormenConfigurator.class);
                        startActivity(formenAct);
                }
                else if(id==R.id.action_spiel) {
                        Intent spielAct=new Intent(this, RaetselConfigurator.class);
                        startActivity(spielAct);
                }
                else if(id==R.id.action_impressum) {
                        Intent ai=new Intent(this, AboutActivity.class);
                        ai.putExtra("START_MODE",1);
                        startActivity(ai);
                }
                else if (id==R.id.action_home) {
                        Intent walkathrough=new Intent(this,StartActivity.class);
                        startActivity(walkathrough);

                }
                else if (id==R.id.action_about) {
                        Intent ai=new Intent(this, AboutActivity.class);
                        startActivity(ai);
                }
                else if(id==R.id.action_edit) {
                    Intent go = new Intent(this, MeineLektionenActivity.class);
                    startActivity(go);
                }
                return super.onOptionsItemSelected(item);
        }
        @Override
        public void onStart() {
                super.onStart();
                setTitle(R.string.lektion_add_new_vokabeln);
                handler.removeCallbacks(delayedRefresh);
                updating=false;
                // Custom mode keeps the current filter and shows the new-entry button;
                // reloadVokabeln always loads in the background in this mode anyway.
                if(customCheckBox.isChecked()) {
                        customMode=true;
                        newVokabelButton.setVisibility(View.VISIBLE);
                        wordTypeSpinner.setVisibility(View.VISIBLE);

                }
                else {
                        // Leaving custom mode resets the filter to ALL and the spinner to its
                        // first item, and forces a fresh load.
                        wordTypeSpinner.setVisibility(View.VISIBLE);
                        newVokabelButton.setVisibility(View.GONE);
                        customMode=false;
                        reloadRequested=true;
                        wordTypeFilter="ALL";
                        wordTypeSpinner.setSelection(0);
                }
                reloadVokabeln();
        }
}
