/*
 * Robolectric tests for ShowFormenAction, the form-table screen opened for a search hit. open()
 * starts it with SEARCHED_VOK_ID and an empty SEARCHTEXT. It then sleeps and idles the main looper
 * until a view typical of that word's table appears, because the tables are filled asynchronously.
 * The tests cover the first-start info dialog and the preference it stores, the conjugation rows
 * and the gerund toggle, saved conjugation settings that hide rows, and the noun and adjective
 * tables.
 */
package de.lanviria.lateincoach.grammarbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.ShowFormenAction;
import de.lanviria.lateincoach.contol.VokabelStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Formentabellen zu einem Suchtreffer (ShowFormenAction). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class ShowFormenActionTest {

    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        VokabelStore.initDatabase(ctx);
    }

    /** Opens the tables of a search hit as search/ResultItemClickListener does and waits for the one with this view. */
    private Activity open(String vokId, int shownView) throws InterruptedException {
        Intent intent = new Intent(ctx, ShowFormenAction.class).putExtra("SEARCHED_VOK_ID", vokId).putExtra("SEARCHTEXT", "");
        Activity a = Robolectric.buildActivity(ShowFormenAction.class, intent).setup().get();
        // Loops for up to 500 rounds of 10 ms; the view id passed in differs by word type (verb
        // header, declension label, adjective label), so finding it shows that the matching layout
        // was built.
        for (int i = 0; i < 500 && a.findViewById(shownView) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(a.findViewById(shownView) != null);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds every adapter row through getView and compares its casusModusForm label, so a row
     * that a setting leaves out of the adapter counts as absent.
     */
    private static boolean hasRow(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.casusModusForm)).getText().toString())) return true;
        }
        return false;
    }

    @Test
    public void verbTableWithGerundAndInfo() throws Exception {
        Activity a = open("1365", R.id.VokabelFormenHeader);
        // The first open shows an info dialog; pressing its negative button must store
        // showInfoBeugungsFormen as true.
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ctx.getString(R.string.individual_tables), shadowOf(info).getTitle().toString());
        info.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ctx.getSharedPreferences("de.example.lateincoach", 0).getBoolean("showInfoBeugungsFormen", false));

        // Child 0 of the flipper holds the conjugation list; child 1, reached through the gerund
        // toggle, holds the gerund forms.
        ListView list = (ListView) ((ViewFlipper) a.findViewById(R.id.viewFlipperKonjugationen)).getChildAt(0);
        assertTrue(hasRow(list, "Indikativ Präsens Passiv"));
        assertTrue(hasRow(list, "Imperativ I Aktiv"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("am-o", ((TextView) row.findViewById(R.id.firstPersFormSg)).getText().toString());

        ViewFlipper flipper = a.findViewById(R.id.viewFlipperKonjugationen);
        View toggle = a.findViewById(R.id.showGerundiumToggle);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        // Each click flips between the two children, so a second click returns to the table.
        toggle.performClick();
        assertEquals(1, flipper.getDisplayedChild());
        assertEquals("amandi", text(a, R.id.gerundiumGen));
        toggle.performClick();
        assertEquals(0, flipper.getDisplayedChild());
    }

    @Test
    public void conjugationSettingsApply() throws Exception {
        // wie settings/ConjugationSettingsFragment sie speichert
        ctx.getSharedPreferences("de.lanviria.lateincoach", Context.MODE_PRIVATE).edit()
                .putBoolean("isPraesensPassivBekannt", false).putBoolean("isGerundiumBekannt", false).apply();
        // The settings are written before the activity is built, so they apply at once: with
        // present passive and gerund marked as unknown, the passive rows are missing and the
        // gerund toggle is GONE.
        Activity a = open("1365", R.id.VokabelFormenHeader);
        ListView list = (ListView) ((ViewFlipper) a.findViewById(R.id.viewFlipperKonjugationen)).getChildAt(0);
        assertTrue(hasRow(list, "Indikativ Präsens Aktiv"));
        assertFalse(hasRow(list, "Indikativ Präsens Passiv"));
        assertEquals(View.GONE, a.findViewById(R.id.showGerundiumToggle).getVisibility());
    }

    @Test
    public void nounAndAdjectiveTables() throws Exception {
        Activity rosa = open("229", R.id.DeklTextuTyp);
        assertEquals("rosae", text(rosa, R.id.dekl_singularGen));
        assertEquals("rosas", text(rosa, R.id.dekl_pluralAkk));

        // For this adjective the masculine dative and ablative are expected to differ, so one form
        // shown for both cases would fail the last assertion.
        Activity vetus = open("3186", R.id.deklinationsTypEndigkeitLabel);
        assertEquals("vetus, vetus", text(vetus, R.id.adj_Nom_FN));
        assertEquals("vetere", text(vetus, R.id.adj_Abl_M));
        assertNotEquals(text(vetus, R.id.adj_Dat_M), text(vetus, R.id.adj_Abl_M));
    }
}
