/*
 * Shows the inflected forms of one vocabulary entry inside a ViewFlipper whose children are the
 * verb list (0), the noun table (1), the adjective table (2) and two pronoun pages (3 and 4).
 * onCreateView reads the entry ID and form type from the fragment arguments and picks a page.
 * onStart either flips straight to a pronoun page, or shows a progress dialog and starts
 * FormLoader on a new thread. FormLoader calls loadFormTable there and posts updateTask to
 * handler, which was created with the Looper of the thread that built the fragment; ViewRefresher
 * then runs refreshView and closes the dialog.
 */
package de.lanviria.lateincoach.grammarbook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import de.lanviria.lateincoach.FormenListAdapter;
import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.GrammarLabels;
import de.lanviria.lateincoach.contol.VokabelStore;
import de.lanviria.lateincoach.model.AdjectiveDeclension;
import de.lanviria.lateincoach.model.ConjugatedForm;
import de.lanviria.lateincoach.model.ExerciseState;
import de.lanviria.lateincoach.model.NounDeclension;
import de.lanviria.lateincoach.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Locale;

public class FormTableFragment extends Fragment {

    // Hier liegen die Grammatik-Kenntnisse
    private ExerciseState formTable = null;

    /**
     * Set when loading starts and cleared by ViewRefresher or onStop(). Both set it to null after
     * dismissing, so only one of them dismisses it.
     */
    LoadingDialog progressDialog;

    // Die Formen-Tabelle wird asynchron geladen
    final Handler handler = new Handler();

    // ID der Vokabel, deren Formen geladen werden
    String vocabularyId = null;
    /**
     * Always taken from child 0 of the flipper, so setting a new adapter reuses the same list view
     * object instead of creating a new one.
     */
    private ListView listView = null;

    // zur Anzeige der bekannte Formen
    private FormenListAdapter adapter = null;

    // hier wechseln wir zwischen View für die Verben und die Nomen/Adjektive
    private ViewFlipper flipper = null;

    /**
     * Set in onAttach, which runs before onCreateView in the fragment lifecycle. It is the Context
     * for the adapter, the shared preferences and VokabelStore, and the FormLoader thread also
     * uses it through loadFormTable.
     */
    private android.app.Activity activity = null;

    // Task um View nach dem Laden der Daten zu refreshen.
    final Runnable updateTask =  new ViewRefresher(this);

    /**
     * Runs on the handler's thread after FormLoader finishes. The branch depends on what the
     * loaded ExerciseState holds: items mean verbs, getAdjectiveDeclension means adjectives,
     * getNounDeclension means nouns. Nothing happens if loading returned null.
     */
    final void refreshView() {
        try {
            if ( formTable != null ) {
                // Because of the size check, an empty item list falls through to the adjective and
                // noun checks instead of showing an empty verb list.
                if ( formTable.getItems() != null && formTable.getItems().size() > 0) {
                    // damit wir den Listenadapter neu setzen können,
                    // legen wir hier eine leere Liste an.
                    ArrayList items = new ArrayList();

                    // The verb list starts empty here; loadKnownForms then fills this new adapter
                    // with clear and addAll.
                    adapter = new FormenListAdapter(activity, items);

                    // damit Views gleichbleiben
                    listView = (ListView) flipper.getChildAt(0);
                    listView.setAdapter(adapter);
                    // View auf Verben setzen
                    flipper.setDisplayedChild(0);
                    // Needs adapter and formTable to be set, which the lines above ensure.
                    loadKnownForms();
                }
                // view fuer ADJ
                else if ( formTable.getAdjectiveDeclension() != null ) {
                    // View auf Adjektiv setzen
                    flipper.setDisplayedChild(2);
                    showAdjectiveTable();
                }
                // view fuer NOM
                else if (formTable.getNounDeclension() != null ){
                    // View auf Nomen setzen
                    flipper.setDisplayedChild(1);
                    showNounTable();
                }
            }
        }
        catch (Throwable t) {
        }
    }

    /**
     * Fills the six cases, singular and plural, from getNounDeclension(). It returns early if nothing is
     * loaded.
     */
    private void showNounTable() {
        if ( formTable == null )
            return;

        NounDeclension nounTypen = formTable.getNounDeclension();

        if ( nounTypen == null ) {
            return;
        }

        // The header reads "<bindung_von text> <nominative>, <description of declensionCode>
        // [<hint>]". The hint and nominative come from the current vocabulary entry, not from the
        // declension.
        TextView deklinationsTyp = (TextView)flipper.findViewById(R.id.DeklTextuTyp);
        deklinationsTyp.setText(getActivity().getResources().getString(R.string.bindung_von) + " " + formTable.getCurrentVokabel().nominative + ", "
                + GrammarLabels.describeCode(nounTypen.declensionCode) + " [" + formTable.getCurrentVokabel().hint + "]");

        // view fuer NOM anzeigen
        TextView singularNom = (TextView)flipper.findViewById(R.id.dekl_SingularNom);
        // Every TextView is searched for inside the flipper by ID, so the noun layout must be a
        // descendant of the flipper. Each pair of lines fills one case, singular then plural.
        singularNom.setText(nounTypen.nominativeSg);
        TextView pluralNom = (TextView)flipper.findViewById(R.id.dekl_pluralNom);
        pluralNom.setText(nounTypen.nominativePl);

        TextView singularGen = (TextView)flipper.findViewById(R.id.dekl_singularGen);
        singularGen.setText(nounTypen.genitiveSg);
        TextView pluralGen = (TextView)flipper.findViewById(R.id.dekl_pluralGen);
        pluralGen.setText(nounTypen.genitivePl);

        TextView singularDat = (TextView)flipper.findViewById(R.id.dekl_singularDat);
        singularDat.setText(nounTypen.dativeSg);
        TextView pluralDat = (TextView)flipper.findViewById(R.id.dekl_pluralDat);
        pluralDat.setText(nounTypen.dativePl);

        TextView singularAkk = (TextView)flipper.findViewById(R.id.dekl_singularAkk);
        singularAkk.setText(nounTypen.accusativeSg);
        TextView pluralAkk = (TextView)flipper.findViewById(R.id.dekl_pluralAkk);
        pluralAkk.setText(nounTypen.accusativePl);

        TextView singularAbl = (TextView)flipper.findViewById(R.id.dekl_singularAbl);
        singularAbl.setText(nounTypen.ablativeSg);
        TextView pluralAbl = (TextView)flipper.findViewById(R.id.dekl_pluralAbl);
        pluralAbl.setText(nounTypen.ablativePl);

        TextView singularVok = (TextView)flipper.findViewById(R.id.dekl_singularVok);
        singularVok.setText(nounTypen.vocativeSg);
        TextView pluralVok = (TextView)flipper.findViewById(R.id.dekl_pluralVok);
        pluralVok.setText(nounTypen.vocativePl);

        // zeige Bemerkung
        TextView bemerkung = (TextView)flipper.findViewById(R.id.deklinationBemerkung);
        // setze Bemerkung
        String language = Locale.getDefault().getLanguage();
        // Only the German remark is checked for content. When it has text, a German locale shows
        // it and any other locale shows remarkEnglish; when it is null or empty, the field is
        // cleared in every locale.
        if ( formTable.getCurrentVokabel().remark != null && formTable.getCurrentVokabel().remark.length() > 0 ) {
            if ( language.equals("de")) {
                bemerkung.setText(formTable.getCurrentVokabel().remark);
            } else {
                bemerkung.setText(formTable.getCurrentVokabel().remarkEnglish);
            }
        }
        else {
            // leer setzen
            bemerkung.setText("");
        }

    }

    /**
     * Fills the adjective page from getAdjectiveDeclension(). For five cases, singular first and
     * then plural, the masculine form goes in one cell and the feminine and neuter forms go in the
     * other, joined as "fem, neut". The method returns without changes when nothing is loaded or
     * there is no adjective declension.
     */
    private void showAdjectiveTable() {
        // adjektive kenntnisse holen...
        if ( formTable != null ) {
            AdjectiveDeclension adjektivTypen = formTable.getAdjectiveDeclension();

            if ( adjektivTypen == null ) {
                return;
            }

            // Deklinationsart (z.B. 1-endig) anzeigen
            TextView deklinationsTyp = (TextView)flipper.findViewById(R.id.deklinationsTypEndigkeitLabel);
            // The label reads "<detail_deklinationstyp text>: <label of the entry's declension>
            // (<label of endingClass>)", and both codes are turned into text by
            // GrammarLabels.getLabel.
            deklinationsTyp.setText(getActivity().getResources().getString(R.string.detail_deklinationstyp) + ": "
                + GrammarLabels.getLabel(formTable.getCurrentVokabel().declension) + " ("
                + GrammarLabels.getLabel(adjektivTypen.endingClass) + ")");

            // view fuer NOM anzeigen
            TextView adjMasSingularNom = (TextView)flipper.findViewById(R.id.adj_Nom_M);
            adjMasSingularNom.setText(adjektivTypen.nomSgMasc);
            TextView adjNeutrALSingularNom = (TextView)flipper.findViewById(R.id.adj_Nom_FN);
            // Femininum und Neutrum
            adjNeutrALSingularNom.setText(adjektivTypen.nomSgFem + ", " + adjektivTypen.nomSgNeut);

            TextView adjMascSingularGen = (TextView)flipper.findViewById(R.id.adj_Gen_M);
            adjMascSingularGen.setText(adjektivTypen.genSgMasc);
            TextView adjFemSingularGen = (TextView)flipper.findViewById(R.id.adj_Gen_FN);
            adjFemSingularGen.setText(adjektivTypen.genSgFem + ", " + adjektivTypen.genSgNeut);

            TextView adjMascSingularDat = (TextView)flipper.findViewById(R.id.adj_Dat_M);
            adjMascSingularDat.setText(adjektivTypen.datSgMasc);
            TextView adjFemSingularDat = (TextView)flipper.findViewById(R.id.adj_Dat_FN);
            adjFemSingularDat.setText(adjektivTypen.datSgFem + ", " + adjektivTypen.datSgNeut);

            TextView adjMascSingularAkk = (TextView)flipper.findViewById(R.id.adj_Akk_M);
            adjMascSingularAkk.setText(adjektivTypen.accSgMasc);
            TextView adjFemSingularAkk = (TextView)flipper.findViewById(R.id.adj_Akk_FN);
            adjFemSingularAkk.setText(adjektivTypen.accSgFem + ", " + adjektivTypen.accSgNeut);

            TextView adjMascSingularAbl = (TextView)flipper.findViewById(R.id.adj_Abl_M);
            adjMascSingularAbl.setText(adjektivTypen.ablSgMasc);
            TextView adjFemSingularAbl = (TextView)flipper.findViewById(R.id.adj_Abl_FN);
            adjFemSingularAbl.setText(adjektivTypen.ablSgFem + ", " + adjektivTypen.ablSgNeut);

            // PLURALs
            TextView adjMasPlNom = (TextView)flipper.findViewById(R.id.adj_Nom_Mpl);
            adjMasPlNom.setText(adjektivTypen.nomPlMasc);
            TextView adjNeutrPlNom = (TextView)flipper.findViewById(R.id.adj_Nom_FNpl);
            adjNeutrPlNom.setText(adjektivTypen.nomPlFem + ", " + adjektivTypen.nomPlNeut);

            TextView adjMasPlGen = (TextView)flipper.findViewById(R.id.adj_Gen_Mpl);
            adjMasPlGen.setText(adjektivTypen.genPlMasc);
            TextView adjFemPlGen = (TextView)flipper.findViewById(R.id.adj_Gen_FNpl);
            adjFemPlGen.setText(adjektivTypen.genPlFem + ", " + adjektivTypen.genPlNeut);

            TextView adjMasPlDat = (TextView)flipper.findViewById(R.id.adj_Dat_Mpl);
            adjMasPlDat.setText(adjektivTypen.datPlMasc);
            TextView adjFemPlDat = (TextView)flipper.findViewById(R.id.adj_Dat_FNpl);
            adjFemPlDat.setText(adjektivTypen.datPlFem + ", " + adjektivTypen.datPlNeut);

            TextView adjMasPlAkk = (TextView)flipper.findViewById(R.id.adj_Akk_Mpl);
            adjMasPlAkk.setText(adjektivTypen.accPlMasc);
            TextView adjFemPlAkk = (TextView)flipper.findViewById(R.id.adj_Akk_FNpl);
            adjFemPlAkk.setText(adjektivTypen.accPlFem + ", " + adjektivTypen.accPlNeut);

            TextView adjMasPlAbl = (TextView)flipper.findViewById(R.id.adj_Abl_Mpl);
            adjMasPlAbl.setText(adjektivTypen.ablPlMasc);
            TextView adjFemPlAbl = (TextView)flipper.findViewById(R.id.adj_Abl_FNpl);
            adjFemPlAbl.setText(adjektivTypen.ablPlFem + ", " + adjektivTypen.ablPlNeut);

            // zeige Bemerkung
            TextView bemerkung = (TextView)flipper.findViewById(R.id.adjektivBemerkung);
            // setze Bemerkung
            String language = Locale.getDefault().getLanguage();
            // Uses the same rule as showNounTable: only the German remark is checked for content,
            // and remarkEnglish is shown only when it has text.
            if ( formTable.getCurrentVokabel().remark != null && formTable.getCurrentVokabel().remark.length() > 0 ) {
                if ( language.equals("de")) {
                    bemerkung.setText(formTable.getCurrentVokabel().remark);
                } else {
                    bemerkung.setText(formTable.getCurrentVokabel().remarkEnglish);
                }
            }
            else {
                // leer setzen
                bemerkung.setText("");
            }
        }
    }

    /**
     * Builds the verb rows from formTable in a fixed order and replaces the adapter's contents
     * with them; the list order is the order of the blocks below. Every block after the first
     * reads a boolean from the app's private preferences file, and a missing key counts as true. A
     * form is added only when findItem returns non-null and isEmpty() is false. This method needs
     * formTable and adapter to be set, which refreshView does before calling it.
     */
    private void loadKnownForms() {
        // Lade die bekannten Formen
        SharedPreferences preferences = activity.getSharedPreferences("de.lanviria.lateincoach", Context.MODE_PRIVATE);

        ArrayList items = new ArrayList();

        // Finde und visualisiere nur die Formen, die entweder nicht unterrichtet wurden
        // oder als "bekannt" gekennzeichnet wurden.
        ConjugatedForm item = null;

        // Präsens Aktiv
        item =  formTable.findItem("T1", "F1", "M1");
        // This first lookup has no preference check, so it is listed whenever it exists and is not
        // empty.
        if ( item != null && !item.isEmpty() ) items.add(item);
        // Each preference key is paired with its findItem codes exactly as written. A misspelled
        // or renamed key silently falls back to the default true, which shows the form.
        if ( preferences.getBoolean("isPraesensKonjuntivAktivBekannt", true) ) {
            item =  formTable.findItem("T1", "F1", "M2");
            if ( item != null && !item.isEmpty() ) items.add(item);
        }
        // Präsens Passiv
        if ( preferences.getBoolean("isPraesensPassivBekannt", true) ) {
            item =  formTable.findItem("T1", "F2", "M1");
            if ( item != null && !item.isEmpty() ) items.add(item);
        }
        if ( preferences.getBoolean("isPraesensKonjuntivPassivBekannt", true) ) {
            item =  formTable.findItem("T1", "F2", "M2");
            if ( item != null && !item.isEmpty() ) items.add(item);
        }
        // Imperfekt Aktiv
        if ( preferences.getBoolean("isImperfektAktivBekannt", true) ) {
            item =  formTable.findItem("T2", "F1", "M1");
            if ( item != null && !item.isEmpty() ) items.add(item);
        }
        if ( preferences.getBoolean("isImperfektKonjuntivAktivBekannt", true) ) {
            item =  formTable.findItem("T2", "F1", "M2");
            if ( item != null && !item.isEmpty() ) items.add(item);
        }
        // Imperfekt Passiv
        if ( preferences.getBoolean("isImperfektPassivBekannt", true) ) {
            item =  formTable.findItem("T2", "F2", "M1");
            if ( item != null && !item.isEmpty() ) items.add(item);
        }
        if ( preferences.getBoolean("isImperfektKonjuntivPassivBekannt", true) ) {
            item =  formTable.findItem("T2", "F2", "M2");
            if ( item != null && !item.isEmpty() ) items.add(item);
        }
        // Perfekt Aktiv
        if ( preferences.getBoolean("isPerfektAktivBekannt", true) ) {
            item =  formTable.findItem("T3", "F1", "M1");
            if ( item != null && !item.isEmpty() ) items.add(item);
        }
        if ( preferences.getBoolean("isPerfektKonjuntivAktivBekannt", true) ) {
            item =  formTable.findItem("T3", "F1", "M2");
            if ( item != null && !item.isEmpty() ) items.add(item);
        }
        // Perfekt Passiv
        if ( preferences.getBoolean("isPerfektPassivBekannt", true) ) {
            item =  formTable.findItem("T3", "F2", "M1");
            if ( item != null && !item.isEmpty() ) items.add(item);
        }
        if ( preferences.getBoolean("isPerfektKonjuntivPassivBekannt", true) ) {
            item =  formTable.findItem("T3", "F2", "M2");
            if ( item != null && !item.isEmpty() ) items.add(item);
        }
        // Plusquamperfekt Aktiv
        if ( preferences.getBoolean("isPlusquamPerfektAktivBekannt", true) ) {
            item =  formTable.findItem("T4", "F1", "M1");
            if ( item != null && !item.isEmpty() ) items.add(item);
        }
        if ( preferences.getBoolean("isPlusquamPerfektKonjuntivAktivBekannt", true) ) {
            item =  formTable.findItem("T4", "F1", "M2");
            if ( item != null && !item.isEmpty() ) items.add(item);
        }
        // Plusquamperfekt Passiv
        if ( preferences.getBoolean("isPlusquamPerfektPassivBekannt", true) ) {
            item =  formTable.findItem("T4", "F2", "M1");
            if ( item != null && !item.isEmpty() ) items.add(item);
        }
        if ( preferences.getBoolean("isPlusquamPerfektKonjuntivPassivBekannt", true) ) {
            item =  formTable.findItem("T4", "F2", "M2");
            if ( item != null && !item.isEmpty() ) items.add(item);
        }

        // Futur I Aktiv
        if ( preferences.getBoolean("isFuturIAktivBekannt", true) ) {
            item =  formTable.findItem("T5", "F1", "M1");
            if ( item != null && !item.isEmpty() ) items.add(item);
        }
        // Futur I Passiv
        if ( preferences.getBoolean("isFuturIPassivBekannt", true) ) {
            item =  formTable.findItem("T5", "F2", "M1");
            if ( item != null && !item.isEmpty() ) items.add(item);
        }

        // Futur II Aktiv
        if ( preferences.getBoolean("isFuturIIAktivBekannt", true) ) {
            item =  formTable.findItem("T6", "F1", "M1");
            if ( item != null && !item.isEmpty() ) items.add(item);
        }
        // Futur II Passiv
        if ( preferences.getBoolean("isFuturIIPassivBekannt", true) ) {
            item =  formTable.findItem("T6", "F2", "M1");
            if ( item != null && !item.isEmpty() ) items.add(item);
        }

        // Imperativ
        if ( preferences.getBoolean("isImperativBekannt", true) ) {
            item =  formTable.findItem("T8", "F1", "M1");
            if ( item != null && !item.isEmpty() ) items.add(item);
        }
        if ( preferences.getBoolean("isImperativIIPassivBekannt", true) ) {
            item =  formTable.findItem("T8", "F2", "M1");
            if ( item != null && !item.isEmpty() ) items.add(item);
        }
        // Imperativ II
        if ( preferences.getBoolean("isImperativIIBekannt", true) ) {
            item =  formTable.findItem("T9", "F1", "M1");
            if ( item != null && !item.isEmpty() ) items.add(item);
        }

        // This runs on the handler's thread through refreshView, so the list changes on the thread
        // that owns the view; the rows shown are exactly items, in the order they were added.
        adapter.clear();
        adapter.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on the FormLoader thread and only assigns formTable, which refreshView reads later on
     * the handler's thread. If the result is null, refreshView does nothing and the page chosen
     * earlier stays as it is.
     */
    void loadFormTable(final String vokID) {
        formTable = VokabelStore.loadExercise(activity, vokID);
    }

    /**
     * Expects arguments that hold FORMEN_VOK_ID and FORMEN_TYP as Strings. For VERB, an empty
     * adapter is attached to child 0 right away so the list exists before loading. NOUN, ADJ and
     * PRON only choose a page, and any other type leaves the flipper on its current child.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lade Layout und baue View auf
        flipper =  (ViewFlipper)inflater.inflate(R.layout.grammatic_formen_view, container, false);

        Bundle args = getArguments();
        // identifiziere die Vokabel ID
        vocabularyId = (String)args.get("FORMEN_VOK_ID");
        // welche Formen Tabelle wird geladen
        String formenTyp = (String)args.get("FORMEN_TYP");

        if ( formenTyp.equals("VERB")) {
            ArrayList items = new ArrayList();
            // activity is already set here, because onAttach runs before onCreateView.
            adapter = new FormenListAdapter(activity, items);

            // damit Views gleichbleiben
            listView = (ListView) flipper.getChildAt(0);
            listView.setAdapter(adapter);
            // View auf Verben setzen
            flipper.setDisplayedChild(0);
        }
        else if ( formenTyp.equals("NOUN"))  {
            // View auf Nomen setzen
            flipper.setDisplayedChild(1);
        }
        else if ( formenTyp.equals("ADJ"))  {
            // View auf Adjektive setzen
            flipper.setDisplayedChild(2);
        }
        else if ( formenTyp.equals("PRON"))  {
            // View auf Pronomen setzen
            flipper.setDisplayedChild(3);
        }

        return flipper;
    }

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The check is case-sensitive. An ID that contains "pronomen" skips loading: if it
        // contains "Personalpronomen" it shows child 3, otherwise child 4. This overrides the page
        // chosen in onCreateView.
        if ( vocabularyId.indexOf("pronomen") == -1) {

            // The dialog is assigned before the thread starts, so ViewRefresher always finds it
            // set unless onStop has already cleared it.
            progressDialog = LoadingDialog.showProgress(activity, null, null, true);

            // FormLoader lädt die Formen in einem Hintergrund-Thread
            new Thread(new FormLoader(this)).start();
        } else {
            if ( vocabularyId.indexOf("Personalpronomen") > -1 ) {
                flipper.setDisplayedChild(3);
            }
            else {
                flipper.setDisplayedChild(4);
            }
        }

    }

    @Override
    public void onStop() {
        // removeCallbacks drops an updateTask that FormLoader has posted but the handler has not
        // yet run, so refreshView does not run on a stopped fragment.
        super.onStop();
        // ausstehende View-Aktualisierung entfernen
        if ( handler!= null && updateTask != null )
            handler.removeCallbacks(updateTask);

        if ( progressDialog != null ) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
