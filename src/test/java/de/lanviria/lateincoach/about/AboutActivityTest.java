/*
 * Robolectric tests of the info screen under a German configuration. They cover its foldable
 * sections, the contact start mode with its mail intent, every menu entry and the hidden
 * delete-all function. Each test builds the activity through open. Results are read from view
 * visibility, started intents, alert dialogs and toasts.
 */
package de.lanviria.lateincoach.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.StartActivity;
import de.lanviria.lateincoach.contol.VokabelFileStore;
import de.lanviria.lateincoach.contol.VokabelStore;
import de.lanviria.lateincoach.custom.CustomActivity;
import de.lanviria.lateincoach.edit.MeineLektionenActivity;
import de.lanviria.lateincoach.grammatik.FormenConfigurator;
import de.lanviria.lateincoach.learn.LearnActivity;
import de.lanviria.lateincoach.model.Vokabel;
import de.lanviria.lateincoach.raetsel.RaetselConfigurator;
import de.lanviria.lateincoach.search.SearchActivity;
import de.lanviria.lateincoach.settings.MySettingsBaseActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Info-Seite: Abschnitte, Kontakt, Mail, Menü und das Löschen aller eigenen Daten. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class AboutActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * A null intent builds the activity without extras, in its default mode.
     */
    private AboutActivity open(Intent intent) {
        return Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    }

    private static boolean shown(AboutActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void sectionsFoldOutOneAtATime() {
        AboutActivity a = open(null);
        int[] texts = {R.id.infoWillkommenText, R.id.infoFunkionsListeText, R.id.infoReleaseText,
                R.id.infoProblemsText, R.id.infoKontaktText, R.id.bewertungenText, R.id.infoDatenschutzText};
        int[] buttons = {R.id.infoWillkommenBtn, R.id.infoFunkionsListeBtn, R.id.infoReleaseBtn,
                R.id.infoProblemsBtn, R.id.infoKontaktBtn, R.id.infoBewertungenBtn, R.id.infoDatenschutzBtn};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            // After a click on button i, exactly text i is visible and all others are hidden, so
            // opening one section closes the one opened before.
            for (int j = 0; j < texts.length; j++) assertEquals(i == j, shown(a, texts[j]));
        }
        // derselbe Knopf klappt den Abschnitt wieder zu
        a.findViewById(R.id.infoDatenschutzBtn).performClick();
        // The loop ended with this section open, so the click above is its second one and must
        // leave it hidden.
        assertEquals(false, shown(a, R.id.infoDatenschutzText));
    }

    @Test
    public void contactModeMailAndMenu() {
        // START_MODE 1 opens the screen with the contact section already folded out.
        AboutActivity a = open(new Intent(ctx, AboutActivity.class).putExtra("START_MODE", 1));
        assertTrue(shown(a, R.id.infoKontaktText));
        a.findViewById(R.id.infoKontaktText).performClick();
        // Tapping the contact text must start a mail composer: a SENDTO intent whose data has the
        // mailto scheme.
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        Object[][] menu = {{R.id.action_search_about, SearchActivity.class},
                {R.id.action_learn_about, LearnActivity.class},
                {R.id.action_custom_edit_about, CustomActivity.class},
                {R.id.action_settings_about, MySettingsBaseActivity.class},
                {R.id.action_formentraining_about, FormenConfigurator.class},
                {R.id.action_spiel_about, RaetselConfigurator.class},
                {R.id.action_impressum_about, AboutActivity.class},
                {R.id.action_home_about, StartActivity.class},
                {R.id.action_edit_about, MeineLektionenActivity.class}};
        // getNextStartedActivity removes each intent it returns, so every check sees only the
        // activity started by the item just selected; the impressum entry starts AboutActivity
        // again.
        for (Object[] m : menu) {
            a.onOptionsItemSelected(new RoboMenuItem((Integer) m[0]));
            assertEquals(((Class<?>) m[1]).getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void deleteAllOwnDataAfterElevenTapsAndConfirmation() throws Exception {
        // One lesson with one vocabulary link (uid 229) gives exactly one own lesson to delete,
        // and that count is checked before any tap.
        String lesson = VokabelFileStore.createUserLektion(ctx, "Lektion 1");
        Vokabel link = new Vokabel();
        link.uid = "229";
        link.lessonId = lesson;
        VokabelStore.saveVokabelLektion(ctx, link);
        assertEquals(1, VokabelFileStore.loadLektionen(ctx, true).size());

        AboutActivity a = open(null);
        View delete = a.findViewById(R.id.deleteAllButtonA);
        a.findViewById(R.id.infoWillkommenBtn).performClick();
        // With the welcome section open, ten taps on its text leave the delete button GONE and the
        // eleventh shows it.
        for (int i = 0; i < 10; i++) a.findViewById(R.id.infoWillkommenText).performClick();
        assertEquals(View.GONE, delete.getVisibility());
        a.findViewById(R.id.infoWillkommenText).performClick();
        assertEquals(View.VISIBLE, delete.getVisibility());

        // "Nein" löscht nichts
        delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the looper runs anything the negative button posted before the lesson count is
        // checked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, VokabelFileStore.loadLektionen(ctx, true).size());

        delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The deletion reports through a toast; the loop polls up to 500 times 10 ms, about 5
        // seconds, and idles the main looper so posted work can finish.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, delete.getVisibility());
        // The toast joins the message about deleted vocabulary links and the message about deleted
        // lessons with no separator.
        assertEquals("Alle Vokabelzuordnungen wurden erfolgreich gelöscht!Alle Lektionen wurden erfolgreich gelöscht!",
                ShadowToast.getTextOfLatestToast());
        assertEquals(0, VokabelFileStore.loadLektionen(ctx, true).size());
        // Besides the empty lesson list, the vokabelLektionen file in the app's files directory
        // must be gone.
        assertEquals(false, new File(ctx.getFilesDir(), "vokabelLektionen").exists());
    }
}
