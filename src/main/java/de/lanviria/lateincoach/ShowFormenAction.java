/*
 * Displays the inflected forms of one vocabulary entry in one of three inflated layouts: a
 * conjugation list, a noun declension grid or an adjective grid. onCreate inflates all three
 * layouts and reads the entry id from the launching intent, and onStart shows a loading dialog and
 * starts a new thread running FormenPostTask. loadWord fills the shared word field, and showForms
 * then picks a layout from what that entry holds and fills it. The conjugation branch also assigns
 * the header, label, button, flipper and adapter fields that fillKonjugation, fillGerundium,
 * updateGerundiumToggle and toggleGerundium rely on.
 */
package de.lanviria.lateincoach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import de.lanviria.lateincoach.contol.GrammarLabels;
import de.lanviria.lateincoach.contol.VokabelStore;
import de.lanviria.lateincoach.model.AdjectiveDeclension;
import de.lanviria.lateincoach.model.ConjugatedForm;
import de.lanviria.lateincoach.model.ExerciseState;
import de.lanviria.lateincoach.model.ImportRecord;
import de.lanviria.lateincoach.model.NounDeclension;
import de.lanviria.lateincoach.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Zeigt die Beugungsformen einer Vokabel: Konjugationen, Deklinationen oder Adjektivformen.
 **/
public class ShowFormenAction extends Activity {
    /**
     * Progress dialog created in onStart; onStop dismisses it and clears the field, so the next
     * start creates a new one.
     */
    LoadingDialog loadingDialog;
    /**
     * Entry id read from the SEARCHED_VOK_ID extra in onCreate.
     */
    String searchedVokId = null;
    /**
     * Loaded entry that every fill method reads; while it is null, showForms and showInfoDialog do
     * nothing.
     */
    private ExerciseState word = null;
    /**
     * A Handler built without a Looper binds to the thread constructing the activity, so runnables
     * posted to it run on that thread; onStop removes runnable from its queue.
     */
    final Handler handler = new Handler();

    private ListView formenListView = null;
    private FormenListAdapter adapter = null;

    private HorizontalScrollView konjugationView = null;
    private HorizontalScrollView deklinationView = null;
    private HorizontalScrollView adjektivView = null;

    private TextView header = null;
    private Button gerundiumToggle = null;
    private ViewFlipper viewFlipper = null;

    /**
     * Held as one instance so that onStop can remove exactly this runnable from handler's queue.
     */
    final Runnable runnable = new FormenDismissTask(ShowFormenAction.this);


    /**
     * Shows a hint dialog only while the showInfoBeugungsFormen flag is false (also false when
     * absent), an entry is loaded and its word type equals W1; any other word type shows nothing.
     */
    void showInfoDialog() {


        SharedPreferences prefs = getSharedPreferences("de.example.lateincoach", MODE_PRIVATE);
        if (!prefs.getBoolean("showInfoBeugungsFormen", false) && word != null) {

            if (word.getCurrentVokabel().wordType.equals("W1")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ShowFormenAction.this);
                builder.setTitle(R.string.individual_tables);
                builder.setMessage(R.string.individual_tables_desc);
                builder.setPositiveButton(R.string.ok, new FormenNoOpClickListener(this));
                builder.setNegativeButton(R.string.no_repeat, new InfoPrefClickListener(this, prefs));
                AlertDialog dialog = builder.create();
                // Gravity is set on the window attributes after create and before show, so the
                // dialog opens anchored at the bottom edge.
                dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
                dialog.show();

            }


        }
    }

    /**
     * Replaces word with whatever VokabelStore returns for the id; it has to run before showForms,
     * which draws nothing while word is null.
     */
    void loadWord(String searchedVokId) {
        word = VokabelStore.loadExercise(getApplicationContext(), searchedVokId);
    }

    /**
     * Set to true by fillGerundium when the entry has a gerund record, and read by
     * updateGerundiumToggle and toggleGerundium.
     */
    private boolean hasGerundium = false;

    /**
     * Shows the toggle with its show-gerund label only when a gerund was filled, and in both cases
     * resets the flipper to child 0, the conjugation list. gerundiumToggle and viewFlipper are
     * assigned only in the conjugation branch of showForms, so for nouns and adjectives they are
     * still null and the catch absorbs the resulting exception.
     */
    void updateGerundiumToggle() {
        try {
            if (hasGerundium) {
                gerundiumToggle.setVisibility(View.VISIBLE);
                gerundiumToggle.setText(R.string.formen_gerundium_anzeigen);
                viewFlipper.setDisplayedChild(0);
            } else {
                gerundiumToggle.setVisibility(View.GONE);
                viewFlipper.setDisplayedChild(0);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Chooses one layout by priority: a non-empty conjugation item list wins, then an adjective
     * declension, then a noun declension; with none of them no content view is set. For example,
     * an entry with no items but both declensions shows only the adjective grid. Views must be
     * changed on the main thread, and any Throwable is printed, leaving the screen as far as it
     * got.
     */
    void showForms() {

        try {
            if (word != null) {

                if (word.getItems() != null && word.getItems().size() > 0) {
                    // The lookups below only work after setContentView, since findViewById
                    // searches the current content view.
                    setContentView(konjugationView);

                    header = (TextView) findViewById(R.id.VokabelFormenHeader);
                    gerundLabel = (TextView) findViewById(R.id.gerundiumVerb);
                    gerundiumToggle = (Button) findViewById(R.id.showGerundiumToggle);
                    viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipperKonjugationen);

                    ArrayList<ConjugatedForm> konjugationList = new ArrayList<ConjugatedForm>();
                    // The adapter starts on an empty list; fillKonjugation clears it and adds the
                    // chosen forms.
                    adapter = new FormenListAdapter(this, konjugationList);
                    // Child 0 of the flipper is the conjugation list; child 1 is the page
                    // toggleGerundium switches to.
                    formenListView = (ListView) viewFlipper.getChildAt(0);
                    formenListView.setAdapter(adapter);
                    // Both fill calls depend on header, gerundLabel and adapter having been
                    // assigned just above.
                    fillKonjugation();
                    fillGerundium();


                } else {
                    if (word.getAdjectiveDeclension() != null) {
                        setContentView(adjektivView);
                        fillAdjektiv();

                    } else if (word.getNounDeclension() != null) {
                        setContentView(deklinationView);
                        fillDeklination();

                    }

                }
            }


        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Fills the noun grid with one singular and one plural cell for each of six cases, plus a
     * heading and a remark. The heading is the bindung_von text, the nominative, a comma, the
     * describeCode text for declensionCode and the hint in square brackets.
     */
    private void fillDeklination() {


        if (word != null) {

            NounDeclension deklination = word.getNounDeclension();
            if (deklination != null) {
                TextView typLabelText = (TextView) findViewById(R.id.DeklTextuTyp);
                typLabelText.setText(getResources().getString(R.string.bindung_von) + " " + word.getCurrentVokabel().nominative + ", " + GrammarLabels.describeCode(deklination.declensionCode)+" ["+word.getCurrentVokabel().hint+"]");

                TextView xSingularNom = (TextView) findViewById(R.id.dekl_SingularNom);
                xSingularNom.setText(deklination.nominativeSg);
                TextView xPluralNom = (TextView) findViewById(R.id.dekl_pluralNom);
                xPluralNom.setText(deklination.nominativePl);

                TextView xSingularGen = (TextView) findViewById(R.id.dekl_singularGen);
                xSingularGen.setText(deklination.genitiveSg);
                TextView xPluralGen = (TextView) findViewById(R.id.dekl_pluralGen);
                xPluralGen.setText(deklination.genitivePl);

                TextView xSingularDat = (TextView) findViewById(R.id.dekl_singularDat);
                xSingularDat.setText(deklination.dativeSg);
                TextView xPluralDat = (TextView) findViewById(R.id.dekl_pluralDat);
                xPluralDat.setText(deklination.dativePl);

                TextView xSingularAkk = (TextView) findViewById(R.id.dekl_singularAkk);
                xSingularAkk.setText(deklination.accusativeSg);
                TextView xPluralAkk = (TextView) findViewById(R.id.dekl_pluralAkk);
                xPluralAkk.setText(deklination.accusativePl);

                TextView xSingularAbl = (TextView) findViewById(R.id.dekl_singularAbl);
                xSingularAbl.setText(deklination.ablativeSg);
                TextView xPluralAbl = (TextView) findViewById(R.id.dekl_pluralAbl);
                xPluralAbl.setText(deklination.ablativePl);

                TextView xSingularVok = (TextView) findViewById(R.id.dekl_singularVok);
                xSingularVok.setText(deklination.vocativeSg);
                TextView xPluralVok = (TextView) findViewById(R.id.dekl_pluralVok);
                xPluralVok.setText(deklination.vocativePl);
                TextView descriptionLabelText = (TextView) findViewById(R.id.deklinationBemerkung);
                // Only the language part of the default locale is checked, so an Austrian German
                // locale (de_AT) still yields de and gets the German remark.
                String language = Locale.getDefault().getLanguage();

                // The German remark decides visibility: when it is null or empty the cell is
                // cleared even if an English remark exists; otherwise every non-German locale gets
                // remarkEnglish.
                if (word.getCurrentVokabel().remark != null && word.getCurrentVokabel().remark.length() > 0) {
                    if (language.equals("de")) {
                        descriptionLabelText.setText(word.getCurrentVokabel().remark);
                    } else {
                        descriptionLabelText.setText(word.getCurrentVokabel().remarkEnglish);
                    }
                } else {
                    descriptionLabelText.setText("");
                }
            }


        }


    }

    /**
     * Fills the adjective grid for five cases in singular and plural, with no vocative row.
     * Masculine forms get their own cell while feminine and neuter share one, joined by a comma
     * and space, so feminine bona and neuter bonum show as "bona, bonum".
     */
    private void fillAdjektiv() {

        if (word != null) {
            AdjectiveDeclension adjektiv = word.getAdjectiveDeclension();
            if (adjektiv != null) {
                TextView typLabelText = (TextView) findViewById(R.id.deklinationsTypEndigkeitLabel);
                // The heading shows the vocabulary's declension code and then the adjective's
                // ending class in parentheses, both turned into text by
                // GrammarLabels.describeCode.
                typLabelText.setText(getResources().getString(R.string.detail_deklinationstyp) + ": " + GrammarLabels.describeCode(word.getCurrentVokabel().declension) + " (" + GrammarLabels.describeCode(adjektiv.endingClass) + ")");

                TextView nom_m = (TextView) findViewById(R.id.adj_Nom_M);
                nom_m.setText(adjektiv.nomSgMasc);
                TextView nom_Fn = (TextView) findViewById(R.id.adj_Nom_FN);
                nom_Fn.setText(adjektiv.nomSgFem + ", " + adjektiv.nomSgNeut);

                TextView gen_m = (TextView) findViewById(R.id.adj_Gen_M);
                gen_m.setText(adjektiv.genSgMasc);
                TextView gen_Fn = (TextView) findViewById(R.id.adj_Gen_FN);
                gen_Fn.setText(adjektiv.genSgFem + ", " + adjektiv.genSgNeut);

                TextView dat_m = (TextView) findViewById(R.id.adj_Dat_M);
                dat_m.setText(adjektiv.datSgMasc);
                TextView dat_Fn = (TextView) findViewById(R.id.adj_Dat_FN);
                dat_Fn.setText(adjektiv.datSgFem + ", " + adjektiv.datSgNeut);

                TextView akk_m = (TextView) findViewById(R.id.adj_Akk_M);
                akk_m.setText(adjektiv.accSgMasc);
                TextView akk_Fn = (TextView) findViewById(R.id.adj_Akk_FN);
                akk_Fn.setText(adjektiv.accSgFem + ", " + adjektiv.accSgNeut);

                TextView abl_m = (TextView) findViewById(R.id.adj_Abl_M);
                abl_m.setText(adjektiv.ablSgMasc);
                TextView abl_Fn = (TextView) findViewById(R.id.adj_Abl_FN);
                abl_Fn.setText(adjektiv.ablSgFem + ", " + adjektiv.ablSgNeut);

                TextView nom_mpl = (TextView) findViewById(R.id.adj_Nom_Mpl);
                nom_mpl.setText(adjektiv.nomPlMasc);
                TextView nom_FnPl = (TextView) findViewById(R.id.adj_Nom_FNpl);
                nom_FnPl.setText(adjektiv.nomPlFem + ", " + adjektiv.nomPlNeut);

                TextView gen_mpl = (TextView) findViewById(R.id.adj_Gen_Mpl);
                gen_mpl.setText(adjektiv.genPlMasc);
                TextView gen_FnPl = (TextView) findViewById(R.id.adj_Gen_FNpl);
                gen_FnPl.setText(adjektiv.genPlFem + ", " + adjektiv.genPlNeut);

                TextView dat_mpl = (TextView) findViewById(R.id.adj_Dat_Mpl);
                dat_mpl.setText(adjektiv.datPlMasc);
                TextView dat_FnPl = (TextView) findViewById(R.id.adj_Dat_FNpl);
                dat_FnPl.setText(adjektiv.datPlFem + ", " + adjektiv.datPlNeut);

                TextView akk_mpl = (TextView) findViewById(R.id.adj_Akk_Mpl);
                akk_mpl.setText(adjektiv.accPlMasc);
                TextView akk_FnPl = (TextView) findViewById(R.id.adj_Akk_FNpl);
                akk_FnPl.setText(adjektiv.accPlFem + ", " + adjektiv.accPlNeut);

                TextView abl_mpl = (TextView) findViewById(R.id.adj_Abl_Mpl);
                abl_mpl.setText(adjektiv.ablPlMasc);
                TextView abl_FnPl = (TextView) findViewById(R.id.adj_Abl_FNpl);
                abl_FnPl.setText(adjektiv.ablPlFem + ", " + adjektiv.ablPlNeut);
                TextView descriptionLabelText = (TextView) findViewById(R.id.adjektivBemerkung);
                String language = Locale.getDefault().getLanguage();

                // Same rule as for nouns: an empty German remark blanks the cell in every
                // language.
                if (word.getCurrentVokabel().remark != null && word.getCurrentVokabel().remark.length() > 0) {
                    if (language.equals("de")) {
                        descriptionLabelText.setText(word.getCurrentVokabel().remark);
                    } else {
                        descriptionLabelText.setText(word.getCurrentVokabel().remarkEnglish);
                    }
                } else {
                    descriptionLabelText.setText("");
                }
            }

        }


    }

    /**
     * Label on the gerund page, looked up in showForms before fillGerundium writes to it.
     */
    TextView gerundLabel;

    /**
     * Fills the gerund page with five case forms when the isGerundiumBekannt preference is true
     * (true when absent) and the entry has a gerund record. Either early return leaves
     * hasGerundium as it was, which is false for a freshly created activity, so the toggle stays
     * hidden.
     */
    private void fillGerundium() {
        if (word == null) {
            return;
        }
        SharedPreferences prefs = getSharedPreferences("de.lanviria.lateincoach", MODE_PRIVATE);
        boolean isBekannt = prefs.getBoolean("isGerundiumBekannt", true);

        if (!isBekannt) {
            return;
        }
        ImportRecord rec = word.getGerund();
        if (rec != null) {
            hasGerundium = true;


            gerundLabel.setText(getResources().getString(R.string.gerund_of) + " " + word.getCurrentVokabel().nominative);

            TextView oNom = (TextView) findViewById(R.id.gerundiumNom);
            oNom.setText(rec.nominative);

            TextView oGen = (TextView) findViewById(R.id.gerundiumGen);
            oGen.setText(rec.genitive);

            TextView oDat = (TextView) findViewById(R.id.gerundiumDat);
            oDat.setText(rec.dative);
            TextView oAkk = (TextView) findViewById(R.id.gerundiumAkk);
            oAkk.setText(rec.accusative);
            TextView oAbl = (TextView) findViewById(R.id.gerundiumAbl);
            oAbl.setText(rec.ablative);

        }

    }

    /**
     * Builds the conjugation list in a fixed order of tense codes T1 to T9, each looked up
     * together with an F code and an M code. Apart from the first lookup, each one is gated by its
     * own boolean preference that counts as true when absent, and only non-null, non-empty forms
     * are added. With no preferences stored, up to 23 forms can appear; setting
     * isPerfektPassivBekannt to false drops only the T3/F2/M1 entry. Requires word, header and
     * adapter to have been set by showForms.
     */
    private void fillKonjugation() {

        SharedPreferences prefs = getSharedPreferences("de.lanviria.lateincoach", MODE_PRIVATE);

        header.setText(getResources().getString(R.string.formen_konjugationen) + ": " + word.getCurrentVokabel().nominative + " (" + GrammarLabels.describeCode(word.getCurrentVokabel().conjugation) + ")");

        ArrayList<ConjugatedForm> itemList = new ArrayList<ConjugatedForm>();

        // This value, read under the Konjuntiv key, gates the T1/F1/M2 lookup below.
        boolean isPraensAktivBekannt = prefs.getBoolean("isPraesensKonjuntivAktivBekannt", true);
        // The first lookup has no preference check, so this form is listed whenever it exists and
        // is not empty.
        ConjugatedForm form = word.findItem("T1", "F1", "M1");
        if (form != null) {
            if (!form.isEmpty()) {


                itemList.add(form);
            }
        }
        if (isPraensAktivBekannt) {
            form = word.findItem("T1", "F1", "M2");
            if (form != null) {
                if (!form.isEmpty()) {


                    itemList.add(form);
                }
            }
        }
        boolean isPraensPassivBekannt = prefs.getBoolean("isPraesensPassivBekannt", true);
        if (isPraensPassivBekannt) {
            form = word.findItem("T1", "F2", "M1");
            if (form != null) {
                if (!form.isEmpty()) {


                    itemList.add(form);
                }
            }
        }
        boolean isPraensKonjuntivPassivBekannt = prefs.getBoolean("isPraesensKonjuntivPassivBekannt", true);
        if (isPraensKonjuntivPassivBekannt) {
            form = word.findItem("T1", "F2", "M2");
            if (form != null) {
                if (!form.isEmpty()) {


                    itemList.add(form);
                }
            }
        }
        boolean isImperfektAktivBekannt = prefs.getBoolean("isImperfektAktivBekannt", true);
        if (isImperfektAktivBekannt) {
            form = word.findItem("T2", "F1", "M1");
            if (form != null) {
                if (!form.isEmpty()) {


                    itemList.add(form);
                }
            }
        }
        boolean isImperfektKonjuntivAktivBekannt = prefs.getBoolean("isImperfektKonjuntivAktivBekannt", true);
        if (isImperfektKonjuntivAktivBekannt) {
            form = word.findItem("T2", "F1", "M2");
            if (form != null) {
                if (!form.isEmpty()) {


                    itemList.add(form);
                }
            }
        }
        boolean isImperfektPassivBekannt = prefs.getBoolean("isImperfektPassivBekannt", true);
        if (isImperfektPassivBekannt) {
            form = word.findItem("T2", "F2", "M1");
            if (form != null) {
                if (!form.isEmpty()) {


                    itemList.add(form);
                }
            }
        }
        boolean isImperfektKonjuntivPassivBekannt = prefs.getBoolean("isImperfektKonjuntivPassivBekannt", true);
        if (isImperfektKonjuntivPassivBekannt) {
            form = word.findItem("T2", "F2", "M2");
            if (form != null) {
                if (!form.isEmpty()) {


                    itemList.add(form);
                }
            }
        }
        boolean isPerfektAktivBekannt = prefs.getBoolean("isPerfektAktivBekannt", true);
        if (isPerfektAktivBekannt) {
            form = word.findItem("T3", "F1", "M1");
            if (form != null) {
                if (!form.isEmpty()) {


                    itemList.add(form);
                }
            }
        }

        boolean isPerfektKonjuntivAktivBekannt = prefs.getBoolean("isPerfektKonjuntivAktivBekannt", true);
        if (isPerfektKonjuntivAktivBekannt) {
            form = word.findItem("T3", "F1", "M2");
            if (form != null) {
                if (!form.isEmpty()) {


                    itemList.add(form);
                }
            }
        }
        boolean isPerfektPassivBekannt = prefs.getBoolean("isPerfektPassivBekannt", true);
        if (isPerfektPassivBekannt) {
            form = word.findItem("T3", "F2", "M1");
            if (form != null) {
                if (!form.isEmpty()) {


                    itemList.add(form);
                }
            }
        }

        boolean isPerfektKonjuntivPassivBekannt = prefs.getBoolean("isPerfektKonjuntivPassivBekannt", true);
        if (isPerfektKonjuntivPassivBekannt) {
            form = word.findItem("T3", "F2", "M2");
            if (form != null) {
                if (!form.isEmpty()) {


                    itemList.add(form);
                }
            }
        }
        boolean isPlusquamPerfektAktivBekannt = prefs.getBoolean("isPlusquamPerfektAktivBekannt", true);
        if (isPlusquamPerfektAktivBekannt) {
            form = word.findItem("T4", "F1", "M1");
            if (form != null) {
                if (!form.isEmpty()) {

                    itemList.add(form);
                }
            }
        }

        boolean isPlusquamPerfektKonjuntivAktivBekannt = prefs.getBoolean("isPlusquamPerfektKonjuntivAktivBekannt", true);
        if (isPlusquamPerfektKonjuntivAktivBekannt) {
            form = word.findItem("T4", "F1", "M2");
            if (form != null) {
                if (!form.isEmpty()) {


                    itemList.add(form);
                }
            }
        }

        boolean isPlusquamPerfektPassivBekannt = prefs.getBoolean("isPlusquamPerfektPassivBekannt", true);
        if (isPlusquamPerfektPassivBekannt) {
            form = word.findItem("T4", "F2", "M1");
            if (form != null) {
                if (!form.isEmpty()) {


                    itemList.add(form);
                }
            }
        }
        boolean isPlusquamPerfektKonjuntivPassivBekannt = prefs.getBoolean("isPlusquamPerfektKonjuntivPassivBekannt", true);
        if (isPlusquamPerfektKonjuntivPassivBekannt) {
            form = word.findItem("T4", "F2", "M2");
            if (form != null) {
                if (!form.isEmpty()) {

                    itemList.add(form);
                }
            }
        }
        boolean isFuturIAktivBekannt = prefs.getBoolean("isFuturIAktivBekannt", true);
        if (isFuturIAktivBekannt) {
            form = word.findItem("T5", "F1", "M1");
            if (form != null) {
                if (!form.isEmpty()) {

                    itemList.add(form);
                }
            }
        }
        boolean isFuturIPassivBekannt = prefs.getBoolean("isFuturIPassivBekannt", true);
        if (isFuturIPassivBekannt) {
            form = word.findItem("T5", "F2", "M1");
            if (form != null) {
                if (!form.isEmpty()) {

                    itemList.add(form);
                }
            }
        }
        boolean isFuturIIAktivBekannt = prefs.getBoolean("isFuturIIAktivBekannt", true);
        if (isFuturIIAktivBekannt) {
            form = word.findItem("T6", "F1", "M1");
            if (form != null) {
                if (!form.isEmpty()) {

                    itemList.add(form);
                }
            }
        }
        boolean isFuturIIPassivBekannt = prefs.getBoolean("isFuturIIPassivBekannt", true);
        if (isFuturIIPassivBekannt) {
            form = word.findItem("T6", "F2", "M1");
            if (form != null) {
                if (!form.isEmpty()) {

                    itemList.add(form);
                }
            }
        }
        boolean isImperativBekannt = prefs.getBoolean("isImperativBekannt", true);
        if (isImperativBekannt) {
            form = word.findItem("T8", "F1", "M1");
            if (form != null) {
                if (!form.isEmpty()) {

                    itemList.add(form);
                }
            }
        }
        boolean isImperativIIPassivBekannt = prefs.getBoolean("isImperativIIPassivBekannt", true);
        if (isImperativIIPassivBekannt) {
            form = word.findItem("T8", "F2", "M1");
            if (form != null) {
                if (!form.isEmpty()) {

                    itemList.add(form);
                }
            }
        }
        boolean isImperativIIBekannt = prefs.getBoolean("isImperativIIBekannt", true);

        if (isImperativIIBekannt) {


            form = word.findItem("T9", "F1", "M1");
            if (form != null) {
                if (!form.isEmpty()) {


                    itemList.add(form);
                }
            }
        }
        // Clearing first replaces any list from an earlier call instead of appending to it;
        // notifyDataSetChanged then redraws the list view.
        adapter.clear();
        adapter.addAll(itemList);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three layouts are inflated up front without a parent, so showForms can pass any one
        // of them straight to setContentView.
        konjugationView = (HorizontalScrollView) LayoutInflater.from(this).inflate(R.layout.formen_konjugationen, null);
        deklinationView = (HorizontalScrollView) LayoutInflater.from(this).inflate(R.layout.formen_deklinationen, null);
        adjektivView = (HorizontalScrollView) LayoutInflater.from(this).inflate(R.layout.formen_adjektiv, null);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching intent must carry extras; without them bundle is null and this line
        // throws.
        searchedVokId = (String) bundle.get("SEARCHED_VOK_ID");
    }

    @Override
    public void onStart() {
        super.onStart();

        // Shown before the worker thread starts; onStop dismisses it if the activity stops first.
        loadingDialog = LoadingDialog.showProgress(this, null, null, true);

        // A new thread with a new FormenPostTask starts on every onStart, so each return to this
        // screen starts another one.
        new Thread(new FormenPostTask(this)).start();
    }

    /**
     * Removes pending posts of runnable and dismisses the loading dialog when the activity leaves
     * the screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Click handler with the signature Android requires for a layout onClick attribute, and it
     * does nothing while hasGerundium is false. The direction depends on the button's current
     * text: if it equals either the German or the English show-gerund wording, child 1 is shown
     * and the button is relabelled; any other text returns to child 0. For example, the text "Show
     * gerund forms" opens the gerund page and sets the label to formen_konjugationen_anzeigen.
     */
    public void toggleGerundium(View v) {
        if (hasGerundium) {
            if (gerundiumToggle.getText().toString().equals("Gerundiumformen anzeigen") || gerundiumToggle.getText().toString().equals("Show gerund forms")) {
                viewFlipper.setDisplayedChild(1);
                gerundiumToggle.setText(R.string.formen_konjugationen_anzeigen);
            } else {
                viewFlipper.setDisplayedChild(0);
                gerundiumToggle.setText(R.string.formen_gerundium_anzeigen);
            }
        }
    }


}
