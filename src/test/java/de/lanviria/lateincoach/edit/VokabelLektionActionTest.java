/*
 * Robolectric tests for the lesson editor VokabelLektionAction, run under the German locale. setUp
 * initialises the vocabulary database and creates a user lesson. It links six vocabulary ids to
 * that lesson, starts the activity with the lesson id and waits until the activity's loader field
 * is null before any test reads the list. The tests then drive the screen through its views. They
 * compare the adapter contents, read through shown(), with what VokabelStore holds afterwards or
 * with the intent the screen starts next.
 */
package de.lanviria.lateincoach.edit;

import static de.lanviria.lateincoach.edit.EditUi.clickPopupItem;
import static de.lanviria.lateincoach.edit.EditUi.row;
import static de.lanviria.lateincoach.edit.EditUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.VokabelFileStore;
import de.lanviria.lateincoach.contol.VokabelStore;
import de.lanviria.lateincoach.model.Vokabel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class VokabelLektionActionTest {

    private Context ctx;
    /**
     * Id returned by createUserLektion; it is passed as the EDIT_LEKTION_ID extra and used again
     * to query the stored lesson and to check the intent sent to NewVokabelAction.
     */
    private String lessonId;
    private VokabelLektionAction activity;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        VokabelStore.initDatabase(ctx);
        lessonId = VokabelFileStore.createUserLektion(ctx, "Erste Woerter");
        // Only uid and lessonId are set here; the Latin words the tests expect are filled in when
        // the activity loads these six ids, so changing an id changes every expected list below.
        for (String uid : new String[] {"229", "230", "231", "489", "490", "491"}) {
            Vokabel v = new Vokabel();
            v.uid = uid;
            v.lessonId = lessonId;
            VokabelStore.saveVokabelLektion(ctx, v);
        }
        Intent intent = new Intent(ctx, VokabelLektionAction.class).putExtra("EDIT_LEKTION_ID", lessonId);
        activity = Robolectric.buildActivity(VokabelLektionAction.class, intent).setup().get();
        // waitFor polls until loader is null again; every test reads vokabelAdapter only after
        // this point.
        waitFor(() -> activity.loader == null);
    }

    /**
     * Collects the nominative of each adapter item in display order, so assertions see exactly
     * what the list shows after filtering and sorting.
     */
    private List<String> shown() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < activity.vokabelAdapter.getCount(); i++) {
            list.add(((Vokabel) activity.vokabelAdapter.getItem(i)).nominative);
        }
        return list;
    }

    @Test
    public void wordsOfALesson_searchSortAndRemove() {
        assertEquals(6, shown().size());
        assertEquals(View.VISIBLE, activity.searchEdit.getVisibility());

        // Filtering reacts to the text change itself: "pu" leaves the two matching words, and
        // clearing the text brings back all six before the sort checks.
        activity.searchEdit.setText("pu");
        assertEquals(List.of("puella", "puer"), shown());
        activity.searchEdit.setText("");

        // The sort button opens a popup menu that clickPopupItem answers: descending first, then
        // ascending, so row 0 is "agricola" when its remove button is pressed.
        activity.findViewById(R.id.editVokabelnSrtBtn).performClick();
        clickPopupItem(R.id.action_sort_desc);
        assertEquals(List.of("templum", "rosa", "puer", "puella", "dominus", "agricola"), shown());
        activity.findViewById(R.id.editVokabelnSrtBtn).performClick();
        clickPopupItem(R.id.action_sort_asc);
        assertEquals("agricola", shown().get(0));

        // Removing row 0 updates the adapter and the stored lesson alike, which the check below
        // confirms by loading five entries from VokabelStore.
        row(activity.findViewById(R.id.lektionVokabelList), 0).findViewById(R.id.LektionsVokabelRemove).performClick();
        assertEquals(List.of("dominus", "puella", "puer", "rosa", "templum"), shown());
        assertEquals(5, VokabelStore.loadVokabelsForLektion(ctx, lessonId, null, false).size());

        // The add button starts NewVokabelAction and hands over the same lesson id under a
        // different extra key, NEW_LEKTION_ID.
        EditUi.clickText(activity, R.string.vokabeln_hinzufuegen);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewVokabelAction.class.getName(), next.getComponent().getClassName());
        assertEquals(lessonId, next.getStringExtra("NEW_LEKTION_ID"));
    }

    @Test
    public void ownMeanings_addRemoveHighlightAndSave() {
        int rosa = shown().indexOf("rosa");
        ListView list = activity.findViewById(R.id.lektionVokabelList);
        // Clicking the "rosa" row opens the meanings dialog, kept in the static lastVokabelSet;
        // idling the main looper lets the dialog attach before its view is read.
        list.performItemClick(row(list, rosa), rosa, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = VokabelLektionAction.lastVokabelSet.getView();
        LinearLayout rows = dialog.findViewById(R.id.translationScrollContainer);
        // The dialog opens with one row holding the word's existing meaning, which becomes "Rose*"
        // after the long click below.
        assertEquals(1, rows.getChildCount());

        dialog.findViewById(R.id.EditTranslationAdd).performClick();
        dialog.findViewById(R.id.EditTranslationAdd).performClick();
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(2).findViewById(R.id.EditTranslationRemove).performClick();
        assertEquals(2, rows.getChildCount());
        EditText first = rows.getChildAt(0).findViewById(R.id.editTranslationField);
        // A long click marks a meaning with a trailing asterisk; the star stays in the stored
        // ownTranslation but not in the list row's text, as the last two assertions show.
        first.performLongClick();
        assertEquals("Rose*", first.getText().toString());
        ((EditText) rows.getChildAt(1).findViewById(R.id.editTranslationField)).setText("Blume");
        // an empty last row adds nothing
        dialog.findViewById(R.id.EditTranslationAdd).performClick();

        // Saving joins the non-empty rows: stored as "Rose*,Blume", shown as "Rose, Blume"; the
        // wait until the dialog is no longer added comes before the row is read.
        dialog.findViewById(R.id.translation_save).performClick();
        waitFor(() -> !VokabelLektionAction.lastVokabelSet.isAdded());
        TextView german = row(list, rosa).findViewById(R.id.lektionsvokabelDeutsch);
        assertEquals("Rose, Blume", german.getText().toString());
        assertEquals("Rose*,Blume", ((Vokabel) activity.vokabelAdapter.getItem(rosa)).ownTranslation);
    }

    @Test
    public void ownWordWithoutRemarkIsLabelledOwnWord() {
        // Adds a user word through addUserVokabel, links it to the lesson and opens a second
        // activity instance so the lesson is loaded again; every item flagged ownWord must show
        // "Eigene Vokabel" in its remark field.
        Vokabel own = new Vokabel();
        own.nominative = "lupus";
        own.wordType = "W0";
        own.german = "Wolf";
        own.uid = VokabelStore.addUserVokabel(ctx, own);
        own.lessonId = lessonId;
        VokabelStore.saveVokabelLektion(ctx, own);
        Intent intent = new Intent(ctx, VokabelLektionAction.class).putExtra("EDIT_LEKTION_ID", lessonId);
        VokabelLektionAction again = Robolectric.buildActivity(VokabelLektionAction.class, intent).setup().get();
        waitFor(() -> again.loader == null);
        ListView list = again.findViewById(R.id.lektionVokabelList);
        for (int i = 0; i < again.vokabelAdapter.getCount(); i++) {
            if (((Vokabel) again.vokabelAdapter.getItem(i)).ownWord) {
                TextView remark = row(list, i).findViewById(R.id.LektionsVokabelBemerkung);
                assertEquals("Eigene Vokabel", remark.getText().toString());
            }
        }
    }

    @Test
    public void startedAgainWithoutExtrasShowsTheLastLesson() {
        // Built without any extra, the activity is still expected to show the six words of the
        // lesson that setUp opened.
        VokabelLektionAction again = Robolectric.buildActivity(VokabelLektionAction.class).setup().get();
        waitFor(() -> again.loader == null);
        assertEquals(6, again.vokabelAdapter.getCount());
    }
}
