/*
 * Robolectric tests for the screen that picks words for a lesson. Each test creates an empty user
 * lesson, resets the screen's static cache and mode, starts the activity with the lesson id and
 * waits until loading has finished. Letter buttons, the word-class spinner and the search field
 * filter the adapter, which shown() reads back. Ticking or clicking a row adds or removes the word
 * in the lesson, which inLesson() checks against the store. The second test switches to
 * own-vocabulary mode and checks the arguments of the dialog opened for a new word and for editing
 * one.
 */
package de.lanviria.lateincoach.edit;

import static de.lanviria.lateincoach.edit.EditUi.row;
import static de.lanviria.lateincoach.edit.EditUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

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

/**
 * The German qualifier gives German resource text for the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class NewVokabelActionTest {

    private Context ctx;
    private String lessonId;
    private NewVokabelAction activity;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        VokabelStore.initDatabase(ctx);
        // The returned id is both the intent extra for the screen and the key for querying the
        // store in inLesson().
        lessonId = VokabelFileStore.createUserLektion(ctx, "Neu");
        // a fresh process: the screen keeps its cache in static fields, which the test runner keeps
        NewVokabelAction.vokabelsByLetter.clear();
        NewVokabelAction.customMode = false;
        Intent intent = new Intent(ctx, NewVokabelAction.class).putExtra("NEW_LEKTION_ID", lessonId);
        activity = Robolectric.buildActivity(NewVokabelAction.class, intent).setup().get();
        // Loading counts as finished only when the progress helper is gone and no update is
        // running.
        waitFor(() -> activity.progressHelper == null && !activity.updating);
    }

    private List<String> shown() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < activity.vokabelAdapter.getCount(); i++) {
            list.add(((Vokabel) activity.vokabelAdapter.getItem(i)).nominative);
        }
        return list;
    }

    /**
     * Counts the words stored for the test lesson; the store is queried directly rather than
     * through the screen.
     */
    private int inLesson() {
        return VokabelStore.loadVokabelsForLektion(ctx, lessonId, null, false).size();
    }

    @Test
    public void lettersWordClassPrefixSearchAndTickingWordsInAndOut() {
        // The base word list gives a button for P but hides the one for Q. Clicking P leaves only
        // words starting with "p".
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonP).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.buttonQ).getVisibility());
        activity.findViewById(R.id.buttonP).performClick();
        assertTrue(shown().contains("puella"));
        assertTrue(shown().stream().allMatch(s -> s.startsWith("p")));

        // Selecting a word class reloads the list. Requiring a non-empty adapter keeps the wait
        // from returning on the state before the reload has filled it.
        activity.wordTypeSpinner.setSelection(2);
        waitFor(() -> activity.progressHelper == null && !activity.updating && activity.vokabelAdapter.getCount() > 0);
        activity.findViewById(R.id.buttonA).performClick();
        assertTrue(shown().contains("amare"));
        // With spinner position 2, "amare" is listed under A while "agricola" is not.
        assertTrue(!shown().contains("agricola"));

        activity.wordTypeSpinner.setSelection(0);
        waitFor(() -> activity.progressHelper == null && !activity.updating && activity.vokabelAdapter.getCount() > 0);
        // Search matches on the start of the word: "pu" leaves exactly puella, puer and pulcher,
        // in that order.
        activity.searchField.setText("pu");
        assertEquals(List.of("puella", "puer", "pulcher"), shown());

        ListView list = activity.findViewById(R.id.newVokabelList);
        // Ticking row 1 (puer) stores one word. Clicking the same row removes it again, and
        // clicking row 0 (puella) stores a word with uid "230".
        row(list, 1).findViewById(R.id.vokabelAddCheckBox).performClick();
        assertEquals(1, inLesson());
        row(list, 1).performClick();
        assertEquals(0, inLesson());
        row(list, 0).performClick();
        assertEquals("230", ((Vokabel) VokabelStore.loadVokabelsForLektion(ctx, lessonId, null, false).get(0)).uid);
    }

    @Test
    public void ownVocabularyModeListsOwnWordsWithNewAndEdit() {
        // The own word is stored before switching modes. Its returned uid is what the edit dialog
        // must receive as EDIT_ID.
        Vokabel own = new Vokabel();
        own.nominative = "lupus";
        own.wordType = "W0";
        own.gender = "m";
        own.declension = "DO";
        own.german = "Wolf";
        String uid = VokabelStore.addUserVokabel(ctx, own);

        // The check box switches to own words: only lupus is listed, and the button for new words
        // appears.
        activity.findViewById(R.id.eigeneVokabelCheck).performClick();
        waitFor(() -> activity.progressHelper == null && !activity.updating);
        assertEquals(List.of("lupus"), shown());
        assertEquals(View.VISIBLE, activity.newVokabelButton.getVisibility());

        activity.newVokabelButton.performClick();
        // Idling lets the fragment transaction run before the dialog is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getFragmentManager().findFragmentByTag("NewCustomVocableDialog");
        // A new word opens the dialog without arguments. Editing opens the same tag with mode EDIT
        // and the word's uid.
        assertNull(dialog.getArguments());

        row(activity.findViewById(R.id.newVokabelList), 0).findViewById(R.id.ChangeEigeneVokBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment edit = activity.getFragmentManager().findFragmentByTag("NewCustomVocableDialog");
        assertEquals("EDIT", edit.getArguments().getString("ACTION_MODUS"));
        assertEquals(uid, edit.getArguments().getString("EDIT_ID"));
    }
}
