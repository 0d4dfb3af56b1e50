/*
 * Robolectric tests that drive the lesson-list screen through the EditUi helpers. Each test
 * initialises the vocabulary database, builds the activity and waits until its loadingDialog is
 * null, because the list is filled by background threads that post their results to the main
 * looper. Lessons are created by clicking the "new lesson" text, filling the name dialog and
 * waiting for the reload. Per-row actions click the row's change button and pick a popup item by
 * id. Assertions read the Lektion titles from the adapter, view visibility, and the intents
 * recorded by the shadow activity.
 */
package de.lanviria.lateincoach.edit;

import static de.lanviria.lateincoach.edit.EditUi.clickPopupItem;
import static de.lanviria.lateincoach.edit.EditUi.clickText;
import static de.lanviria.lateincoach.edit.EditUi.row;
import static de.lanviria.lateincoach.edit.EditUi.saveNameDialog;
import static de.lanviria.lateincoach.edit.EditUi.settle;
import static de.lanviria.lateincoach.edit.EditUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.VokabelStore;
import de.lanviria.lateincoach.model.Lektion;
import de.lanviria.lateincoach.settings.InAppSellActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The German qualifier makes German resources the expected text, so literals such as "Erste (0
 * Vokabeln)" match the labels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class MeineLektionenActivityTest {

    private MeineLektionenActivity activity;

    @Before
    public void setUp() {
        // The store is initialised in every test before the activity is built; setup() then takes
        // the activity through create, start and resume.
        VokabelStore.initDatabase(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MeineLektionenActivity.class).setup().get();
        // waitFor idles the main looper until the condition holds and fails the test after ten
        // seconds.
        waitFor(() -> activity.loadingDialog == null);
    }

    /**
     * Waiting after Save makes sure the adapter already holds the new lesson before the next step
     * reads titles or rows.
     */
    private void newLesson(String name) {
        clickText(activity, R.string.lektion_neu);
        saveNameDialog(name);
        waitFor(() -> activity.loadingDialog == null);
    }

    /**
     * Titles are read in adapter order, so after a search or a sort the list reflects what the
     * screen shows.
     */
    private List<String> titles() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < activity.lektionAdapter.getCount(); i++) {
            list.add(((Lektion) activity.lektionAdapter.getItem(i)).title);
        }
        return list;
    }

    /**
     * row() measures and lays out the list first, so the row and its change button exist and can
     * be clicked; clickPopupItem then uses the most recent popup window.
     */
    private void lessonMenu(int position, int itemId) {
        row(activity.findViewById(R.id.nLektionenListView), position)
                .findViewById(R.id.ChangeLektionBtn).performClick();
        clickPopupItem(itemId);
    }

    @Test
    public void lessonList_hintAndVideoForFewLessons_searchAndSortFromThree() {
        // With no lessons, the info text shows the hint for creating lessons, the video button is
        // visible and the search field is hidden.
        assertEquals(activity.getString(R.string.desc_lektionen_neu), activity.infoText.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.showVideoButton).getVisibility());
        assertEquals(View.GONE, activity.searchEdit.getVisibility());
        activity.findViewById(R.id.showVideoButton).performClick();
        // getNextStartedActivity removes the intent it returns, so the later check for
        // InAppSellActivity sees only the next started intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        activity.existingLabel.performClick();
        assertEquals(View.GONE, activity.infoText.getVisibility());
        activity.findViewById(R.id.werbung).performClick();
        assertEquals(InAppSellActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After the first lesson, the hint switches to the editing text and the video button goes
        // away. The row label is the title followed by the word count, here 0.
        newLesson("Erste");
        assertEquals(activity.getString(R.string.desc_lektionen_bearbeiten), activity.infoText.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.showVideoButton).getVisibility());
        TextView label = row(activity.findViewById(R.id.nLektionenListView), 0).findViewById(R.id.EditlektionenListLabel);
        assertEquals("Erste (0 Vokabeln)", label.getText().toString());

        newLesson("Zweite");
        newLesson("Dritte");
        // Only after the third lesson are the search field and sort button expected to be visible,
        // with existingLabel gone.
        assertEquals(View.VISIBLE, activity.searchEdit.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editSrtBtn).getVisibility());
        assertEquals(View.GONE, activity.existingLabel.getVisibility());
    }

    @Test
    public void newLesson_emptyNameRefused_thenRenameAndDelete() {
        // An empty name must add nothing, so settle() is used instead of waitFor: there is no
        // condition to wait on, only time for any started thread to post.
        newLessonEmptyName();
        assertEquals(0, activity.lektionAdapter.getCount());

        newLesson("Zeta");
        newLesson("Alpha");
        // Compared as sets because this test does not rely on the adapter's order.
        assertEquals(Set.of("Alpha", "Zeta"), Set.copyOf(titles()));

        // indexOf finds Zeta's row whatever the order. The rename dialog must come prefilled with
        // the current title before it is overwritten with Omega.
        lessonMenu(titles().indexOf("Zeta"), R.id.edit_edit_unit_label);
        assertEquals("Zeta", EditDialogFragment.lektionInput.getText().toString());
        saveNameDialog("Omega");
        waitFor(() -> activity.loadingDialog == null);
        assertEquals(Set.of("Alpha", "Omega"), Set.copyOf(titles()));

        // Delete asks for confirmation. Only after the positive button is clicked does the count
        // drop, from 2 to 1.
        lessonMenu(titles().indexOf("Alpha"), R.id.edit_delete_unit);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.lektionAdapter.getCount() == 1);
        assertEquals(List.of("Omega"), titles());
    }

    private void newLessonEmptyName() {
        clickText(activity, R.string.lektion_neu);
        saveNameDialog("");
        settle();
    }

    @Test
    public void searchFiltersAndSortMenusFollowTheirTitles() {
        newLesson("Beta");
        newLesson("alpha");
        newLesson("Gamma");

        // "AM" keeps only Gamma, which contains "am" but does not start with it, so the filter
        // matches substrings regardless of case. Beta and alpha contain no "am".
        activity.searchEdit.setText("AM");
        assertEquals(List.of("Gamma"), titles());
        activity.searchEdit.setText("");

        activity.findViewById(R.id.editSrtBtn).performClick();
        clickPopupItem(R.id.action_sort_desc);
        // The lowercase "alpha" sorts between Beta and Gamma, not after them, so the title
        // comparison ignores case.
        assertEquals(List.of("Gamma", "Beta", "alpha"), titles());
        activity.findViewById(R.id.editSrtBtn).performClick();
        clickPopupItem(R.id.action_sort_asc);
        assertEquals(List.of("alpha", "Beta", "Gamma"), titles());
    }

    @Test
    public void exampleLessonsMenuImportsTheSampleLesson() {
        // The example menu imports one sample lesson with three words. Its fixed id, bsp_w0_da, is
        // what a click on the row passes on.
        clickText(activity, R.string.edit_beispiele);
        clickPopupItem(R.id.action_example_da);
        waitFor(() -> activity.lektionAdapter.getCount() == 1);
        TextView label = row(activity.findViewById(R.id.nLektionenListView), 0).findViewById(R.id.EditlektionenListLabel);
        assertEquals("Beispiel: a-Deklination (3 Vokabeln)", label.getText().toString());

        // An item click with a null view is enough to open VokabelLektionAction for the lesson at
        // position 0.
        activity.<android.widget.ListView>findViewById(R.id.nLektionenListView).performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VokabelLektionAction.class.getName(), next.getComponent().getClassName());
        assertEquals("bsp_w0_da", next.getStringExtra("EDIT_LEKTION_ID"));
    }
}
