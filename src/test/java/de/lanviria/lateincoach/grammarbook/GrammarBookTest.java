/*
 * Robolectric tests for the grammar book. A button on FormenViewerStart is clicked, the intent it
 * starts is checked for its FORM_TABLE_TYP and replayed into a GrammarBookStarter. That activity's
 * pager fragments load their form tables in the background. waitForTables idles the main looper
 * until no FormTableFragment still has a progress dialog. After that, page() finds a fragment's
 * view by vocabulary id and text() reads single cells from it.
 */
package de.lanviria.lateincoach.grammarbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.VokabelStore;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Grammatikbuch: FormenViewerStart und die Reiter von GrammarBookStarter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class GrammarBookTest {

    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        VokabelStore.initDatabase(ctx);
    }

    /** Clicks the start screen's button with this text and opens the book it starts. */
    private GrammarBookStarter openBook(FormenViewerStart start, int buttonText, String type) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        // The button is found by its localized text, so the de-rDE qualifier decides which string
        // is matched, and the first match is clicked.
        start.getWindow().getDecorView().findViewsWithText(found, ctx.getString(buttonText), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(type, intent.getStringExtra("FORM_TABLE_TYP"));
        // Robolectric only records started intents, so the book activity is built from the
        // captured intent before its tables are awaited.
        GrammarBookStarter book = Robolectric.buildActivity(GrammarBookStarter.class, intent).setup().get();
        waitForTables(book);
        return book;
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper each
     * round so background results posted to it are delivered. Every fragment in the manager is
     * cast to FormTableFragment, so a fragment of another type would fail here.
     */
    static void waitForTables(GrammarBookStarter book) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = false;
            for (Fragment f : book.getSupportFragmentManager().getFragments()) {
                busy |= ((FormTableFragment) f).progressDialog != null;
            }
            if (!busy) return;
            Thread.sleep(10);
        }
        throw new AssertionError("Formen nicht geladen");
    }

    /**
     * Only fragments the pager has already created are searched; a page not yet built raises an
     * AssertionError with the id, which is why the second test moves the pager before looking one
     * up.
     */
    private static View page(GrammarBookStarter book, String vokId) {
        for (Fragment f : book.getSupportFragmentManager().getFragments()) {
            if (vokId.equals(((FormTableFragment) f).vocabularyId)) return f.getView();
        }
        throw new AssertionError(vokId);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void bookShowsVerbNounAndAdjectiveTables() throws Exception {
        FormenViewerStart start = Robolectric.buildActivity(FormenViewerStart.class).setup().get();

        GrammarBookStarter verbs = openBook(start, R.string.formen_verben, "VERB");
        assertEquals(11, verbs.pagerAdapter.getCount());
        assertEquals("a-Konj.", verbs.pagerAdapter.getPageTitle(0));
        ListView list = (ListView) ((ViewFlipper) page(verbs, "1365")).getChildAt(0);
        // Row 0 of the first conjugation list is built straight from the adapter; its label and
        // its forms, with stem and ending split by a hyphen, are checked cell by cell.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Indikativ Präsens Aktiv", text(row, R.id.casusModusForm));
        assertEquals("am-o", text(row, R.id.firstPersFormSg));
        assertEquals("am-a-nt", text(row, R.id.thirdPersFormPl));

        GrammarBookStarter nouns = openBook(start, R.string.formen_substantive, "NOUN");
        View rosa = page(nouns, "229");
        assertEquals("Deklination von rosa, a-Dekl. [rosa, rosae]", text(rosa, R.id.DeklTextuTyp));
        assertEquals("rosae", text(rosa, R.id.dekl_singularGen));
        assertEquals("rosis", text(rosa, R.id.dekl_pluralAbl));

        GrammarBookStarter adjectives = openBook(start, R.string.formen_adjektive, "ADJ");
        View bonus = page(adjectives, "3298");
        assertEquals("bona, bonum", text(bonus, R.id.adj_Nom_FN));
        assertEquals("bonorum", text(bonus, R.id.adj_Gen_Mpl));
    }

    @Test
    public void masculineAblativeIsNotTheDative() throws Exception {
        FormenViewerStart start = Robolectric.buildActivity(FormenViewerStart.class).setup().get();
        GrammarBookStarter adjectives = openBook(start, R.string.formen_adjektive, "ADJ");
        // Selecting page 4 makes the pager create that page's fragment, which starts another
        // background load, hence the second waitForTables before reading the "3186" page.
        adjectives.pager.setCurrentItem(4);
        waitForTables(adjectives);
        View vetus = page(adjectives, "3186");
        assertEquals("veteri", text(vetus, R.id.adj_Dat_M));
        assertEquals("vetere", text(vetus, R.id.adj_Abl_M));
    }
}
