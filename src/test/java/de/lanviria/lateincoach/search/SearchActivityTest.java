/*
 * Runs SearchActivity on the database that TestDb opens. search types a term into the search field
 * and clicks it to start the search, then waitSearch idles the main looper until the progress
 * dialog is gone. Hits are read from the result list's adapter as TextHighlighter items, and
 * noResults reports the empty-list message only while it is visible. The tests cover Latin search,
 * form tables, the after-search hint, and German or English meaning search for premium users.
 */
package de.lanviria.lateincoach.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.ShowFormenAction;
import de.lanviria.lateincoach.TestDb;
import de.lanviria.lateincoach.model.TextHighlighter;
import de.lanviria.lateincoach.settings.InAppSellActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Wörterbuch-Suche: Latein, Premium-Sprachen, Trefferliste, Formentabellen, Hinweisdialoge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class SearchActivityTest {

    private Context ctx;
    /**
     * Set by open at the start of each test; the helpers below all read from it.
     */
    private SearchActivity activity;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        TestDb.open(ctx);
    }

    private void open() {
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private ListView search(String text) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.fullsearchText)).setText(text);
        // Clicking the text field starts the search on the text just set.
        activity.findViewById(R.id.fullsearchText).performClick();
        waitSearch();
        return (ListView) activity.findViewById(R.id.fullSearchList);
    }

    private void waitSearch() throws InterruptedException {
        // Polls at most 500 × 10 ms, about 5 s, running posted work each time; it does not fail on
        // timeout, so the caller's checks on the results do.
        for (int i = 0; i < 500 && activity.progressDialog != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static TextHighlighter hit(ListView list, int pos) {
        return (TextHighlighter) list.getAdapter().getItem(pos);
    }

    private String noResults() {
        TextView v = activity.findViewById(R.id.searchNoResults);
        // Returns null while the message is hidden, so a test can assert that hits were found.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : null;
    }

    @Test
    public void latinSearchListsHitsOpensFormTablesAndHintCanBeSilenced() throws Exception {
        open();
        // Before any search the empty view asks for a search term.
        assertEquals(ctx.getString(R.string.suchbegriff_eingeben), noResults());

        ListView list = search("rosam");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("229", hit(list, 0).vokId);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Rose", ((TextView) row.findViewById(R.id.ResultListDeutsch)).getText().toString());
        // The remark column notes that the word has a form table.
        assertTrue(((TextView) row.findViewById(R.id.ResultListBemerkung)).getText().toString()
                .contains(ctx.getString(R.string.formenTabVorhanden)));
        assertNull(noResults());

        // Hinweis nach der Suche; "nicht wiederholen" merkt es sich
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(hint.isShowing());
        // The negative button is "don't repeat", which silences the hint for later searches.
        hint.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Clicking a hit with a form table starts ShowFormenAction and passes the vocabulary id.
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowFormenAction.class.getName(), next.getComponent().getClassName());
        assertEquals("229", next.getStringExtra("SEARCHED_VOK_ID"));
        // Starts that screen with the intent to check it sets up from this id.
        Robolectric.buildActivity(ShowFormenAction.class, next).setup();

        // andere Wortarten haben keine Formentabelle
        list = search("semper");
        // Word class W3 has no form table, so the click starts nothing and shows a toast.
        assertEquals("W3", hit(list, 0).wordType);
        shadowOf(list).performItemClick(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(ctx.getString(R.string.no_formen), ShadowToast.getTextOfLatestToast());

        list = search("xyzq");
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(ctx.getString(R.string.search_no_results), noResults());
        // The hint was silenced, so no new dialog has appeared since.
        assertSame(hint, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void freeUserGetsPremiumHintInsteadOfGermanSearch() throws Exception {
        open();
        search("rex");
        // Closes the after-search hint so the next dialog found is the premium one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ToggleButton toggle = activity.findViewById(R.id.searchLanguageToggle);

        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A free user stays on Latin, and the toggle shows its off text.
        assertEquals("LAT", activity.searchLanguage);
        assertEquals(ctx.getString(R.string.search_toggle_off), toggle.getText().toString());
        AlertDialog premium = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(premium.isShowing());
        // The negative button only closes the offer and starts nothing.
        premium.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(premium.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // Each toggle click builds a new premium dialog.
        assertNotSame(premium, again);
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(again.isShowing());
        // The positive button leads to the purchase screen.
        assertEquals(InAppSellActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void premiumUserSearchesGermanMeanings() throws Exception {
        // isWerbefrei set to true unlocks the meaning search.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("isWerbefrei", true).apply();
        open();
        ListView list = search("König");
        // A Latin search does not match the German meaning.
        assertEquals(0, list.getAdapter().getCount());

        // Toggling to German reruns the search on the text already entered, and the same list then
        // fills.
        activity.findViewById(R.id.searchLanguageToggle).performClick();
        waitSearch();
        assertEquals("DE", activity.searchLanguage);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("rex", hit(list, 0).lemma);
    }

    @Test
    @Config(qualifiers = "en")
    public void premiumUserSearchesEnglishMeanings() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("isWerbefrei", true).apply();
        open();
        // The language is switched before the search, so "king" is searched as an English meaning
        // right away; the en qualifier makes the toggle pick English.
        activity.findViewById(R.id.searchLanguageToggle).performClick();
        ListView list = search("king");
        assertEquals("EN", activity.searchLanguage);
        assertEquals("rex", hit(list, 0).lemma);
    }
}
