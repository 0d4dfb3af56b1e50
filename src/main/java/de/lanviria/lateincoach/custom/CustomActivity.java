/*
 * Shows the user's own vocabulary entries in a list that can be filtered by word type, sorted and
 * searched by prefix, and opens dialogs to create, edit or delete entries. onStart calls
 * loadVocables, which clears the adapter, shows a progress dialog and starts VocableLoaderTask on
 * another thread. That task replaces allVocables and posts refreshTask to handler, whose
 * RefreshRunnable dismisses the dialog and calls refreshList on the main thread. filteredVocables
 * holds the word-type subset built by applyPickMode, and when it is empty, search, sort and
 * refresh use allVocables instead. The listener classes of this package read and write the
 * package-private fields directly.
 */
package de.lanviria.lateincoach.custom;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.StartActivity;
import de.lanviria.lateincoach.about.AboutActivity;
import de.lanviria.lateincoach.contol.PremiumManager;
import de.lanviria.lateincoach.edit.MeineLektionenActivity;
import de.lanviria.lateincoach.grammatik.FormenConfigurator;
import de.lanviria.lateincoach.learn.LearnActivity;
import de.lanviria.lateincoach.model.Vokabel;
import de.lanviria.lateincoach.raetsel.RaetselConfigurator;
import de.lanviria.lateincoach.search.SearchActivity;
import de.lanviria.lateincoach.settings.InAppSellActivity;
import de.lanviria.lateincoach.settings.MySettingsBaseActivity;
import de.lanviria.lateincoach.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

/**
 * Implements VokabelDialogListener so the create and edit dialogs report their result through
 * onDialogClosed.
 */
public class CustomActivity extends AppCompatActivity implements VokabelDialogListener {

    /**
     * Built in onCreate with the allVocables list of that moment; each view change clears it and
     * refills it from filteredVocables, allVocables or a search result.
     */
    VokabelListAdapter adapter = null;

    /**
     * Shown only when allVocables is empty, with the no_custom_vocs text.
     */
    private TextView emptyText;

    private ListView listView;
    /**
     * Shows the active word-type pick, in German when the default locale language is "de",
     * otherwise in English.
     */
    private TextView selectionText;

    /**
     * Visible and linked to the shop only when PremiumManager reports no premium; checked in
     * onCreate and again in each onStart.
     */
    private TextView AdBanner = null;

    /**
     * Replaced as a whole by VocableLoaderTask on each load; DeleteConfirmListener removes single
     * entries from it.
     */
    ArrayList allVocables = new ArrayList();
    /**
     * Empty means either that no pick is active or that the pick matched nothing; several methods
     * then fall back to allVocables.
     */
    ArrayList filteredVocables = new ArrayList();
    EditText  searchField = null;
    private RelativeLayout rootLayout;

    /**
     * 0 keeps load order; the sort menu sets 1 (descending) or 2 (ascending), as Vokabel sorts them.
     */
    int  sortOrder =  0;
    /**
     * 99 shows all words, 3 to 11 select the word types mapped in applyPickMode; onDialogClosed
     * may overwrite it with the dialog's pick.
     */
    int  pickMode =   99;

    /**
     * Set by loadVocables; RefreshRunnable dismisses it and sets it back to null.
     */
    LoadingDialog loadingDialog;

    /**
     * Created while the activity is constructed on the main thread, so tasks posted to it from the
     * loader thread run where views may be touched.
     */
    final Handler handler = new Handler();
    /**
     * One instance reused for every load.
     */
    Runnable refreshTask = new RefreshRunnable(this);
    /**
     * Last text recorded by SearchButtonClickListener; null until the first click.
     */
    String lastSearch = null;

    /**
     * Static, so the create button and EditItemClickListener share one reference to the most
     * recently opened dialog.
     */
    static CustomVocabDialog vocableDialog = null;

    /**
     * uid of the entry to scroll back to after a reload; pick, sort and search changes clear it,
     * onDialogClosed sets it.
     */
    String selectedId   = null;

    /**
     * Sets pickMode, updates selectionText for the known modes and rebuilds filteredVocables from
     * allVocables, giving each kept entry the current sortOrder. Any other mode leaves the label
     * as it was and yields an empty filter. The adapter is cleared here but not refilled, so
     * callers must add the entries. When allVocables is empty nothing is cleared and
     * filteredVocables keeps its earlier contents.
     */
    private void applyPickMode(int mode) {
        pickMode = mode;
        String locLang = Locale.getDefault().getLanguage();

        if (mode == 3)  {
            selectionText.setVisibility(TextView.VISIBLE);
            if (locLang.equals("de"))     selectionText.setText("Aktuelle Auswahl: Alle Substantive anzeigen");
            else                          selectionText.setText("Current selection: Show nouns");
        }
        else if (mode == 4) {
            selectionText.setVisibility(TextView.VISIBLE);
            if (locLang.equals("de"))     selectionText.setText("Aktuelle Auswahl: Alle Verben anzeigen");
            else                          selectionText.setText("Current selection: Show verbs");
        }

        else if (mode == 5) {
            selectionText.setVisibility(TextView.VISIBLE);
            if (locLang.equals("de"))     selectionText.setText("Aktuelle Auswahl: Alle Adjektive anzeigen");
            else                          selectionText.setText("Current selection: Show adjectives");
        }
        else if (mode == 6) {
            selectionText.setVisibility(TextView.VISIBLE);
            if (locLang.equals("de"))     selectionText.setText("Aktuelle Auswahl: Alle Adverben anzeigen");
            else                          selectionText.setText("Current selection: Show adverbs");
        }
        else if (mode == 7) {
            selectionText.setVisibility(TextView.VISIBLE);
            if (locLang.equals("de"))     selectionText.setText("Aktuelle Auswahl: Alle Präpositionen anzeigen");
            else                          selectionText.setText("Current selection: Show prepositions");
        }
        else if (mode == 8) {
            selectionText.setVisibility(TextView.VISIBLE);
            if (locLang.equals("de"))     selectionText.setText("Aktuelle Auswahl: Alle Pronomen anzeigen");
            else                          selectionText.setText("Current selection: Show pronouns");
        }
        else if (mode == 9) {
            selectionText.setVisibility(TextView.VISIBLE);
            if (locLang.equals("de"))     selectionText.setText("Aktuelle Auswahl: Alle Konjunktionen anzeigen");
            else                          selectionText.setText("Current selection: Show conjunctions");
        }
        else if (mode == 11) {
            selectionText.setVisibility(TextView.VISIBLE);
            if (locLang.equals("de"))     selectionText.setText("Aktuelle Auswahl: Alle Zahlenwörter anzeigen");
            else                          selectionText.setText("Current selection: Show numerals");
        }
        else if (mode == 10) {
            selectionText.setVisibility(TextView.VISIBLE);
            if (locLang.equals("de"))     selectionText.setText("Aktuelle Auswahl: Alle sonstige Wortarten anzeigen");
            else                          selectionText.setText("Current selection: Show others");
        }
        else if (mode == 99) {
            selectionText.setVisibility(TextView.VISIBLE);
            if (locLang.equals("de"))     selectionText.setText("Aktuelle Auswahl: Alle anzeigen");
            else                          selectionText.setText("Current selection: Show all words");
        }

        if ( (allVocables != null) && (allVocables.size() > 0) )  {
            filteredVocables.clear();
            adapter.clear();

            Vokabel vok;
            // Each entry is tested against the single active mode; mode 10 accepts two types, W8
            // and W9, and mode 99 keeps every entry. Example: mode 4 over entries of types W0, W1,
            // W1 keeps the two W1 entries.
            for (Object alles : allVocables) {
                vok = (Vokabel)alles;
                if ( (mode == 3) && (vok.wordType.equals("W0")) ) {
                    // Setting the sort mode here lets a later Collections.sort on filteredVocables
                    // follow sortOrder.
                    vok.setSortMode(sortOrder);
                    filteredVocables.add(vok);
                }
                else if ( (mode == 4) && (vok.wordType.equals("W1")) ) {
                    vok.setSortMode(sortOrder);
                    filteredVocables.add(vok);
                }
                else if ( (mode == 5) && (vok.wordType.equals("W2")) ) {
                    vok.setSortMode(sortOrder);
                    filteredVocables.add(vok);
                }
                else if ( (mode == 6) && (vok.wordType.equals("W3")) ) {
                    vok.setSortMode(sortOrder);
                    filteredVocables.add(vok);
                }
                else if ( (mode == 7) && (vok.wordType.equals("W7")) ) {
                    vok.setSortMode(sortOrder);
                    filteredVocables.add(vok);
                }
                else if ( (mode == 8) && (vok.wordType.equals("W4")) ) {
                    vok.setSortMode(sortOrder);
                    filteredVocables.add(vok);
                }
                else if ( (mode == 9) && (vok.wordType.equals("W5")) ) {
                    vok.setSortMode(sortOrder);
                    filteredVocables.add(vok);
                }
                else if ( (mode == 11) && (vok.wordType.equals("W10")) ) {
                    vok.setSortMode(sortOrder);
                    filteredVocables.add(vok);
                }
                else if ( (mode == 10) && ( (vok.wordType.equals("W9")) || (vok.wordType.equals("W8")) ) ) {
                    vok.setSortMode(sortOrder);
                    filteredVocables.add(vok);
                }
                else if (mode == 99) {
                    vok.setSortMode(sortOrder);
                    filteredVocables.add(vok);
                }
            }
        }
    }

    /**
     * Returns a new sorted list of entries whose nominative starts with tag, comparing both in
     * lower case under the default locale; a null or empty tag returns the whole source list. The
     * source is filteredVocables when it has entries, otherwise allVocables. Example: tag "Am"
     * matches "amicus" and "amare" but not "clamor". Only the new list is sorted; the source lists
     * keep their order.
     */
    ArrayList searchVocables(String tag) {
        ArrayList found = new ArrayList();

        Iterator vocabelIter;

        if ( (filteredVocables != null) && (filteredVocables.size() > 0) )  vocabelIter = filteredVocables.iterator();
        else                                                                vocabelIter = allVocables.iterator();

        if ( (tag != null) && (tag.length() > 0) ) {
            Vokabel vok;
            while (vocabelIter.hasNext()) {
                vok = (Vokabel)vocabelIter.next();
                if (vok.nominative.toLowerCase(Locale.getDefault()).startsWith(tag.toLowerCase(Locale.getDefault())))  found.add(vok);
            }
        }
        else {
            if (filteredVocables.size() > 0)   found.addAll(filteredVocables);
            else                               found.addAll(allVocables);
        }

        // Uses Vokabel's natural order, which follows the sort mode each entry last received.
        Collections.sort(found);
        return  found;
    }

    /**
     * Gives every entry of the active list the sort mode, sorts that list in place and shows it.
     * filteredVocables is used when it has entries, else allVocables; when both are empty nothing
     * is sorted or shown.
     */
    private void sortVocables(int sort) {
        // Emptying the search field makes the whole active list, not a search result, the one
        // shown after sorting.
        searchField.setText("");
        if (filteredVocables.size() > 0) {
            Vokabel vok;
            for (Object alles : filteredVocables) {
                vok = (Vokabel)alles;
                vok.setSortMode(sort);
            }
            Collections.sort(filteredVocables);
            adapter.clear();
            adapter.addAll(filteredVocables);
            adapter.notifyDataSetChanged();
        }
        else if ( (allVocables != null) && (allVocables.size() > 0) ) {
            Vokabel vok;
            for (Object alles : allVocables) {
                vok = (Vokabel)alles;
                vok.setSortMode(sort);
            }
            Collections.sort(allVocables);
            adapter.clear();
            adapter.addAll(allVocables);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called from the pick menu: drops the remembered selection, rebuilds the filter, then shows
     * filteredVocables, which stays empty when no entry has the picked type.
     */
    final void changePickMode(int pick) {
        selectedId  = null;

        applyPickMode(pick);

        adapter.clear();
        adapter.addAll(filteredVocables);
        adapter.notifyDataSetChanged();
    }

    /**
     * The caller sets sortOrder itself, so later reloads keep the same order.
     */
    final void changeSortOrder(int sort) {
        selectedId = null;
        sortVocables(sort);
    }

    /**
     * Rebuilds the visible list after a load; RefreshRunnable runs it on the main thread. It
     * appends to the adapter without clearing it and relies on loadVocables having cleared it
     * before the load. With a remembered selectedId it reapplies pickMode to the newly loaded
     * entries and afterwards scrolls to that entry.
     */
    final void refreshList() {
        // No entries at all: show the hint text and hide the selection label.
        if (allVocables.isEmpty()) {
            emptyText.setVisibility(TextView.VISIBLE);
            emptyText.setText( getResources().getString(R.string.no_custom_vocs));
            selectionText.setVisibility(TextView.GONE);
        }
        else {
            emptyText.setVisibility(TextView.GONE);

            // The filter is rebuilt from the new allVocables only when a selection is remembered,
            // as after the edit dialog reports a position or id.
            if ( (selectedId != null) && (pickMode > -1) )  applyPickMode(pickMode);

            if (filteredVocables.size() > 0) {
                selectionText.setVisibility(TextView.VISIBLE);

                // Each entry gets sortOrder again before sorting, so entries from the new load
                // follow the order chosen in the sort menu.
                if ( (sortOrder == 1) || (sortOrder ==  2) ) {
                    Vokabel vok;
                    ArrayList temp = filteredVocables;
                    for (Object alles: temp) {
                        vok = (Vokabel)alles;
                        vok.setSortMode(sortOrder);
                    }
                    Collections.sort(temp);
                }
                adapter.addAll(filteredVocables);
                adapter.notifyDataSetChanged();

                if (selectedId != null) {
                    // A position below 0 or at or beyond the adapter count is skipped, so an entry
                    // that is gone or filtered out causes no scroll.
                    int pos = adapter.findPositionById(selectedId);
                    if ( (pos > -1) && (adapter.getCount() > pos) )  listView.setSelection(pos);
                }
            }
            else {
                // Without a filter the label falls back to the all-words text, the same as pick
                // mode 99.
                selectionText.setVisibility(TextView.VISIBLE);
                if (Locale.getDefault().getLanguage().equals("de"))  selectionText.setText("Aktuelle Auswahl: Alle anzeigen");
                else                                                 selectionText.setText("Current selection: Show all words");

                if ( (sortOrder == 1) || (sortOrder ==  2) ) {
                    Vokabel vok;
                    ArrayList temp = allVocables;
                    for (Object alles : temp) {
                        vok = (Vokabel)alles;
                        vok.setSortMode(sortOrder);
                    }
                    Collections.sort(temp);
                }
                adapter.addAll(allVocables);
                adapter.notifyDataSetChanged();

                if (selectedId != null) {
                    int pos = adapter.findPositionById(selectedId);
                    if ( (pos > -1) && (adapter.getCount() > pos) )  listView.setSelection(pos);
                }
            }
        }
    }

    /**
     * Called from each onStart and after a dialog closes without cancel. The progress dialog stays
     * until RefreshRunnable dismisses it after the loader thread posts refreshTask.
     */
    private void loadVocables() {
        if (adapter != null)  adapter.clear();
        loadingDialog = LoadingDialog.showProgress(this, null,null,true);
        new Thread(new VocableLoaderTask(this)).start();
    }

    /**
     * Reached from the ad banner through ShopClickListener.
     */
    final void startEinkauf() {
        Intent eintritt = new Intent(this, InAppSellActivity.class);
        startActivity(eintritt);
    }

    /**
     * Remembers the touched entry and pick mode, then reloads unless canceled is true.
     */
    @Override
    public void onDialogClosed(DialogFragment dialogFrag, boolean canceled, int pos, int pick, String vocableId) {
        dialogFrag.dismiss();
        // A valid list position becomes the uid of the entry shown there; a non-null vocableId
        // replaces it, and a negative pick keeps the current pickMode. Example: pos 2, vocableId
        // null, pick 4 gives the third row's uid and pickMode 4, so the reload filters to W1
        // entries and scrolls to that one.
        if ( (pos > -1) && (adapter != null) && (adapter.getCount() > pos) ) {
            Vokabel vok = (Vokabel)adapter.getItem(pos);
            selectedId = vok.uid;
        }
        if (vocableId != null)  selectedId = vocableId;
        if (pick > -1)          pickMode   = pick;
        if (!canceled)          loadVocables();
    }

    /**
     * A null entry shows no dialog. OK runs DeleteConfirmListener, which removes the entry from
     * storage and the lists; the negative button only dismisses, and the back key can cancel the
     * dialog.
     */
    public void confirmDelete(Vokabel vokabel) {
        if (vokabel != null) {
            AlertDialog.Builder closeDialog = new AlertDialog.Builder(this);
            closeDialog.setCancelable(true);
            closeDialog.setTitle( R.string.eigene_vokabeln_loeschen_ok);
            closeDialog.setInverseBackgroundForced(false);
            DialogInterface.OnClickListener okListener     = new DeleteConfirmListener(this,vokabel);

            closeDialog.setPositiveButton(R.string.ok,okListener);
            closeDialog.setNegativeButton("Nein", new CancelClickListener(this));
            closeDialog.create().show();
        }
    }

    //***************************************************************************
    //               To create a new custom vokabel
    //***************************************************************************
    public void eigeneVokabelAnlegen(View v) {
        // Opens the dialog without arguments, unlike the edit path that passes EDIT_ID; with
        // selectedId cleared, the reload afterwards scrolls only if the dialog returns a
        // vocableId.
        selectedId =  null;
        vocableDialog = new CustomVocabDialog();
        vocableDialog.show(getFragmentManager(), "NewCustomVocableDialog");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootLayout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.custom, null);
        setContentView(rootLayout);

        Toolbar toolbar = (Toolbar)findViewById(R.id.customToolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        emptyText  = (TextView)  findViewById(R.id.eigene_vokabeln_desc);
        selectionText  = (TextView)  findViewById(R.id.eigene_vokabeln_pick);
        selectionText.setVisibility(TextView.GONE);

        listView   = (ListView)  findViewById(R.id.eigeneVokabelList);

        // The adapter starts on the still empty allVocables; onStart then loads the real entries.
        adapter = new VokabelListAdapter(this, allVocables);
        listView.setAdapter(adapter);
        // Tapping an entry opens it in the edit dialog.
        listView.setOnItemClickListener(new EditItemClickListener(this));

        searchField = (EditText)findViewById(R.id.searchEigeneVokabel);
        // Each text change reruns the prefix search; a click on the field runs
        // SearchButtonClickListener.
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        searchField.setOnClickListener(new SearchButtonClickListener(this));

        // Premium status decides whether the ad banner opens the shop or is hidden.
        boolean isFree = (!PremiumManager.isPremium(getApplicationContext()));

        AdBanner = (TextView) rootLayout.findViewById(R.id.werbung);
        if (isFree){
            AdBanner.setOnClickListener(new ShopClickListener(this));
        }
        else  AdBanner.setVisibility(TextView.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.custom_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each item starts its screen as a new activity, and action_custom_edit starts another
        // instance of this one. The impressum item passes START_MODE 1 to AboutActivity, the about
        // item passes nothing. The return value always comes from the superclass, even for items
        // handled here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            Intent i = new Intent(this, SearchActivity.class);
            startActivity(i);

        }
        else if (id == R.id.action_learn) {
            Intent i = new Intent(this, LearnActivity.class);
            startActivity(i);
        }
        else if (id == R.id.action_custom_edit) {
            Intent i = new Intent(this, CustomActivity.class);
            startActivity(i);
        }
        else if (id == R.id.action_settings) {
            Intent i = new Intent(this, MySettingsBaseActivity.class);
            startActivity(i);
        }
        else if (id == R.id.action_formentraining) {
            Intent i = new Intent(this, FormenConfigurator.class);
            startActivity(i);

        }
        else if (id == R.id.action_spiel) {
            Intent i = new Intent(this, RaetselConfigurator.class);
            startActivity(i);

        }
        else if (id == R.id.action_impressum) {
            Intent i = new Intent(this, AboutActivity.class);
            i.putExtra("START_MODE", 1);
            startActivity(i);

        }
        else if (id == R.id.action_home) {
            Intent i = new Intent(this, StartActivity.class);
            startActivity(i);
        }
        else if (id == R.id.action_about) {
            Intent i = new Intent(this, AboutActivity.class);
            startActivity(i);
        }
        else if (id == R.id.action_edit) {
            Intent i = new Intent(this, MeineLektionenActivity.class);
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(R.string.title_module_eigene_listen);

        // Premium status is checked again on each start, so a change shows or hides the banner
        // when the user returns.
        boolean isFree = (!PremiumManager.isPremium(getApplicationContext()));
        if (isFree)  AdBanner.setVisibility(TextView.VISIBLE);
        else         AdBanner.setVisibility(TextView.GONE);

        // Reloading on each start picks up entries changed while other screens were open.
        loadVocables();
    }

    public void showPopup(View v) {
        // Anchored to v; SortMenuListener applies the chosen order.
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new SortMenuListener(this));

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.sort_menu, popup.getMenu());
        popup.show();
    }

    public void showRefPopup(View v) {
        // Anchored to v; PickMenuListener maps the chosen item to a pick mode.
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PickMenuListener(this));

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.pick_menu, popup.getMenu());
        popup.show();
    }
}
