/*
 * Robolectric tests for the set view of the lesson screen. Preferences marking the user as paid
 * with sets switched on are written before the activity is built, so it shows the expandable set
 * list with its toggle checked. The helpers flatten the set adapter into "name: lesson" strings,
 * expand groups, find group rows by name through packed and flat list positions, and choose a
 * target set in the move/copy dialog's spinner. Tests create, rename, move, copy, sort and delete
 * lessons and sets through popup menus and the name dialog, then check the set strings, toasts and
 * started intents.
 */
package de.lanviria.lateincoach.edit;

import static de.lanviria.lateincoach.edit.EditUi.clickPopupItem;
import static de.lanviria.lateincoach.edit.EditUi.clickText;
import static de.lanviria.lateincoach.edit.EditUi.row;
import static de.lanviria.lateincoach.edit.EditUi.saveNameDialog;
import static de.lanviria.lateincoach.edit.EditUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.VokabelStore;
import de.lanviria.lateincoach.model.Lektion;
import de.lanviria.lateincoach.model.Vokabel;
import de.lanviria.lateincoach.model.VokabelSet;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sets are premium: the test user has paid (isWerbefrei) and switched sets on (SET_STATUS). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class SetsTest {

    private MeineLektionenActivity activity;
    /**
     * The expandable list whose groups are sets and whose children are lessons.
     */
    private ExpandableListView list;

    @Before
    public void setUp() {
        VokabelStore.initDatabase(RuntimeEnvironment.getApplication());
        // Both flags are written before the activity is built, so it starts in set mode.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("isWerbefrei", true).putBoolean("SET_STATUS", true).apply();
        activity = Robolectric.buildActivity(MeineLektionenActivity.class).setup().get();
        waitFor(() -> activity.loadingDialog == null);
        list = activity.findViewById(R.id.eLektionenListView);
    }

    /** "name: lesson, lesson" per set, in the order shown. */
    private List<String> sets() {
        // Each set becomes its name, a colon, then one space before each lesson title. An empty
        // set gives "Start-Set:", one holding a lesson gives "Start-Set: Vokabeln 1".
        List<String> out = new ArrayList<>();
        for (int g = 0; g < activity.setAdapter.getGroupCount(); g++) {
            VokabelSet set = (VokabelSet) activity.setAdapter.getGroup(g);
            StringBuilder b = new StringBuilder(set.name + ":");
            for (Object l : set.lessons) {
                b.append(' ').append(((Lektion) l).title);
            }
            out.add(b.toString());
        }
        return out;
    }

    private void expand(int group) {
        // The group index is turned into a packed position and then into a flat row index. For
        // example, group 0 is flat 0, and once expanded, its first lesson is flat 1, which the
        // tests use as row(list, 1).
        long packed = ExpandableListView.getPackedPositionForGroup(group);
        int flat = list.getFlatListPosition(packed);
        list.performItemClick(row(list, flat), flat, 0);
    }

    /**
     * Sets are found by name, so renaming, sorting or expanding other groups does not change which
     * row is clicked. A missing name fails with an AssertionError.
     */
    private View groupRow(String name) {
        for (int g = 0; g < activity.setAdapter.getGroupCount(); g++) {
            if (((VokabelSet) activity.setAdapter.getGroup(g)).name.equals(name)) {
                return row(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)));
            }
        }
        throw new AssertionError("no set " + name);
    }

    /**
     * Passing null leaves the dialog's text as it is. The move and copy steps use this, since only
     * the spinner choice matters there.
     */
    private void save(String name) {
        saveNameDialog(name);
        waitFor(() -> activity.loadingDialog == null);
    }

    private void chooseTargetSet(String name) {
        // The dialog is held in a local so the lambda below can use it.
        EditDialogFragment dialog = activity.lektionDialog;
        // Waits until the spinner lists more than one set before searching it. If several sets
        // share the name, the last one found stays selected.
        waitFor(() -> dialog.assignmentSpinner.getAdapter().getCount() > 1);
        for (int i = 0; i < dialog.assignmentSpinner.getAdapter().getCount(); i++) {
            if (((VokabelSet) dialog.assignmentSpinner.getAdapter().getItem(i)).name.equals(name)) {
                dialog.assignmentSpinner.setSelection(i);
            }
        }
    }

    @Test
    public void setsShownNewRenameAndDelete_nonEmptySetRefused() {
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(activity.setToggle.isChecked());
        // A fresh database shows only the start set, empty.
        assertEquals(List.of("Start-Set:"), sets());

        clickText(activity, R.string.lektion_neu);
        save("Vokabeln 1");
        // A new lesson goes into the start set, and a toast names it.
        assertEquals("Die neue Lektion wurde im START-SET angelegt", ShadowToast.getTextOfLatestToast());
        clickText(activity, R.string.set_neu);
        save("Zweites Set");
        assertEquals(List.of("Start-Set: Vokabeln 1", "Zweites Set:"), sets());

        groupRow("Zweites Set").findViewById(R.id.EditSetBtn).performClick();
        clickPopupItem(R.id.edit_set_label);
        save("Drittes Set");
        assertEquals(List.of("Start-Set: Vokabeln 1", "Drittes Set:"), sets());

        // Expanding the start set puts its lesson at flat row 1, whose change button opens the
        // lesson menu.
        expand(0);
        row(list, 1).findViewById(R.id.ChangeLektionBtn).performClick();
        clickPopupItem(R.id.edit_move_unit);
        chooseTargetSet("Drittes Set");
        save(null);
        assertEquals(List.of("Start-Set:", "Drittes Set: Vokabeln 1"), sets());

        groupRow("Drittes Set").findViewById(R.id.EditSetBtn).performClick();
        clickPopupItem(R.id.edit_delete_set);
        // Deleting a set that still has a lesson is refused with a toast, and the set list stays
        // unchanged.
        waitFor(() -> "Das Set enthält noch Lektionen und kann daher nicht gelöscht werden!"
                .equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("Start-Set:", "Drittes Set: Vokabeln 1"), sets());

        clickText(activity, R.string.set_neu);
        save("Leer");
        groupRow("Leer").findViewById(R.id.EditSetBtn).performClick();
        clickPopupItem(R.id.edit_delete_set);
        // An empty set is deleted, bringing the group count from 3 back to 2.
        waitFor(() -> sets().size() == 2);
        assertEquals(List.of("Start-Set:", "Drittes Set: Vokabeln 1"), sets());
    }

    @Test
    public void lessonInASet_copyIsACopy_renameDeleteAndAddWords() {
        clickText(activity, R.string.lektion_neu);
        save("Original");
        clickText(activity, R.string.set_neu);
        save("Ziel");
        // Giving the original one stored word (uid 229) lets vocabCount 1 on the copy show that
        // its words came along.
        Lektion original = (Lektion) ((VokabelSet) activity.setAdapter.getGroup(0)).lessons.get(0);
        Vokabel rosa = new Vokabel();
        rosa.uid = "229";
        rosa.lessonId = original.id;
        VokabelStore.saveVokabelLektion(RuntimeEnvironment.getApplication(), rosa);
        expand(0);

        row(list, 1).findViewById(R.id.ChangeLektionBtn).performClick();
        clickPopupItem(R.id.edit_copy_unit);
        chooseTargetSet("Ziel");
        save(null);
        // The copy lands in the target set with the title prefixed by "Kopie - " and its own id.
        // The original stays in the start set.
        assertEquals(List.of("Start-Set: Original", "Ziel: Kopie - Original"), sets());
        Lektion copy = (Lektion) ((VokabelSet) activity.setAdapter.getGroup(1)).lessons.get(0);
        assertEquals(1, copy.vocabCount);
        assertTrue(!copy.id.equals(original.id));

        // The start set is still expanded and comes first, so flat row 1 is still the original
        // lesson.
        row(list, 1).findViewById(R.id.ChangeLektionBtn).performClick();
        clickPopupItem(R.id.edit_edit_unit_label);
        save("Umbenannt");
        assertEquals(List.of("Start-Set: Umbenannt", "Ziel: Kopie - Original"), sets());

        row(list, 1).findViewById(R.id.ChangeLektionBtn).performClick();
        clickPopupItem(R.id.edit_add_vocs);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VokabelLektionAction.class.getName(), next.getComponent().getClassName());
        // After the rename, the lesson's id is unchanged, and it is the id passed to the word
        // editor.
        assertEquals(original.id, next.getStringExtra("EDIT_LEKTION_ID"));

        row(list, 1).findViewById(R.id.ChangeLektionBtn).performClick();
        clickPopupItem(R.id.edit_delete_unit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming the delete, the test waits until the start set has no lessons; the copy
        // in Ziel is untouched.
        waitFor(() -> ((VokabelSet) activity.setAdapter.getGroup(0)).lessons.isEmpty());
        assertEquals(List.of("Start-Set:", "Ziel: Kopie - Original"), sets());
    }

    @Test
    public void setSortMenuSortsSetsAndLessonsAsItsTitlesSay() {
        clickText(activity, R.string.lektion_neu);
        save("Alpha");
        clickText(activity, R.string.lektion_neu);
        save("Beta");
        clickText(activity, R.string.set_neu);
        save("Xi");
        clickText(activity, R.string.set_neu);
        save("Yps");

        activity.findViewById(R.id.editSrtBtn).performClick();
        // Sorting lessons in descending order reorders only the lessons within each set; the set
        // order Start-Set, Xi, Yps is kept.
        clickPopupItem(R.id.action_sort_units_desc);
        assertEquals(List.of("Start-Set: Beta Alpha", "Xi:", "Yps:"), sets());
        activity.findViewById(R.id.editSrtBtn).performClick();
        clickPopupItem(R.id.action_set_sort_desc);
        // In descending set order, Start-Set still comes first, before Yps and Xi, so it stays at
        // the top.
        assertEquals(List.of("Start-Set: Beta Alpha", "Yps:", "Xi:"), sets());
        activity.findViewById(R.id.editSrtBtn).performClick();
        clickPopupItem(R.id.action_set_sort_asc);
        activity.findViewById(R.id.editSrtBtn).performClick();
        clickPopupItem(R.id.action_sort_units_asc);
        // The ascending set and lesson sorts together restore alphabetical order at both levels.
        assertEquals(List.of("Start-Set: Alpha Beta", "Xi:", "Yps:"), sets());
    }
}
