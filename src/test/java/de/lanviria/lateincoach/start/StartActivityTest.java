/*
 * Drives StartActivity under Robolectric with German resources and checks what the start screen
 * shows and starts, judged by its dialogs, views and the default shared preferences. Every test
 * builds the activity through start(), which runs the lifecycle and then drains the main looper so
 * posted work has run before any assertion. Buttons are located by their visible label with
 * find(), and started screens are read back as class names through next() or the shadow's queue of
 * started intents. The preference keys INSTALL_DATE, DATENSCHUTZ_AGREE and isWerbefrei are both
 * set and checked to steer the first-start, privacy and purchase branches.
 */
package de.lanviria.lateincoach.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.StartActivity;
import de.lanviria.lateincoach.TestDb;
import de.lanviria.lateincoach.about.AboutActivity;
import de.lanviria.lateincoach.custom.CustomActivity;
import de.lanviria.lateincoach.edit.MeineLektionenActivity;
import de.lanviria.lateincoach.grammatik.FormenConfigurator;
import de.lanviria.lateincoach.learn.LearnActivity;
import de.lanviria.lateincoach.raetsel.RaetselConfigurator;
import de.lanviria.lateincoach.search.SearchActivity;
import de.lanviria.lateincoach.settings.InAppSellActivity;
import de.lanviria.lateincoach.settings.MySettingsBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Startseite: erster Start, Datenschutzhinweis, Infotext, Kaufknopf, Menü und alle Startknöpfe. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class StartActivityTest {

    private Context ctx;
    private SharedPreferences prefs;

    /**
     * Runs before each test so every test begins with a reset database; prefs is the default
     * preference file of the application context, the same one the later assertions read.
     */
    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        TestDb.reset();
    }

    /**
     * setup() takes the activity through create, start and resume; the idle() afterwards runs
     * anything it posted to the main thread. Each call makes a new instance and leaves earlier
     * ones alive.
     */
    private StartActivity start() {
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Scans all dialogs shown so far in this test and returns the first ProgressDialog, or null if
     * none was shown.
     */
    private static ProgressDialog progress() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog) return (ProgressDialog) d;
        }
        return null;
    }

    /**
     * Depth-first search of the view tree for a Button whose text equals the label exactly; the
     * first match in child order wins, and views that are not buttons are only searched through,
     * never returned.
     */
    private static View find(View v, String text) {
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Each call consumes one queued intent, so a second call sees the next start, and null means
     * nothing was started since the last call.
     */
    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void firstStartInitialisesDatabaseAndAsksForPrivacyUntilAgreed() throws Exception {
        StartActivity activity = start();
        // The first start must store a non-zero install time, which the second start below must
        // keep unchanged.
        assertTrue(prefs.getLong("INSTALL_DATE", 0) > 0);
        ProgressDialog progress = progress();
        // Polls at most 500 times with 10 ms sleeps, about 5 seconds, idling each round so a
        // dismissal posted from background work can run.
        for (int i = 0; i < 500 && progress.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());

        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        CheckBox box = privacy.findViewById(R.id.datenschutzAgreement);
        // Confirming without ticking the box keeps the dialog open, turns the box text red and
        // stores no agreement.
        privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(privacy.isShowing());
        assertEquals(Color.RED, box.getCurrentTextColor());
        assertFalse(prefs.getBoolean("DATENSCHUTZ_AGREE", false));

        box.performClick();
        privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(privacy.isShowing());
        assertTrue(prefs.getBoolean("DATENSCHUTZ_AGREE", false));

        long installed = prefs.getLong("INSTALL_DATE", 0);
        // With the agreement stored, a second start shows no new dialog, so the latest dialog is
        // still the old privacy dialog.
        start();
        assertSame(privacy, ShadowDialog.getLatestDialog());
        assertEquals(installed, prefs.getLong("INSTALL_DATE", 0));
    }

    @Test
    public void freeUserSeesPurchaseOffersPremiumUserDoesNot() {
        // offline: keine Abfrage beim (Stand-in-)Billing, die isWerbefrei zurücksetzt
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        StartActivity activity = start();
        TextView info = activity.findViewById(R.id.startInfo1);
        assertTrue(info.getText().toString().startsWith("Bitte unterstützt"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.einkaufButton).getVisibility());
        info.performClick();
        assertEquals(InAppSellActivity.class.getName(), next(activity));

        // apply() updates the in-memory preferences at once, so the next start already sees the
        // premium flag.
        prefs.edit().putBoolean("isWerbefrei", true).apply();
        activity = start();
        info = activity.findViewById(R.id.startInfo1);
        assertEquals("Viel Erfolg beim Lernen!", info.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.einkaufButton).getVisibility());
        info.performClick();
        // For a premium user the info text is no longer a link to the shop: clicking it starts
        // nothing.
        assertNull(next(activity));
    }

    @Test
    public void menuOpensAboutInContactModeAndShares() {
        StartActivity activity = start();
        // Calls the handler directly with a fake item, so no menu has to be inflated.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_impressum_start));
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The default 0 makes a missing extra fail this check instead of passing by chance.
        assertEquals(1, about.getIntExtra("START_MODE", 0));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Latein lernen"));
    }

    @Test
    public void eachStartButtonOpensItsScreenThroughOnCreateAndOnStart() throws Exception {
        // Pairs each button label resource with the screen its click must start.
        Object[][] buttons = {{R.string.start_lernen, LearnActivity.class},
                {R.string.start_lektionen, MeineLektionenActivity.class},
                {R.string.start_eigene_vokabeln, CustomActivity.class},
                {R.string.start_suche, SearchActivity.class},
                {R.string.start_formentraining, FormenConfigurator.class},
                {R.string.start_wortsuche, RaetselConfigurator.class},
                {R.string.start_einstellungen, MySettingsBaseActivity.class},
                {R.string.start_info, AboutActivity.class},
                {R.string.start_einkauf, InAppSellActivity.class}};
        StartActivity activity = start();
        for (Object[] b : buttons) {
            // If no button carries the label, find() returns null and the click throws, failing
            // the test.
            find(activity.getWindow().getDecorView(), ctx.getString((Integer) b[0])).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) b[1]).getName(), intent.getComponent().getClassName());
            // Builds the target screen from the very intent that was started and runs only create
            // and start on it; the 200 ms sleep and idle let its background work post results
            // before the next button is tried.
            Robolectric.buildActivity((Class<? extends Activity>) b[1], intent).create().start();
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
