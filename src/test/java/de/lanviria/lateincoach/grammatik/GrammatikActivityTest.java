/*
 * Robolectric tests for GrammatikActivity, the form training list, in identify mode 0 and produce
 * mode 1. open() starts it with GRAMMAR_MODE, UNIT_MODE 0, a word-type list and INIT_GRAMMAR, then
 * waits until progressDialog is null. Clicking a list row opens a dialog held in a static field,
 * bestimmungDialog or testDialog, and answers are entered through its spinners or its text field.
 * Checks run in the background, so check() and waitUntilGone poll the dialog's progressDialog
 * before results are read from rootView and from the row's Vokabel status.
 */
package de.lanviria.lateincoach.grammatik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.LessonExporter;
import de.lanviria.lateincoach.contol.VokabelStore;
import de.lanviria.lateincoach.learn.ShowFormenTabellen;
import de.lanviria.lateincoach.model.GrammarForm;
import de.lanviria.lateincoach.model.Vokabel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Formentraining: Formen bestimmen (Modus 0) und Formen bilden (Modus 1). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class GrammatikActivityTest {

    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        VokabelStore.initDatabase(ctx);
        // Beispiellektion a-Deklination: rosa, puella, agricola
        LessonExporter.createSampleLesson(ctx, "W0_DA");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls a supplier rather than a field, so the same wait works for the activity and for either
     * dialog; after up to 500 rounds of 10 ms the final assertion fails if a progress dialog is
     * still present.
     */
    private static void waitUntilGone(java.util.function.Supplier<Object> progress) throws InterruptedException {
        for (int i = 0; i < 500 && progress.get() != null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(null, progress.get());
    }

    private GrammatikActivity open(int mode, String wortarten) throws InterruptedException {
        Intent intent = new Intent(ctx, GrammatikActivity.class)
                .putExtra("GRAMMAR_MODE", mode).putExtra("UNIT_MODE", 0)
                .putExtra("WORTARTEN", wortarten).putExtra("INIT_GRAMMAR", true);
        GrammatikActivity a = Robolectric.buildActivity(GrammatikActivity.class, intent).setup().get();
        waitUntilGone(() -> a.progressDialog);
        return a;
    }

    /**
     * The spinner items are the raw codes, not display text; the matching index is selected, and
     * an unknown code fails with that code as the message.
     */
    private static void select(Spinner spinner, String code) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).equals(code)) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError(code);
    }

    private static void clickRow(ListView list, int position) {
        // Builds the row view from the adapter, passes the position as id as well, then idles so
        // the dialog opened by the click is attached before the test reads the static dialog
        // field.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Checks the chosen noun reading in the identify dialog and waits for the verdict. */
    private static void check(GrammatikFormDialog d, String casus, String numerus, String genus) throws InterruptedException {
        select(d.casusSpinner, casus);
        select(d.numerusSpinner, numerus);
        select(d.genusSpinner, genus);
        // All three spinners are set before the check button is pressed; the verdict is only
        // present once the background check has cleared progressDialog.
        d.rootView.findViewById(R.id.form_best_check).performClick();
        waitUntilGone(() -> d.progressDialog);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void identifyFormsUntilTheResult() throws Exception {
        GrammatikActivity a = open(0, "W0");
        // Mode 0 first shows the training info dialog; here the positive button closes it, while
        // the produce test uses the negative button and checks the stored preference.
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ctx.getString(R.string.info_zum_formentraning), shadowOf(info).getTitle().toString());
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        ListView list = a.findViewById(R.id.grammarTrainingsList);
        // The W0_DA sample lesson gives three rows. Each row's expected answer comes from its own
        // grammarForm code, split at "-" into the case, number and gender parts, so the test does
        // not depend on which forms were drawn.
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            Vokabel v = (Vokabel) list.getAdapter().getItem(i);
            String[] code = v.grammarForm.getCode().split("-");
            clickRow(list, i);
            GrammatikFormDialog d = GrammatikActivity.bestimmungDialog;
            assertEquals(v.grammarForm.getLemma(), text(d.rootView, R.id.grammarFormBestFrage));
            if (i == 0) {
                // falsch: der Akkusativ der a-Deklination ist eindeutig
                check(d, "C4", v.grammarForm.getLemma().endsWith("am") ? "N2" : "N1", code[2]);
                assertTrue(text(d.rootView, R.id.grammarBest_feedback).startsWith(ctx.getString(R.string.falsche_antwort_best)));
                // A wrong answer shows the correct reading as display code, " von ", nominative,
                // "=" and the German meaning.
                assertTrue(text(d.rootView, R.id.grammarBestRichtigeAntwort).endsWith(
                        v.grammarForm.getDisplayCode() + " von " + v.nominative + "=" + v.german));


                // The table link in the identify dialog starts ShowFormenTabellen for this word's
                // uid.
                d.rootView.findViewById(R.id.formenBestimmungTabelleLink).performClick();
                Intent table = shadowOf(a).getNextStartedActivity();
                assertEquals(ShowFormenTabellen.class.getName(), table.getComponent().getClassName());
                assertEquals(v.uid, table.getStringExtra("SEARCHED_VOK_ID"));
            } else {
                check(d, code[0], code[1], code[2]);
                assertEquals(ctx.getString(R.string.richtige_antwort), text(d.rootView, R.id.grammarBest_feedback));
            }
            d.rootView.findViewById(R.id.form_best_close).performClick();
            idle();
        }

        // After the round, row 0, answered wrongly, holds STATUS_MASTERED and row 2, answered
        // rightly, holds STATUS_LEARNED; the produce test below shows the same pairing.
        assertEquals(Vokabel.STATUS_MASTERED, ((Vokabel) list.getAdapter().getItem(0)).status);
        assertEquals(Vokabel.STATUS_LEARNED, ((Vokabel) list.getAdapter().getItem(2)).status);
        // Closing the last dialog brings up the result dialog, titled ready_all, whose message
        // counts two right out of three.
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ctx.getString(R.string.ready_all), shadowOf(result).getTitle().toString());
        assertTrue(shadowOf(result).getMessage().toString().startsWith("Du hast 2 von 3 richtig beantwortet."));
    }

    @Test
    public void aFutureTenseOffersItsOwnVoices() throws Exception {
        // Loads a second sample lesson for W1 on top of the one from setUp; choosing tense T5 must
        // narrow the mode spinner to exactly F1 and F2.
        LessonExporter.createSampleLesson(ctx, "W1_KA");
        GrammatikActivity a = open(0, "W1");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        clickRow(a.findViewById(R.id.grammarTrainingsList), 0);
        GrammatikFormDialog d = GrammatikActivity.bestimmungDialog;
        select(d.tempusSpinner, "T5");
        idle();
        assertEquals(2, d.modusSpinner.getAdapter().getCount());
        assertEquals("F1", d.modusSpinner.getAdapter().getItem(0));
        assertEquals("F2", d.modusSpinner.getAdapter().getItem(1));
    }

    @Test
    public void otherReadingsOfTheSameFormAreAccepted() throws Exception {
        GrammatikActivity a = open(0, "W0;W1");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A word is built by hand rather than taken from the list: the form "rosae" asked as C2-N1
        // with G2, opened directly through showBestimmungDialog.
        Vokabel rosae = new Vokabel();
        rosae.uid = "229";
        rosae.nominative = "rosa";
        rosae.german = "Rose";
        rosae.grammarForm = new GrammarForm();
        rosae.grammarForm.addCodePart("C2-N1");
        rosae.grammarForm.addCodePart("G2");
        rosae.grammarForm.setLemma("rosae");
        a.showBestimmungDialog(rosae, 0);
        idle();
        GrammatikFormDialog d = GrammatikActivity.bestimmungDialog;

        // keine Wortart gewählt: Hinweis, keine Prüfung
        d.rootView.findViewById(R.id.form_best_check).performClick();
        assertEquals(Html.fromHtml(ctx.getString(R.string.no_wordart_selected)).toString(),
                text(d.rootView, R.id.grammarBest_feedback));
        // Without a word type the check stops at once: the feedback is the no_wordart_selected
        // HTML rendered as plain text, and no progress dialog is started.
        assertEquals(null, d.progressDialog);

        // rosae als Nominativ Plural statt des gefragten Genitiv Singular
        d.rootView.findViewById(R.id.grammarRadioSubstantiv).performClick();
        // C1-N2-G2 is another reading of the same lemma, so it is accepted although it differs
        // from the asked code.
        check(d, "C1", "N2", "G2");
        assertEquals(ctx.getString(R.string.richtige_antwort), text(d.rootView, R.id.grammarBest_feedback));

        // alle weiteren Lesarten: Genitiv und Dativ Singular
        d.rootView.findViewById(R.id.alleFormenHeader).performClick();
        waitUntilGone(() -> d.progressDialog);
        assertEquals(View.VISIBLE, d.rootView.findViewById(R.id.alleFormen).getVisibility());
        String all = text(d.rootView, R.id.alleFormen);
        assertTrue(all, all.contains("Genitiv Singular [Feminin] von Substantiv rosa=Rose"));
        assertTrue(all, all.contains("Dativ Singular [Feminin] von Substantiv rosa=Rose"));
        assertFalse(all, all.contains("Nominativ Plural"));
    }

    @Test
    public void produceFormsIgnoringCase() throws Exception {
        GrammatikActivity a = open(1, "W0");
        // Mode 1 shows its own info dialog; its negative button must store
        // showInfoZuGrammatikDialog as false.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ctx.getSharedPreferences("de.example.lateincoach", 0).getBoolean("showInfoZuGrammatikDialog", true));

        ListView list = a.findViewById(R.id.grammarTrainingsList);
        Vokabel first = (Vokabel) list.getAdapter().getItem(0);
        clickRow(list, 0);
        FormQuestionDialog d = GrammatikActivity.testDialog;
        assertEquals(first.grammarForm.getDisplayCode() + " von " + first.nominative, text(d.rootView, R.id.grammarFormFrage));

        // leere Eingabe: Aufforderung, die Prüfung bleibt möglich
        d.rootView.findViewById(R.id.form_test_check).performClick();
        // An empty answer only shows the prompt, and the check button stays visible for another
        // try.
        assertEquals(View.VISIBLE, d.rootView.findViewById(R.id.grammarFrage_feedback).getVisibility());
        assertEquals("Gib bitte eine Form ein!", text(d.rootView, R.id.grammarFrage_feedback));
        assertEquals(View.VISIBLE, d.rootView.findViewById(R.id.form_test_check).getVisibility());

        ((EditText) d.rootView.findViewById(R.id.grammarFormAntwort)).setText(first.grammarForm.getLemma().toUpperCase());
        // The answer is the expected lemma in upper case and still counts as right, so the
        // comparison ignores case; the row's Vokabel object itself changes to STATUS_LEARNED.
        d.rootView.findViewById(R.id.form_test_check).performClick();
        assertEquals("Super, das war richtig!", text(d.rootView, R.id.grammarFrage_feedback));
        assertEquals(Vokabel.STATUS_LEARNED, first.status);
        d.rootView.findViewById(R.id.form_test_close).performClick();
        idle();

        Vokabel second = (Vokabel) list.getAdapter().getItem(1);
        clickRow(list, 1);
        d = GrammatikActivity.testDialog;
        ((EditText) d.rootView.findViewById(R.id.grammarFormAntwort)).setText("rosulae");
        // A wrong answer shows the expected lemma after "richtig ist: " and sets STATUS_MASTERED
        // on that row's word.
        d.rootView.findViewById(R.id.form_test_check).performClick();
        assertEquals("Leider nicht richtig!", text(d.rootView, R.id.grammarFrage_feedback));
        assertTrue(text(d.rootView, R.id.grammarRichtigeAntwort).startsWith("richtig ist: " + second.grammarForm.getLemma()));
        assertEquals(Vokabel.STATUS_MASTERED, second.status);

        // The produce dialog's table link also starts ShowFormenTabellen for the asked word's uid.
        d.rootView.findViewById(R.id.formenTabelleLink).performClick();
        Intent table = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowFormenTabellen.class.getName(), table.getComponent().getClassName());
        assertEquals(second.uid, table.getStringExtra("SEARCHED_VOK_ID"));
    }
}
