/*
 * Runs a written vocabulary quiz over the units handed in as ABFRAGE_LEKTIONEN. onCreate reads
 * units, mode and language from the intent, or from saved state after recreation; onStart then
 * starts a loading thread behind a progress dialog only while no Vokabelabfrage exists yet. Each
 * card is a LearnWriteCardFragment swapped into vokabelKarteLayout; nextCard records the answer,
 * takes the next card and shows ResultFragment once nextVokabel returns null. Saving the result
 * runs on another thread behind a progress dialog, and the quiz and current card survive
 * recreation as Parcelables.
 */
package de.lanviria.lateincoach.learn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.Vokabelabfrage;
import de.lanviria.lateincoach.contol.VokabelFileStore;
import de.lanviria.lateincoach.contol.VokabelStore;
import de.lanviria.lateincoach.model.Lektion;
import de.lanviria.lateincoach.model.Vokabel;
import de.lanviria.lateincoach.settings.InAppSellActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;

public class WriteCardFlipActivity extends Activity {

    /**
     * Null until a quiz exists; startDataLoading and startResultSaving both test it, and a value
     * restored from saved state skips loading.
     */
    Vokabelabfrage abfrage = null;

    /**
     * Entries are "lesson" or "lesson:id1,id2", split from ABFRAGE_LEKTIONEN in onCreate and
     * parsed by applyUnitSelection.
     */
    private ArrayList unitList = new ArrayList();

    /**
     * Compared with "ONLY" when loading vocabulary, and passed on to the card and result
     * fragments.
     */
    String modus = "ALL";

    private String sprache = "LAT";

    private Vokabel aktiveVokabel = null;

    /**
     * Static, so it outlives the instance that set it; onDestroy clears it only while it still
     * belongs to that instance.
     */
    static TextView headerLabel = null;

    ProgressDialog progressDialog;

    /**
     * Created with the activity and bound to the thread that builds it; both runnables are removed
     * from its queue in onStop and stopAbfrage.
     */
    final Handler handler = new Handler();
    final Runnable showRunnable = new WriteFinishDismissRunnable(this);
    final Runnable hideRunnable = new WriteDismissRunnable(this);

    Lektion loadLektion(final String lektionName) {
        return VokabelFileStore.loadLektion(this, lektionName);
    }

    /**
     * Shows a German confirmation when the device language is "de", English otherwise.
     */
    final void showResultSavedToast() {
        if (Locale.getDefault().getLanguage().equals("de"))
            Toast.makeText(this, "Das Ergebnis wurde gespeichert.", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(this, "The result was saved!", Toast.LENGTH_SHORT).show();
    }

    void applyLektion(final Lektion lektion) {
        VokabelStore.saveLektion(this, lektion);
    }

    final void recordAnswer(final String lektionName, final String vokabelId, final int gewusst) {
        VokabelStore.updateLektionResult(this, lektionName, vokabelId, gewusst);
    }

    /**
     * Records the card's uid as known, then either shows the next card or, once nextVokabel
     * returns null, the result fragment with known, total and unknown counts as strings.
     */
    private void actionGewusst() {
        abfrage.addKnownAnswer(aktiveVokabel.uid);

        this.aktiveVokabel = abfrage.nextVokabel();

        if (this.aktiveVokabel != null)
            showCardFragment();
        else {
            ResultFragment fragment = new ResultFragment();

            Bundle args = new Bundle();
            args.putString("gewusst", String.valueOf(abfrage.getKnownCount()));
            args.putString("gesamt", String.valueOf(abfrage.getVokabelCount()));
            args.putString("nichtgewusst", String.valueOf(abfrage.getUnknownCount()));
            args.putString("modus", modus);
            fragment.setArguments(args);
            getFragmentManager().beginTransaction().replace(R.id.vokabelKarteLayout, fragment).commit();
        }
    }

    private void actionNichtGewusst() {
        // Records the entry as "<lessonId>:<uid>", not the bare uid.
        abfrage.addUnknownAnswer(aktiveVokabel.lessonId + ":" + aktiveVokabel.uid);

        this.aktiveVokabel = abfrage.nextVokabel();

        if (this.aktiveVokabel != null)
            showCardFragment();
        else {
            ResultFragment fragment = new ResultFragment();

            Bundle args = new Bundle();
            args.putString("gewusst", String.valueOf(abfrage.getKnownCount()));
            args.putString("gesamt", String.valueOf(abfrage.getVokabelCount()));
            args.putString("nichtgewusst", String.valueOf(abfrage.getUnknownCount()));
            args.putString("modus", modus);
            fragment.setArguments(args);

            getFragmentManager().beginTransaction().replace(R.id.vokabelKarteLayout, fragment).commit();
        }
    }

    /**
     * Does nothing when a quiz already exists, so a restart or a recreation with restored state
     * keeps the running quiz; otherwise the dialog opens before the loading thread starts.
     */
    private void startDataLoading() {
        if (abfrage == null) {
            if (Locale.getDefault().getLanguage().equals("de"))
                progressDialog = ProgressDialog.show(this, "Starte Vokabelabfrage", "Initialisiere Daten...", true);
            else
                progressDialog = ProgressDialog.show(this, "Start questioning", "Initialize data...", true);

            new Thread(new WriteStartQuizRunnable(this)).start();
        }
    }

    /**
     * Runs only with a loaded quiz; the dialog is kept in progressDialog so stopAbfrage can still
     * close it.
     */
    private void startResultSaving() {
        if (abfrage != null) {
            if (Locale.getDefault().getLanguage().equals("de"))
                progressDialog = ProgressDialog.show(this, "Ergebnisspeicherung", "Statistikdaten werden aktualisiert...", true);
            else
                progressDialog = ProgressDialog.show(this, "Save result", "Statistic data are updated...", true);

            new Thread(new WriteSaveResultsRunnable(this)).start();
        }
    }

    /**
     * Turns unitList into a map from lesson name to a list of unique item ids and loads those
     * vocabularies into abfrage, which must already be set. Example: ["3:4,9,4", "5"] gives 3 ->
     * [4, 9] and 5 -> []. A lesson named twice keeps only the later entry's list, since put
     * replaces the earlier one.
     */
    final void applyUnitSelection() {
        final HashMap lektionMap = new HashMap();

        for (final Iterator iter = unitList.iterator(); iter.hasNext(); ) {
            final String unit = (String) iter.next();

            String lektionName = null;
            String lektionItems = null;

            if (unit.indexOf(":") > -1) {
                lektionName = unit.substring(0, unit.indexOf(":"));
                lektionItems = unit.substring(unit.indexOf(":") + 1, unit.length());
            } else
                lektionName = unit;

            final ArrayList itemList = new ArrayList();

            if (lektionItems != null) {
                final StringTokenizer tok = new StringTokenizer(lektionItems, ",");

                // StringTokenizer skips empty tokens, so "4,,9" yields only 4 and 9.
                while (tok.hasMoreTokens()) {
                    final String token = tok.nextToken();

                    if (!itemList.contains(token))
                        itemList.add(token);
                }
            }

            lektionMap.put(lektionName, itemList);
        }

        final ArrayList vokabeln = VokabelStore.loadLektionVokabeln(this, lektionMap, modus.equals("ONLY"), false);

        abfrage.setup(vokabeln, null);
    }

    /**
     * Shows a card only when none is current. A card restored from saved state keeps its place.
     * showCardFragment runs only when nextVokabel returns a card.
     */
    final void ensureCurrentCard() {
        if (this.aktiveVokabel == null && abfrage != null) {
            this.aktiveVokabel = abfrage.nextVokabel();
            if (this.aktiveVokabel != null)
                showCardFragment();
        }
    }

    /**
     * The key names are what the fragment receives, and the field each key carries is fixed only
     * here (GENITIV_SG comes from genitive, for example). Change both sides together.
     */
    private void showCardFragment() {
        LearnWriteCardFragment f = new LearnWriteCardFragment();

        Bundle args = new Bundle();
        args.putInt("INDEX", abfrage.getAskedCount());
        args.putInt("UNIT_SIZE", abfrage.getVokabelCount());
        args.putBoolean("EIGENE_VOK", aktiveVokabel.ownWord);
        args.putString("WORTART", aktiveVokabel.wordType);
        args.putString("LATEIN", aktiveVokabel.nominative);
        args.putString("CUSTOM_TRANSLATION", aktiveVokabel.ownTranslation);
        args.putString("DEUTSCH", aktiveVokabel.german);
        args.putString("ENGLISH", aktiveVokabel.english);
        args.putString("ADJ_FORMEN", aktiveVokabel.hint);
        args.putString("GENUS", aktiveVokabel.gender);
        args.putString("GENITIV_SG", aktiveVokabel.genitive);
        args.putString("PRAES_FIRST", aktiveVokabel.presentForm);
        args.putString("PERFEKT_FIRST", aktiveVokabel.perfectForm);
        args.putString("VOKABEL_ID", aktiveVokabel.uid);
        args.putString("TRANS_ADD", aktiveVokabel.remark);
        args.putString("TRANS_ADD_EN", aktiveVokabel.remarkEnglish);
        args.putString("ABFRAGE_MODUS", modus);
        args.putString("ABFRAGE_SPRACHE", sprache);
        args.putString("PPP", aktiveVokabel.participle);
        args.putString("KONJ_TYP", aktiveVokabel.conjugation);
        args.putString("DEKL_TYP", aktiveVokabel.declension);

        f.setArguments(args);

        getFragmentManager().beginTransaction().replace(R.id.vokabelKarteLayout, f).commit();
    }

    private void startEinkauf() {
        final Intent callSellIntent = new Intent(this, InAppSellActivity.class);
        startActivity(callSellIntent);
    }

    /**
     * Button handler: a view tagged "success" counts as known and any other tag as not known; the
     * tag must be non-null.
     */
    public void nextCard(View view) {
        String tag = (String) view.getTag();

        if (tag.equals("success"))
            actionGewusst();

        else
            actionNichtGewusst();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout group = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.learn_card_write_flip, null);
        setContentView(group);

        headerLabel = (TextView) group.findViewById(R.id.karte_header_Label);

        // After recreation the saved quiz and current card are restored, so abfrage is non-null
        // and onStart will not load again.
        if (savedInstanceState != null) {
            this.unitList = (ArrayList) savedInstanceState.getStringArrayList("ABFRAGE_UNIT_LIST");
            this.modus = (String) savedInstanceState.get("ABFRAGE_MODUS");
            this.sprache = (String) savedInstanceState.get("ABFRAGE_SPRACHE");

            if (sprache == null) sprache = "LAT";
            if (modus == null) modus = "ALL";

            abfrage = (Vokabelabfrage) savedInstanceState.getParcelable("AKTIVE_ABFRAGE");
            aktiveVokabel = (Vokabel) savedInstanceState.getParcelable("AKTIVE_VOKABEL");
        } else {
            final Bundle extras = getIntent().getExtras();

            if (extras != null) {
                String unitText = (String) extras.get("ABFRAGE_LEKTIONEN");

                if (unitText != null) {
                    unitText = unitText.trim();

                    // Units are separated by ";" and StringTokenizer drops empty pieces, so
                    // "3:4,9;;5" gives ["3:4,9", "5"]; text without ";" becomes a single unit.
                    if (unitText.indexOf(";") > -1) {
                        StringTokenizer tok = new StringTokenizer(unitText, ";");

                        while (tok.hasMoreTokens()) {
                            String token = tok.nextToken();
                            unitList.add(token);
                        }
                    } else
                        unitList.add(unitText);
                }

                this.modus = (String) extras.get("ABFRAGE_MODUS");
                this.sprache = (String) extras.get("ABFRAGE_SPRACHE");

                // Missing extras default to language LAT and mode ALL.
                if (sprache == null) sprache = "LAT";
                if (modus == null) modus = "ALL";

                if (modus == null) modus = "NORMAL";

                // ABFRAGE_INIT is removed from the intent once seen, so it takes effect only once
                // for that intent.
                if (extras.get("ABFRAGE_INIT") != null) {
                    this.abfrage = null;
                    getIntent().removeExtra("ABFRAGE_INIT");
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves what onCreate reads back under the same keys; abfrage and aktiveVokabel go in as
        // Parcelables.
        outState.putStringArrayList("ABFRAGE_UNIT_LIST", unitList);
        outState.putString("ABFRAGE_MODUS", modus);
        outState.putString("ABFRAGE_SPRACHE", sprache);
        outState.putParcelable("AKTIVE_ABFRAGE", abfrage);
        outState.putParcelable("AKTIVE_VOKABEL", aktiveVokabel);
    }

    @Override
    public void onStart() {
        super.onStart();

        startDataLoading();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Drops pending posts of both runnables so they do not run after the activity has stopped.
        if (handler != null && showRunnable != null) handler.removeCallbacks(showRunnable);
        if (handler != null && hideRunnable != null) handler.removeCallbacks(hideRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Compares the label's context with this instance so a label set by a newer instance is
        // left in place.
        if (headerLabel != null && headerLabel.getContext() == this) headerLabel = null;
    }

    public void saveErgebnis(View view) {
        // Hides the pressed button so the same button cannot start a second save.
        if (view instanceof Button)
            view.setVisibility(View.GONE);

        startResultSaving();
    }

    /**
     * Cancels pending runnables and closes any open progress dialog before starting LearnActivity.
     */
    public void stopAbfrage(View view) {
        if (handler != null && showRunnable != null) handler.removeCallbacks(showRunnable);
        if (handler != null && hideRunnable != null) handler.removeCallbacks(hideRunnable);

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        final Intent callLernActivity = new Intent(getApplicationContext(), LearnActivity.class);
        startActivity(callLernActivity);
    }

}
