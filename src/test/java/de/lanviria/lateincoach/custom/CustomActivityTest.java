/*
 * The tests drive CustomActivity through Robolectric with German resources, so the expected German
 * texts match what the screens show. open() builds the activity and waits for its loading dialog
 * to close; button() finds a Button by its visible text, and fill(), select() and save() work the
 * static vocableDialog. Because list loading and saving finish through tasks posted to the main
 * looper, waitUntil() keeps the looper running while it polls. The three tests cover adding words
 * of several word classes (with a check against the lesson editor), editing and confirmed
 * deletion, and filtering, sorting and picking a word class.
 */
package de.lanviria.lateincoach.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.VokabelFileStore;
import de.lanviria.lateincoach.contol.VokabelStore;
import de.lanviria.lateincoach.edit.NewVokabelAction;
import de.lanviria.lateincoach.model.Vokabel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Eigene Vokabeln: anlegen, Liste, Lektionseditor, ändern, löschen, filtern, sortieren, Wortart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class CustomActivityTest {

    private Context ctx;
    /**
     * open() sets this field, and it must run before any helper that reads activity.
     */
    private CustomActivity activity;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The database is prepared with initDatabase, not TestDb, and each test adds its own words
        // before calling open().
        VokabelStore.initDatabase(ctx);
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polling stops after at most 500 rounds of 10 ms, about five seconds, and no failure is
        // raised on timeout; the assertions that follow catch a condition that never came true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling the main looper each round runs the tasks posted there, and those are what
            // eventually make the condition true.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One last idle runs even when the condition already held, so pending main-thread work is
        // done before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open() throws InterruptedException {
        activity = Robolectric.buildActivity(CustomActivity.class).setup().get();
        // setup() takes the activity through creation and resume; loadingDialog is null once the
        // initial list is loaded.
        waitUntil(() -> activity.loadingDialog == null);
    }

    private View button(int text) {
        // The search covers the whole decor view and matches the text of the German string
        // resource, so it relies on the "de" qualifier.
        return find(activity.getWindow().getDecorView(), ctx.getString(text));
    }

    private static View find(View v, String text) {
        // The search is depth-first and returns the first Button whose text matches exactly; views
        // that are not Buttons are only searched through.
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private List<String> shown() {
        List<String> words = new ArrayList<>();
        // This reads the adapter's current items, so it reflects whatever filter, sort or pick is
        // active.
        for (int i = 0; i < activity.adapter.getCount(); i++) words.add(activity.adapter.getItem(i).nominative);
        return words;
    }

    /** Füllt den offenen Dialog aus; Spinner-Werte sind die Codes (W0, DA, G2 ...), null lässt sie stehen. */
    private View fill(String latin, String german, String wordClass, String forms, String... codes)
            throws InterruptedException {
        // vocableDialog is a static field of CustomActivity, and fill() reads its view anew on
        // each call, so repeated calls fill the same open dialog.
        View root = CustomActivity.vocableDialog.getView();
        ((EditText) root.findViewById(R.id.eigeneV_latein_dialog)).setText(latin);
        ((EditText) root.findViewById(R.id.eigeneV_deutsch_dialog)).setText(german);
        select(root, R.id.eigeneV_wortart_dialog, wordClass);
        // Each code is tried on all four spinners, and select() only acts where the code is one of
        // the items, so "DA" lands on the declension spinner and "G2" on the gender spinner.
        for (int id : new int[] {R.id.eigeneV_beugungstypDekl_dialog, R.id.eigeneV_beugungstypKonj_dialog,
                R.id.eigeneV_beugungstypAdjDekl_dialog, R.id.eigeneV_genus_dialog}) {
            for (String code : codes) select(root, id, code);
        }
        // When forms is null, the field is left as it is.
        if (forms != null) ((EditText) root.findViewById(R.id.eigeneV_wichtige_Formen_dialog)).setText(forms);
        return root;
    }

    private static void select(View root, int id, String code) {
        Spinner s = root.findViewById(id);
        for (int i = 0; i < s.getCount(); i++) {
            // The loop has no break, so if a code appeared twice, the last position would win.
            if (code.equals(s.getItemAtPosition(i))) {
                s.setSelection(i);
                // Idling after each selection lets work posted by that selection run before the
                // next spinner is set.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    private void save(View root, int expectedCount) throws InterruptedException {
        root.findViewById(R.id.custom_new_save).performClick();
        // Waiting for the expected count as well as for the dialog to close makes sure the list
        // has reloaded with the saved word.
        waitUntil(() -> activity.loadingDialog == null && activity.adapter.getCount() == expectedCount);
    }

    private static Vokabel word(String latin, String german, String wordClass) {
        // Only the three fields needed for the list are set; declension and gender stay unset.
        Vokabel v = new Vokabel();
        v.nominative = latin;
        v.german = german;
        v.wordType = wordClass;
        return v;
    }

    @Test
    public void addNounVerbAdjectiveAndOther() throws Exception {
        open();
        TextView empty = activity.findViewById(R.id.eigene_vokabeln_desc);
        assertEquals(ctx.getString(R.string.no_custom_vocs), empty.getText().toString());

        button(R.string.eigene_vokabel_neu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ohne deutsche Bedeutung: Hinweis, der Dialog bleibt offen
        View root = fill("porta", "", "W0", "portae", "DA", "G2");
        root.findViewById(R.id.custom_new_save).performClick();
        TextView feedback = root.findViewById(R.id.customNewVokFeedback);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        assertEquals(ctx.getString(R.string.cust_vok_min_input), feedback.getText().toString());
        assertTrue(CustomActivity.vocableDialog.getDialog().isShowing());

        // The same open dialog is filled again, this time with the German meaning.
        fill("porta", "Tür", "W0", "portae", "DA", "G2");
        save(root, 1);
        // After a successful save, the dialog fragment is removed.
        assertFalse(CustomActivity.vocableDialog.isAdded());
        Vokabel noun = activity.adapter.getItem(0);
        assertEquals("DA", noun.declension);
        assertEquals("G2", noun.gender);
        // The row is built without a convertView and without a parent.
        View row = activity.adapter.getView(0, null, null);
        assertEquals("Tür", ((TextView) row.findViewById(R.id.eigene_vok_deutsch)).getText().toString());
        assertEquals(View.GONE, empty.getVisibility());

        String[][] more = {{"amare", "lieben", "W1", "amo, amavi, amatum", "KA"},
                {"bonus", "gut", "W2", "bona, bonum", "D3"}, {"semper", "immer", "W3", null, "XX"}};
        for (int i = 0; i < more.length; i++) {
            button(R.string.eigene_vokabel_neu).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The expected count is i + 2 because porta is already in the list.
            save(fill(more[i][0], more[i][1], more[i][2], more[i][3], more[i][4]), i + 2);
        }
        ArrayList<Vokabel> stored = VokabelStore.loadUserVokabeln(ctx);
        assertEquals(4, stored.size());
        for (Vokabel v : stored) {
            if (v.nominative.equals("amare")) assertEquals("KA", v.conjugation);
            if (v.nominative.equals("bonus")) assertEquals("D3", v.declension);
            if (v.nominative.equals("semper")) assertEquals("W3", v.wordType);
        }

        // im Lektionseditor im Modus "eigene Vokabeln"
        String lesson = VokabelFileStore.createUserLektion(ctx, "Lektion 1");
        // The lesson id reaches the editor through the "NEW_LEKTION_ID" extra.
        NewVokabelAction editor = Robolectric.buildActivity(NewVokabelAction.class,
                new Intent(ctx, NewVokabelAction.class).putExtra("NEW_LEKTION_ID", lesson)).setup().get();
        // Clicking the check box switches the list to own words, which are expected to be the four
        // added above.
        editor.findViewById(R.id.eigeneVokabelCheck).performClick();
        ListView list = editor.findViewById(R.id.newVokabelList);
        waitUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals(4, list.getAdapter().getCount());

        // a phrase keeps its word type
        button(R.string.eigene_vokabel_neu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No codes are passed, so only the word type is set on this phrase.
        save(fill("carpe diem", "nutze den Tag", "W8", null), 5);
        for (Vokabel v : (ArrayList<Vokabel>) VokabelStore.loadUserVokabeln(ctx)) {
            if (v.nominative.equals("carpe diem")) assertEquals("W8", v.wordType);
        }
    }

    @Test
    public void editAndDeleteAfterConfirmation() throws Exception {
        VokabelStore.addUserVokabel(ctx, word("porta", "Tür", "W9"));
        open();
        // Clicking the first row opens the dialog for that word.
        shadowOf((ListView) activity.findViewById(R.id.eigeneVokabelList)).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        View root = CustomActivity.vocableDialog.getView();
        EditText german = root.findViewById(R.id.eigeneV_deutsch_dialog);
        // The German field is polled, not read at once, because the word's data may arrive after
        // the dialog opens.
        waitUntil(() -> german.getText().length() > 0);
        assertEquals("Tür", german.getText().toString());
        german.setText("Tor, Tür");
        // The count stays 1, which shows that saving an opened word replaces it.
        save(root, 1);
        waitUntil(() -> "Tor, Tür".equals(activity.adapter.getItem(0).german));
        assertEquals("Tor, Tür", ((Vokabel) VokabelStore.loadUserVokabeln(ctx).get(0)).german);

        // Löschen: "Nein" lässt die Vokabel stehen, OK löscht sie
        View row = activity.adapter.getView(0, null, null);
        row.findViewById(R.id.deleteEigeneVokBtn).performClick();
        // The negative button must leave the stored word in place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, VokabelStore.loadUserVokabeln(ctx).size());
        row.findViewById(R.id.deleteEigeneVokBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, VokabelStore.loadUserVokabeln(ctx).size());
        assertEquals(0, activity.adapter.getCount());
        // The toast text comes from German resources and names the deleted word.
        assertEquals("Gelöscht: porta", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filterSortAndPickWordClass() throws Exception {
        VokabelStore.addUserVokabel(ctx, word("amicus", "Freund", "W0"));
        VokabelStore.addUserVokabel(ctx, word("ambulare", "spazieren", "W1"));
        VokabelStore.addUserVokabel(ctx, word("bellum", "Krieg", "W0"));
        open();
        EditText filter = activity.findViewById(R.id.searchEigeneVokabel);
        // "AM" matches both "amicus" and "ambulare", so the filter ignores case.
        filter.setText("AM");
        assertEquals(2, shown().size());
        assertTrue(shown().contains("amicus") && shown().contains("ambulare"));

        button(R.string.eigene_vokabeln_sortieren).performClick();
        PopupMenu sort = new PopupMenu(activity, filter);
        sort.inflate(R.menu.sort_menu);
        // The listener is called directly with an item from the inflated menu, not through the
        // popup the button shows.
        new SortMenuListener(activity).onMenuItemClick(sort.getMenu().findItem(R.id.action_sort_desc));
        // Sorting clears the filter text, so all three words are listed again.
        assertEquals("", filter.getText().toString());
        assertEquals(List.of("bellum", "amicus", "ambulare"), shown());
        new SortMenuListener(activity).onMenuItemClick(sort.getMenu().findItem(R.id.action_sort_asc));
        assertEquals(List.of("ambulare", "amicus", "bellum"), shown());

        button(R.string.wortart).performClick();
        PopupMenu pick = new PopupMenu(activity, filter);
        pick.inflate(R.menu.pick_menu);
        new PickMenuListener(activity).onMenuItemClick(pick.getMenu().findItem(R.id.action_subst));
        // Picking nouns keeps only the two W0 words, and the label shows the current selection.
        assertEquals(List.of("amicus", "bellum"), shown());
        TextView selection = activity.findViewById(R.id.eigene_vokabeln_pick);
        assertEquals("Aktuelle Auswahl: Alle Substantive anzeigen", selection.getText().toString());
        filter.setText("b");
        // The text filter applies within the picked word class.
        assertEquals(List.of("bellum"), shown());
        new PickMenuListener(activity).onMenuItemClick(pick.getMenu().findItem(R.id.action_all));
        // All three words are expected back, even though the filter text "b" was set before
        // picking "all".
        assertEquals(3, shown().size());
    }
}
