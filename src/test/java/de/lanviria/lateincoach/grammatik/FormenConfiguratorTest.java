/*
 * Robolectric tests for FormenConfigurator, the setup screen for form training. Each test seeds
 * the database with a sample lesson through LessonExporter, or with nothing, and starts the
 * screen. waitForProgress then waits until the background check has cleared progressDialog. The
 * tests check which word-type switches are enabled for free and paid users, decided by the
 * isWerbefrei default preference. They then inspect the GrammatikActivity intent produced by the
 * start button: mode, unit mode, chosen units and word types.
 */
package de.lanviria.lateincoach.grammatik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.LessonExporter;
import de.lanviria.lateincoach.contol.VokabelStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Einstellungen des Formentrainings (FormenConfigurator). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class FormenConfiguratorTest {

    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        VokabelStore.initDatabase(ctx);
    }

    /** Idles the main looper until the configurator's progress dialog is gone. */
    static void waitForProgress(FormenConfigurator c) throws InterruptedException {
        // The loop ends when progressDialog is null or after 500 rounds of 10 ms; if the
        // background check is still running then, the assertion fails with its message.
        for (int i = 0; i < 500 && c.progressDialog != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("Hintergrundprüfung endet", c.progressDialog == null);
    }

    private FormenConfigurator start() throws InterruptedException {
        FormenConfigurator c = Robolectric.buildActivity(FormenConfigurator.class).setup().get();
        waitForProgress(c);
        return c;
    }

    @Test
    public void freeUserStartsTrainingOverAllUnits() throws Exception {
        // The "ALL" sample lesson supplies enough words for training; without it, as in the last
        // test, the error view is shown instead.
        LessonExporter.createSampleLesson(ctx, "ALL");
        FormenConfigurator c = start();

        TextView error = c.findViewById(R.id.grammarConfigError);
        assertEquals(View.GONE, error.getVisibility());
        // Wortarten sind Premium: gratis nur Substantive und Verben, die Schalter gesperrt
        assertFalse(c.findViewById(R.id.checkAdj).isEnabled());
        assertFalse(((CheckBox) c.findViewById(R.id.checkSubst)).isEnabled());
        assertEquals(View.VISIBLE, c.findViewById(R.id.wortartenHeaderPrem).getVisibility());

        c.findViewById(R.id.grammarConfigInfo).performClick();
        assertEquals(View.VISIBLE, c.findViewById(R.id.grammarConfigInfosDesc).getVisibility());

        // Choosing the produce mode yields GRAMMAR_MODE 1; with no unit choice UNIT_MODE stays 0,
        // and the locked word-type switches give WORTARTEN "W0;W1".
        c.findViewById(R.id.grammarModeBilden).performClick();
        c.findViewById(R.id.grammarStartBtn).performClick();

        Intent next = shadowOf(c).getNextStartedActivity();
        assertEquals(GrammatikActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("GRAMMAR_MODE", -1));
        assertEquals(0, next.getIntExtra("UNIT_MODE", -1));
        assertEquals("W0;W1", next.getStringExtra("WORTARTEN"));
    }

    @Test
    public void paidUserChoosesUnits() throws Exception {
        // Setting isWerbefrei before the activity starts unlocks the word-type switches, and the
        // default selection then also includes W2.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("isWerbefrei", true).apply();
        LessonExporter.createSampleLesson(ctx, "ALL");
        FormenConfigurator c = start();
        assertTrue(c.findViewById(R.id.checkAdj).isEnabled());

        // Switching to chosen units loads the lessons in the background and fills
        // grammarConfigUnitBox with one child per unit, each with its id as tag.
        c.findViewById(R.id.grammarSpecialUnits).performClick();
        waitForProgress(c);
        LinearLayout units = c.findViewById(R.id.grammarConfigUnitBox);
        assertTrue(units.getChildCount() > 3);

        // Start ohne gewählte Lektion: Hinweis statt Training
        c.findViewById(R.id.grammarStartBtn).performClick();
        TextView error = c.findViewById(R.id.grammarConfigError);
        assertEquals(ctx.getString(R.string.no_lesson_selected), error.getText().toString());
        assertEquals(null, shadowOf(c).getNextStartedActivity());

        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < units.getChildCount(); i++) {
            // Each child is clicked to select it, and its tag is appended with ";" separators,
            // building the expected GRAMMAR_UNITS string; tags a, b and c would give "a;b;c".
            units.getChildAt(i).performClick();
            ids.append(i > 0 ? ";" : "").append(units.getChildAt(i).getTag());
        }
        c.findViewById(R.id.grammarStartBtn).performClick();
        // Starting with units selected runs another background step before the intent is sent,
        // hence this wait.
        waitForProgress(c);

        Intent next = shadowOf(c).getNextStartedActivity();
        assertEquals(GrammatikActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("GRAMMAR_MODE", -1));
        assertEquals(1, next.getIntExtra("UNIT_MODE", -1));
        assertEquals(ids.toString(), next.getStringExtra("GRAMMAR_UNITS"));
        assertEquals("W0;W1;W2", next.getStringExtra("WORTARTEN"));
    }

    @Test
    public void fewerThanTenWordsShowTheError() throws Exception {
        // No lesson is created here, so the training has fewer than ten words and grammarError is
        // shown in place of a start.
        FormenConfigurator c = start();
        TextView error = c.findViewById(R.id.grammarConfigError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(ctx.getString(R.string.grammarError), error.getText().toString());
    }
}
